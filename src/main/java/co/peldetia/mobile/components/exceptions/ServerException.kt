package co.peldetia.mobile.components.exceptions

/**
 * An error code answered by the Yodo server.
 */
class ServerException(message: String?) : Exception(message)
