/*
 * Dagger module that includes AndroidInjectionModule; its ActivityScope-marked p2pPresenter
 * function builds a P2pPresenter by passing the auth, sync and data managers straight to its
 * constructor, in that order.
 */
package co.peldetia.mobile.ui.transfer

import co.peldetia.mobile.business.injection.scope.ActivityScope
import co.peldetia.mobile.managers.AuthManager
import co.peldetia.mobile.managers.DataManager
import co.peldetia.mobile.managers.SyncManager
import dagger.Module
import dagger.android.AndroidInjectionModule

@Module(includes = [AndroidInjectionModule::class])
abstract class P2pModule {

    @ActivityScope
    fun p2pPresenter(
        authManager: AuthManager,
        syncManager: SyncManager,
        dataManager: DataManager
    ): P2pPresenter {
        return P2pPresenter(authManager, syncManager, dataManager)
    }

}
