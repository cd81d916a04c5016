/*
 * Registers P2pActivity with the dagger.android injector map. The @Binds method stores the
 * subcomponent's builder under the P2pActivity key. The subcomponent is scoped with ActivityScope
 * and installs P2pModule.
 */
package co.peldetia.mobile.business.injection.module;

import android.app.Activity;

import co.peldetia.mobile.business.injection.scope.ActivityScope;
import co.peldetia.mobile.ui.transfer.P2pActivity;
import co.peldetia.mobile.ui.transfer.P2pModule;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.ActivityKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ActivityBindingModule_BindP2pActivity.P2pActivitySubcomponent.class)
public abstract class ActivityBindingModule_BindP2pActivity {
  private ActivityBindingModule_BindP2pActivity() {}

  /**
   * The builder acts as the factory, so each injection of a P2pActivity builds its own
   * subcomponent through it.
   */
  @Binds
  @IntoMap
  @ActivityKey(P2pActivity.class)
  abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
      P2pActivitySubcomponent.Builder builder);

  @Subcomponent(modules = P2pModule.class)
  @ActivityScope
  public interface P2pActivitySubcomponent extends AndroidInjector<P2pActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<P2pActivity> {}
  }
}
