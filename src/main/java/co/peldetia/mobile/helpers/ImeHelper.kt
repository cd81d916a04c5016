/*
 * Sends the keyboard's Done action on an EditText to a DonePressedListener.
 */
package co.peldetia.mobile.helpers

import android.view.inputmethod.EditorInfo
import android.widget.EditText

object ImeHelper {

    fun setImeOnDoneListener(editText: EditText, listener: DonePressedListener) {
        editText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                listener.onDonePressed()
                // Returning true consumes Done; any other action returns false, so the default
                // handling still runs.
                true
            } else false
        }
    }

    interface DonePressedListener {
        fun onDonePressed()
    }
}
