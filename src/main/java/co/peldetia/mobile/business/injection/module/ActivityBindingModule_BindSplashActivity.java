/*
 * Registers SplashActivity with the dagger.android injector map. The @Binds method stores the
 * subcomponent's builder under the SplashActivity key. The subcomponent is scoped with
 * ActivityScope and installs SplashModule, and it injects a SplashActivity when asked.
 */
package co.peldetia.mobile.business.injection.module;

import android.app.Activity;

import co.peldetia.mobile.business.injection.scope.ActivityScope;
import co.peldetia.mobile.ui.splash.SplashActivity;
import co.peldetia.mobile.ui.splash.SplashModule;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.ActivityKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ActivityBindingModule_BindSplashActivity.SplashActivitySubcomponent.class)
public abstract class ActivityBindingModule_BindSplashActivity {
  private ActivityBindingModule_BindSplashActivity() {}

  @Binds
  @IntoMap
  @ActivityKey(SplashActivity.class)
  abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
      SplashActivitySubcomponent.Builder builder);

  /**
   * SplashModule's bindings are confined to this subcomponent, created anew for each
   * SplashActivity injection.
   */
  @Subcomponent(modules = SplashModule.class)
  @ActivityScope
  public interface SplashActivitySubcomponent extends AndroidInjector<SplashActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<SplashActivity> {}
  }
}
