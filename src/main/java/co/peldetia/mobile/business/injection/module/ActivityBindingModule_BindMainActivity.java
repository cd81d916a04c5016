/*
 * Registers MainActivity with the dagger.android injector map. The @Binds method stores the
 * subcomponent's builder under the MainActivity key. The subcomponent is scoped with ActivityScope
 * and installs MainModule, and it injects a MainActivity when asked.
 */
package co.peldetia.mobile.business.injection.module;

import android.app.Activity;

import co.peldetia.mobile.business.injection.scope.ActivityScope;
import co.peldetia.mobile.ui.main.MainActivity;
import co.peldetia.mobile.ui.main.MainModule;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.ActivityKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ActivityBindingModule_BindMainActivity.MainActivitySubcomponent.class)
public abstract class ActivityBindingModule_BindMainActivity {
  private ActivityBindingModule_BindMainActivity() {}

  @Binds
  @IntoMap
  @ActivityKey(MainActivity.class)
  abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
      MainActivitySubcomponent.Builder builder);

  /**
   * MainModule's bindings exist only inside this subcomponent, so no other activity's graph can
   * reach them.
   */
  @Subcomponent(modules = MainModule.class)
  @ActivityScope
  public interface MainActivitySubcomponent extends AndroidInjector<MainActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<MainActivity> {}
  }
}
