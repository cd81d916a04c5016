/*
 * Registers RegistrationActivity with the dagger.android injector map. The @Binds method stores
 * the subcomponent's builder under the RegistrationActivity key. The subcomponent is scoped with
 * ActivityScope and installs RegistrationModule, and it injects a RegistrationActivity when asked.
 */
package co.peldetia.mobile.business.injection.module;

import android.app.Activity;

import co.peldetia.mobile.business.injection.scope.ActivityScope;
import co.peldetia.mobile.ui.registration.RegistrationActivity;
import co.peldetia.mobile.ui.registration.RegistrationModule;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.ActivityKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ActivityBindingModule_BindRegistrationActivity.RegistrationActivitySubcomponent.class)
public abstract class ActivityBindingModule_BindRegistrationActivity {
  private ActivityBindingModule_BindRegistrationActivity() {}

  @Binds
  @IntoMap
  @ActivityKey(RegistrationActivity.class)
  abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
      RegistrationActivitySubcomponent.Builder builder);

  /**
   * RegistrationModule's bindings are visible only inside this subcomponent; ActivityScope
   * bindings live as long as it does.
   */
  @Subcomponent(modules = RegistrationModule.class)
  @ActivityScope
  public interface RegistrationActivitySubcomponent extends AndroidInjector<RegistrationActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<RegistrationActivity> {}
  }
}
