package co.peldetia.mobile.extensions

import android.view.View

private const val DOUBLE_CLICK_DELAY = 1000L

/**
 * Disables the view for a moment so that a second tap does not repeat the action.
 */
fun View.preventDoubleClick() {
    isEnabled = false
    postDelayed({ isEnabled = true }, DOUBLE_CLICK_DELAY)
}
