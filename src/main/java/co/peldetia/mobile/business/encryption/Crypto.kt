package co.peldetia.mobile.business.encryption

/**
 * Encrypts the data of a request for the Yodo server.
 */
interface Crypto {

    /**
     * @param data the request's fields, joined by the request separator.
     * @return the encrypted userData of the request.
     */
    fun apply(vararg data: String): String
}
