/*
 * Shows a non-cancelable dialog with an image that SKSHelper builds from a header and a body. It
 * can also raise the window brightness and close itself after a delay. Builder puts header, body,
 * brightness and dismiss time into the fragment arguments, and onCreateDialog reads them back to
 * build the Dialog. When PrefsHelper says tips are visible, a seek bar rebuilds the image with the
 * chosen tip on every change. A Handler posts the timed dismissal, and onDestroy clears its queue.
 */
package co.peldetia.mobile.components.dialogs

import android.app.Dialog
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.view.KeyEvent
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import co.peldetia.mobile.R
import co.peldetia.mobile.helpers.PrefsHelper
import co.peldetia.mobile.helpers.SKSHelper

class SksDialog : DialogFragment() {

    companion object {

        private val TAG = SksDialog::class.simpleName

        private const val ARG_HEADER = "header"
        private const val ARG_BODY = "body"
        private const val ARG_BRIGHTNESS = "brightness"
        private const val ARG_DISMISS_TIME = "dismiss_time"

        /**
         * The lookup uses TAG, so it finds dialogs shown through show(manager) but not ones shown
         * with a custom tag via Builder.show(manager, tag).
         */
        fun get(activity: FragmentActivity): SksDialog? {
            return activity.supportFragmentManager.findFragmentByTag(TAG) as SksDialog?
        }
    }

    class Builder(header: String, body: String) {

        private val arguments: Bundle = Bundle()

        init {
            arguments.putString(ARG_HEADER, header)
            arguments.putString(ARG_BODY, body)
        }

        fun brightness(brightness: Float): Builder {
            arguments.putFloat(ARG_BRIGHTNESS, brightness)
            return this
        }

        fun dismiss(time: Long): Builder {
            arguments.putLong(ARG_DISMISS_TIME, time)
            return this
        }

        fun create(): SksDialog = SksDialog().apply {
            arguments = this@Builder.arguments
            // Turning off cancelation blocks the fragment's own back and outside-touch handling,
            // so the key listener below is the only way back closes the dialog.
            isCancelable = false
        }

        fun show(manager: FragmentManager, tag: String) {
            create().show(manager, tag)
        }

        fun show(manager: FragmentManager) {
            create().show(manager)
        }
    }

    private val handler = Handler()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        // The defaults act as "unset" markers: -1f leaves brightness alone and 0L turns off
        // auto-dismiss.
        val brightness: Float = arguments!!.getFloat(ARG_BRIGHTNESS, -1f)
        val dismissTime: Long = arguments!!.getLong(ARG_DISMISS_TIME, 0L)
        val header = arguments!!.getString(ARG_HEADER, "")
        val body = arguments!!.getString(ARG_BODY, "")
        val dialog = Dialog(activity!!)

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_sks)
        dialog.setCanceledOnTouchOutside(false)

        var bmp = generateSksBitmap(header, 0, body)

        dialog.findViewById<ImageView>(R.id.ivSks).setImageBitmap(bmp)

        // Returning true consumes every key, so only back has an effect, and it dismisses the
        // dialog even though the dialog is not cancelable.
        dialog.setOnKeyListener { dialogInterface, keyCode, _ ->

            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dialogInterface.dismiss()
            }
            true
        }

        if (PrefsHelper.isTipVisible()) {

            val tipText = getString(R.string.text_payment_tip)

            dialog.findViewById<LinearLayout>(R.id.llTips).apply {

                // Giving the tip row the image's width lines it up with the image, and reassigning
                // layoutParams makes the view apply the changed width.
                layoutParams.width = bmp.width
                layoutParams = layoutParams
                visibility = View.VISIBLE
            }

            dialog.findViewById<TextView>(R.id.tvTips).text = String.format(tipText, 0)

            dialog.findViewById<SeekBar>(R.id.sbTips).setOnSeekBarChangeListener(object :
                SeekBar.OnSeekBarChangeListener {

                // Each progress step rebuilds the whole image, so progress 15 produces the header
                // text "header,15".
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                    dialog.findViewById<TextView>(R.id.tvTips).text = String.format(tipText,
                        progress)
                    dialog.findViewById<ImageView>(R.id.ivSks).setImageBitmap(generateSksBitmap(header,
                        progress, body))
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {

                }

                override fun onStopTrackingTouch(seekBar: SeekBar) {

                }
            })
        }

        when {

            // Any value above -1, including 0, overrides brightness; the previous value is
            // captured so that dismissal can restore it.
            brightness > -1 -> {

                val lp = dialog.window!!.attributes
                val defaultBrightness = lp.screenBrightness

                lp.screenBrightness = brightness
                dialog.window!!.attributes = lp

                dialog.setOnDismissListener {
                    lp.screenBrightness = defaultBrightness
                    dialog.window!!.attributes = lp
                }
            }
        }

        when {

            dismissTime > 0L -> handler.postDelayed({

                // The check skips dismissal if the dialog is already closed, for example by the
                // back key.
                if (dialog.isShowing) {
                    dialog.dismiss()
                }
            }, dismissTime)
        }

        return dialog
    }

    override fun onDestroy() {
        // Clearing the queue keeps a pending timed dismiss from running after the fragment is
        // destroyed.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    // The tip is appended to the header, separated by a comma
    internal fun generateSksBitmap(header: String, tip: Int, body: String): Bitmap =
        SKSHelper.createSKS(activity!!, "$header,$tip", body)

    /**
     * Always using TAG is what lets get() find this dialog later.
     */
    fun show(manager: FragmentManager) {
        super.show(manager, TAG)
    }
}
