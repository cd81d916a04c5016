package co.peldetia.mobile.ui.camera

import co.peldetia.mobile.ui.base.BaseActivity
import co.peldetia.mobile.ui.base.BasePresenter

interface CameraContract {

    abstract class View : BaseActivity() {

        /**
         * Ends the capture with the captured face template, or with none when it was refused.
         */
        abstract fun finishCapture(face: String?)
    }

    abstract class Presenter<V : View> : BasePresenter<V>() {

        /**
         * Captures a face; with a [token], the capture must match it.
         */
        abstract fun capture(token: String?)
    }
}
