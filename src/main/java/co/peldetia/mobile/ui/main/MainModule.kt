/*
 * Dagger module for the main screen: it sets up injection for its fragments and builds each
 * presenter from the shared managers. Each @ContributesAndroidInjector method makes Dagger
 * generate a subcomponent, so that fragment can be injected through dagger.android. The presenter
 * methods build each presenter from the subset of AuthManager, SyncManager and DataManager it
 * takes.
 */
package co.peldetia.mobile.ui.main

import co.peldetia.mobile.business.injection.scope.ActivityScope
import co.peldetia.mobile.business.injection.scope.FragmentScope
import co.peldetia.mobile.managers.AuthManager
import co.peldetia.mobile.managers.DataManager
import co.peldetia.mobile.managers.SyncManager
import co.peldetia.mobile.ui.home.HomeFragment
import co.peldetia.mobile.ui.home.HomePresenter
import co.peldetia.mobile.ui.links.LinksFragment
import co.peldetia.mobile.ui.links.LinksPresenter
import co.peldetia.mobile.ui.receipts.ReceiptsFragment
import co.peldetia.mobile.ui.receipts.ReceiptsPresenter
import co.peldetia.mobile.ui.resetpip.ResetPipFragment
import co.peldetia.mobile.ui.resetpip.ResetPipPresenter
import co.peldetia.mobile.ui.settings.SettingsFragment
import co.peldetia.mobile.ui.settings.SettingsPresenter
import dagger.Module
import dagger.android.AndroidInjectionModule
import dagger.android.ContributesAndroidInjector

/**
 * Including AndroidInjectionModule brings in the injector maps that the generated fragment
 * subcomponents are registered into.
 */
@Module(includes = [AndroidInjectionModule::class])
abstract class MainModule {

    @ContributesAndroidInjector
    @FragmentScope
    abstract fun homeFragment(): HomeFragment

    @ContributesAndroidInjector
    @FragmentScope
    abstract fun resetPipFragment(): ResetPipFragment

    @ContributesAndroidInjector
    @FragmentScope
    abstract fun linksFragment(): LinksFragment

    @ContributesAndroidInjector
    @FragmentScope
    abstract fun receiptsFragment(): ReceiptsFragment

    @ContributesAndroidInjector
    @FragmentScope
    abstract fun settingsFragment(): SettingsFragment

    /**
     * Presenters are marked with the activity scope, not the fragment scope used for their
     * fragments above.
     */
    @ActivityScope
    fun mainPresenter(authManager: AuthManager, syncManager: SyncManager): MainPresenter {
        return MainPresenter(authManager, syncManager)
    }

    /**
     * HomePresenter is the only presenter here that takes all three managers.
     */
    @ActivityScope
    fun homePresenter(authManager: AuthManager, syncManager: SyncManager,
                              dataManager: DataManager): HomePresenter {
        return HomePresenter(authManager, syncManager, dataManager)
    }

    @ActivityScope
    fun resetPipPresenter(authManager: AuthManager, syncManager: SyncManager): ResetPipPresenter {
        return ResetPipPresenter(authManager, syncManager)
    }

    /**
     * The links and receipts presenters each take a single manager: sync and data.
     */
    @ActivityScope
    fun linksPresenter(syncManager: SyncManager): LinksPresenter {
        return LinksPresenter(syncManager)
    }

    @ActivityScope
    fun receiptsPresenter(dataManager: DataManager): ReceiptsPresenter {
        return ReceiptsPresenter(dataManager)
    }

    @ActivityScope
    fun settingsPresenter(authManager: AuthManager): SettingsPresenter {
        return SettingsPresenter(authManager)
    }
}
