/*
 * Injects three fields of a RegistrationActivity through Dagger: the androidx fragment injector,
 * the platform fragment injector and the presenter. create or the constructor stores one provider
 * for each. injectMembers reads each provider once per call in that fixed order. It passes the two
 * fragment injectors to DaggerAppCompatActivity_MembersInjector and assigns the presenter
 * directly.
 */
package co.peldetia.mobile.ui.registration;

import androidx.fragment.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

public final class RegistrationActivity_MembersInjector implements MembersInjector<RegistrationActivity> {
  private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider;

  /**
   * This is the injector for platform android.app.Fragment objects. It is kept apart from the
   * androidx one above because the two fragment types are distinct classes with separate
   * injectors.
   */
  private final Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider;

  private final Provider<RegistrationPresenter> presenterProvider;

  public RegistrationActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<RegistrationPresenter> presenterProvider) {
    this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
    this.frameworkFragmentInjectorProvider = frameworkFragmentInjectorProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<RegistrationActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<RegistrationPresenter> presenterProvider) {
    return new RegistrationActivity_MembersInjector(supportFragmentInjectorProvider, frameworkFragmentInjectorProvider, presenterProvider);
  }

  @Override
  public void injectMembers(RegistrationActivity instance) {
    DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, supportFragmentInjectorProvider.get());
    // Both fragment injectors are stored before the presenter is fetched and assigned, so the
    // activity's Dagger base fields are already filled when the presenter field is set.
    DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, frameworkFragmentInjectorProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Assigns the field directly, so presenter must be non-private and reachable from this package.
   * Callers can use this to set a presenter without any providers.
   */
  public static void injectPresenter(RegistrationActivity instance, RegistrationPresenter presenter) {
    instance.presenter = presenter;
  }
}
