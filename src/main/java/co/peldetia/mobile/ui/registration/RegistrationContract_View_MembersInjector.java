/*
 * Supplies Dagger member injection for RegistrationContract.View with the two fragment injectors
 * an app-compat activity receives: one for androidx fragments and one for platform android.app
 * fragments. create or the constructor stores both providers. injectMembers reads each provider
 * once per call and hands the result to DaggerAppCompatActivity_MembersInjector. Unlike the
 * activity injector in this package, it sets no presenter.
 */
package co.peldetia.mobile.ui.registration;

import androidx.fragment.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

public final class RegistrationContract_View_MembersInjector implements MembersInjector<RegistrationContract.View> {
  private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider;

  private final Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider;

  public RegistrationContract_View_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider) {
    this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
    this.frameworkFragmentInjectorProvider = frameworkFragmentInjectorProvider;
  }

  public static MembersInjector<RegistrationContract.View> create(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider) {
    return new RegistrationContract_View_MembersInjector(supportFragmentInjectorProvider, frameworkFragmentInjectorProvider);
  }

  @Override
  public void injectMembers(RegistrationContract.View instance) {
    // The support injector is set first and the framework one second. Each provider is queried
    // anew on every injection, so values are not cached between calls.
    DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, supportFragmentInjectorProvider.get());
    DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, frameworkFragmentInjectorProvider.get());
  }
}
