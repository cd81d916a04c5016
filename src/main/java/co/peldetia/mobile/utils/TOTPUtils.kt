/*
 * Computes six-digit time-based passwords by HMAC-SHA1 over the 30-second step count, keyed with
 * the PIP's UTF-8 bytes, and hex-encodes SHA-1 digests.
 */
package co.peldetia.mobile.utils

import java.nio.ByteBuffer
import java.security.MessageDigest
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/**
 * Time-based one-time passwords (RFC 6238) keyed by the user's PIP.
 */
object TOTPUtils {

    private const val ALGORITHM = "HmacSHA1"
    private const val TIME_STEP_MILLIS = 30_000L
    private const val DIGITS = 6
    private val POWERS = intArrayOf(1, 10, 100, 1_000, 10_000, 100_000, 1_000_000, 10_000_000, 100_000_000)

    /**
     * The one-time password of the PIP for the 30 seconds window of [timeInMillis].
     */
    fun defaultOTP(pip: String, timeInMillis: Long = System.currentTimeMillis()): String {
        // The step count goes in as 8 big-endian bytes: 59_999 ms gives step 1 and 60_000 gives
        // step 2.
        val counter = ByteBuffer.allocate(8).putLong(timeInMillis / TIME_STEP_MILLIS).array()
        val mac = Mac.getInstance(ALGORITHM)
        mac.init(SecretKeySpec(pip.toByteArray(), ALGORITHM))
        val hash = mac.doFinal(counter)

        // Dynamic truncation
        val offset = hash[hash.size - 1].toInt() and 0xF
        // The offset is between 0 and 15, so offset+3 stays inside the 20-byte hash, and the 0x7F
        // mask keeps the value non-negative.
        val binary = ((hash[offset].toInt() and 0x7F) shl 24) or
                ((hash[offset + 1].toInt() and 0xFF) shl 16) or
                ((hash[offset + 2].toInt() and 0xFF) shl 8) or
                (hash[offset + 3].toInt() and 0xFF)

        // POWERS[6] is 1_000_000; padding keeps leading zeros, so 42 becomes "000042".
        return (binary % POWERS[DIGITS]).toString().padStart(DIGITS, '0')
    }

    fun sha1(text: String): String {
        val digest = MessageDigest.getInstance("SHA-1").digest(text.toByteArray())
        return CryptUtils.bytesToHex(digest)
    }
}
