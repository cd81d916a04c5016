package co.peldetia.mobile.ui.base

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

/**
 * Presenter base class that when managed by architecture components lifecycle can unsubscribe and subscribe at proper times.
 * The presenter implements the lifecycle observer works with an [BaseView].
 */
abstract class BasePresenter<T : BaseView> : Presenter<T>, LifecycleObserver {

    private var view: T? = null

    /**
     * [BasePresenter] implements [LifecycleObserver] and listens for [Lifecycle.Event]s.
     */
    override fun attach(view: T, lifecycle: Lifecycle) {
        this.view = view
        lifecycle.addObserver(this)
    }

    override val isViewAttached: Boolean
        get() = view != null

    /**
     * Detach the presenters view, therefore it will be marked for garbage collection.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    override fun detach() {
        view = null
    }

    override fun getView(): T? {
        return view
    }

    @get:Throws(IllegalStateException::class)
    override val viewOrThrow: T
        get() = getView() ?: throw IllegalStateException("view not attached")

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    override fun subscribe() {}

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    override fun unsubscribe() {}
}
