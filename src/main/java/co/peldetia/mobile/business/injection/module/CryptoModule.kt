/*
 * Binds the `Crypto` interface to the `RSA` object, so injected code encrypts with the server's
 * public key without naming the cipher.
 */
package co.peldetia.mobile.business.injection.module

import co.peldetia.mobile.business.encryption.Crypto
import co.peldetia.mobile.business.encryption.ciphers.RSA
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class CryptoModule {

    @Provides
    @Singleton
    fun providesCryptoSystem(): Crypto {
        return RSA
    }
}
