/*
 * Declares the application-wide Dagger component that combines the network, crypto, database and
 * Firebase modules. The builder takes the Application as a bound instance, so anything in the
 * graph may inject it. `YodoApplication.applicationInjector` builds this component and uses it to
 * inject the application.
 */
package co.peldetia.mobile.business.injection.component

import android.app.Application
import co.peldetia.mobile.business.injection.module.ApiClientModule
import co.peldetia.mobile.business.injection.module.CryptoModule
import co.peldetia.mobile.business.injection.module.DatabaseModule
import co.peldetia.mobile.business.injection.module.FirebaseModule
import dagger.BindsInstance
import dagger.Component
import dagger.android.AndroidInjector
import dagger.android.support.AndroidSupportInjectionModule
import dagger.android.support.DaggerApplication
import javax.inject.Singleton

@Singleton
@Component(modules = [
    AndroidSupportInjectionModule::class,
    ApiClientModule::class,
    CryptoModule::class,
    DatabaseModule::class,
    FirebaseModule::class
])
interface GraphComponent : AndroidInjector<DaggerApplication> {

    @Component.Builder
    interface Builder {

        /**
         * Binds the Application passed in, so it can be injected without a module providing it.
         */
        @BindsInstance
        fun application(application: Application): Builder

        fun build(): GraphComponent
    }
}
