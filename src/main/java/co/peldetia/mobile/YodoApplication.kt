/*
 * Starts the app and builds its dependency graph. The global `context` is assigned before
 * `super.onCreate()` because `DaggerApplication.onCreate` runs injection, and the providers for
 * the base URL and the Room database read `YodoApplication.context`. A Timber debug tree is
 * planted afterwards, so nothing logged through Timber before that point is printed.
 */
package co.peldetia.mobile

import android.content.Context
import co.peldetia.mobile.business.injection.component.DaggerGraphComponent
import dagger.android.AndroidInjector
import dagger.android.support.DaggerApplication
import timber.log.Timber

class YodoApplication : DaggerApplication() {

    override fun onCreate() {
        // Must come before super.onCreate(): injection starts there and its providers read this
        // context.
        context = this
        super.onCreate()
        Timber.plant(Timber.DebugTree())
    }

    override fun applicationInjector(): AndroidInjector<out DaggerApplication> {
        return DaggerGraphComponent.builder().application(this).build()
    }

    companion object {
        /**
         * Holds the application context for code with no Context of its own; the private setter
         * means only this class assigns it.
         */
        lateinit var context: Context
            private set
    }
}
