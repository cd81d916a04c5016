package co.peldetia.mobile.utils

object CryptUtils {

    private val HEX_CHARS =
            charArrayOf('0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f')

    /**
     * Converts an array of bytes into a hexadecimal string.
     *
     * @param bytes the array of bytes
     * @return hex a hexadecimal encoded string
     */
    fun bytesToHex(bytes: ByteArray): String {
        val hex = StringBuffer()
        for (raw in bytes) {
            val octet = raw.toInt()
            // toInt() sign-extends negative bytes, so masking before the shift keeps both indexes
            // in 0..15. For example, byte -1 becomes 0xFFFFFFFF, which gives indexes 15 and 15, so
            // "ff".
            val firstIndex = (octet and 0xF0).ushr(4)
            val secondIndex = octet and 0x0F
            with(hex) {
                append(HEX_CHARS[firstIndex])
                append(HEX_CHARS[secondIndex])
            }
        }
        return hex.toString()
    }

    /**
     * Converts a hexadecimal string into an array of bytes.
     *
     * @param str hexadecimal encoded string
     * @return the array of bytes
     */
    fun hexToBytes(str: String): ByteArray {
        // A trailing odd character is silently dropped. Non-hex pairs throw NumberFormatException.
        val size = str.length / 2
        val bytes = ByteArray(size)
        for (i in 0 until size) {
            val start = i * 2
            val end = start + 2
            val sub = str.substring(start, end)
            // For example, "ff" parses to 255, and toByte() wraps it to -1.
            bytes[i] = sub.toInt(16).toByte()
        }
        return bytes
    }
}
