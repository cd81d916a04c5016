/*
 * Encrypts request text with an RSA public key read once from the app's assets and returns the
 * ciphertext as hex. `apply` joins several fields with `REQ_SEP` and encrypts the joined string,
 * so the receiver can split it again after decrypting.
 */
package co.peldetia.mobile.business.encryption.ciphers

import android.util.Base64
import co.peldetia.mobile.business.encryption.Crypto
import co.peldetia.mobile.managers.network.requests.REQ_SEP
import co.peldetia.mobile.utils.CryptUtils
import co.peldetia.mobile.utils.SystemUtils
import java.security.KeyFactory
import java.security.PublicKey
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher

/**
 * RSA with the server's public key, which ships with the app.
 */
object RSA : Crypto {

    private const val PUBLIC_KEY_FILE = "yodo_public.key"
    private const val TRANSFORMATION = "RSA/ECB/PKCS1Padding"

    /**
     * Decoded and parsed once, on first use: the asset holds Base64 text of an X.509
     * SubjectPublicKeyInfo key.
     */
    private val publicKey: PublicKey by lazy {
        val key = Base64.decode(SystemUtils.readFromAssets(PUBLIC_KEY_FILE), Base64.DEFAULT)
        KeyFactory.getInstance("RSA").generatePublic(X509EncodedKeySpec(key))
    }

    /**
     * @return the text encrypted with the server's public key, hex-encoded.
     */
    fun encrypt(text: String): String {
        // A fresh Cipher per call, since a Cipher instance holds state. With PKCS#1 v1.5 padding
        // the input may be at most the key's byte length minus 11, for example 256 - 11 = 245
        // bytes for a 2048-bit key, or doFinal throws.
        val cipher = Cipher.getInstance(TRANSFORMATION)
        cipher.init(Cipher.ENCRYPT_MODE, publicKey)
        // The hex output is twice the ciphertext length, for example 512 characters for a 256-byte
        // block.
        return CryptUtils.bytesToHex(cipher.doFinal(text.toByteArray()))
    }

    /**
     * For example apply("a", "b") encrypts "a" + REQ_SEP + "b" as one block.
     */
    override fun apply(vararg data: String): String = encrypt(data.joinToString(REQ_SEP))
}
