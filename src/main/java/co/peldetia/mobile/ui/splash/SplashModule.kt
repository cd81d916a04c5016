/*
 * Dagger module that builds an activity-scoped SplashPresenter from the AuthManager passed in.
 */
package co.peldetia.mobile.ui.splash

import co.peldetia.mobile.business.injection.scope.ActivityScope
import co.peldetia.mobile.managers.AuthManager

import dagger.Module

@Module
abstract class SplashModule {

    @ActivityScope
    fun providesPresenter(authManager: AuthManager): SplashPresenter {
        return SplashPresenter(authManager)
    }
}
