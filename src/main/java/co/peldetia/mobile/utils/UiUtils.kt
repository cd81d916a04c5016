/*
 * Hides the soft keyboard of the window that holds the given view, and does nothing when the view
 * is null.
 */
package co.peldetia.mobile.utils

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

object UiUtils {

    fun hideSoftKeyboard(view: View?) {
        if (view == null) return
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
