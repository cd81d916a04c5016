/*
 * Draws a filled circle with centred white text and an optional darker ring. The builder collects
 * the bold flag and border width and passes them to the private constructor. `draw` sizes the text
 * from the current bounds each time, so the icon scales with whatever bounds it is given.
 */
package co.peldetia.mobile.components

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape

/**
 * A round icon with a letter in it.
 */
class TextDrawable private constructor(
        private val text: String,
        color: Int,
        bold: Boolean,
        private val borderThickness: Int
) : ShapeDrawable(OvalShape()) {

    /**
     * White, centred horizontally on the x given to drawText.
     */
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this.color = Color.WHITE
        typeface = if (bold) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        textAlign = Paint.Align.CENTER
    }

    /**
     * A stroke, not a fill, in a shade 10% darker than the fill colour.
     */
    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this.color = darker(color)
        style = Paint.Style.STROKE
        strokeWidth = borderThickness.toFloat()
    }

    init {
        // The inherited ShapeDrawable paint fills the oval.
        paint.color = color
    }

    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        // Every measurement below comes from the current bounds, so the drawable must have
        // non-empty bounds to show anything.
        val r = bounds
        if (borderThickness > 0) {
            // A stroke straddles its path, so the oval is inset by half the width to keep it
            // inside the bounds. For example, width 4 in bounds 0..100 draws the path at 2..98 and
            // the stroke covers 0..100.
            val half = borderThickness / 2f
            canvas.drawOval(r.left + half, r.top + half, r.right - half, r.bottom - half, borderPaint)
        }
        // Half the smaller side: bounds 100 by 80 give a text size of 40.
        textPaint.textSize = minOf(r.width(), r.height()) / 2f
        // Ascent is negative, so subtracting the average of descent and ascent centres the glyphs
        // vertically. For example, ascent -30 and descent 8 put the baseline 11 below the centre.
        canvas.drawText(text, r.exactCenterX(), r.exactCenterY() - (textPaint.descent() + textPaint.ascent()) / 2, textPaint)
    }

    /**
     * Each channel is scaled by 0.9 and truncated, for example red 200 becomes 180. Color.rgb
     * makes the result fully opaque, whatever the input alpha.
     */
    private fun darker(color: Int): Int = Color.rgb(
            (Color.red(color) * SHADE).toInt(), (Color.green(color) * SHADE).toInt(), (Color.blue(color) * SHADE).toInt())

    interface IBuilder {
        fun build(text: String, color: Int): TextDrawable
    }

    /**
     * Settings persist across build calls, so one builder reused after bold() makes every later
     * drawable bold.
     */
    class Builder : IBuilder {

        private var bold = false
        private var borderThickness = 0

        fun beginConfig(): Builder = this

        fun bold(): Builder = apply { bold = true }

        /**
         * Thickness is in pixels; 0 or less draws no ring.
         */
        fun withBorder(thickness: Int): Builder = apply { borderThickness = thickness }

        fun endConfig(): Builder = this

        fun round(): IBuilder = this

        override fun build(text: String, color: Int): TextDrawable = TextDrawable(text, color, bold, borderThickness)
    }

    companion object {
        private const val SHADE = 0.9f

        fun builder(): Builder = Builder()
    }
}
