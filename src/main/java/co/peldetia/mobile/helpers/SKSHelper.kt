/*
 * Draws a payment code as a square black-and-white QR bitmap. The header and body are joined by a
 * comma, and the side is 80% of the shorter screen side.
 */
package co.peldetia.mobile.helpers

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter

/**
 * Draws the payment code (SKS) as a QR code.
 */
object SKSHelper {

    private const val SKS_SEP = ","
    private const val SIZE_RATIO = 0.8

    fun createSKS(context: Context, header: String, body: String): Bitmap {
        val metrics = context.resources.displayMetrics
        val size = (minOf(metrics.widthPixels, metrics.heightPixels) * SIZE_RATIO).toInt()
        val matrix = QRCodeWriter().encode(header + SKS_SEP + body, BarcodeFormat.QR_CODE, size, size)

        // Fills the pixels row by row: index i is column i % size and row i / size, so with size
        // 4, i = 6 is column 2, row 1.
        val pixels = IntArray(size * size) { i ->
            if (matrix.get(i % size, i / size)) Color.BLACK else Color.WHITE
        }
        return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888)
    }
}
