/*
 * Sets P2pActivity's injected fields from three stored Dagger providers. injectMembers fills the
 * two fragment-injector fields that come from the Dagger activity base, through its helper, and
 * then the activity's presenter. Each provider's get is called at that moment.
 */
package co.peldetia.mobile.ui.transfer;

import androidx.fragment.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

public final class P2pActivity_MembersInjector implements MembersInjector<P2pActivity> {
  private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider;

  private final Provider<DispatchingAndroidInjector<android.app.Fragment>>
      frameworkFragmentInjectorProvider;

  private final Provider<P2pPresenter> presenterProvider;

  public P2pActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<P2pPresenter> presenterProvider) {
    this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
    this.frameworkFragmentInjectorProvider = frameworkFragmentInjectorProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<P2pActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>>
          frameworkFragmentInjectorProvider,
      Provider<P2pPresenter> presenterProvider) {
    return new P2pActivity_MembersInjector(
        supportFragmentInjectorProvider, frameworkFragmentInjectorProvider, presenterProvider);
  }

  @Override
  public void injectMembers(P2pActivity instance) {
    DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(
        instance, supportFragmentInjectorProvider.get());
    DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(
        instance, frameworkFragmentInjectorProvider.get());
    // presenterProvider decides whether this presenter is new or shared; onCreate calls
    // presenter.attach, so the field must be set before then.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(P2pActivity instance, P2pPresenter presenter) {
    // Writes the field directly, so P2pActivity.presenter must not be private; the static form
    // lets a presenter be set without the providers.
    instance.presenter = presenter;
  }
}
