/*
 * Fills the injected fields of a BiometricFragment through Dagger. The constructor or create
 * stores two providers. injectMembers sets the child-fragment injector through the DaggerFragment
 * helper first, then fetches a presenter and assigns it. Each provider is read once per injection.
 */
package co.peldetia.mobile.ui.registration.biometric;

import androidx.fragment.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

public final class BiometricFragment_MembersInjector implements MembersInjector<BiometricFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<BiometricPresenter> presenterProvider;

  public BiometricFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<BiometricPresenter> presenterProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<BiometricFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<BiometricPresenter> presenterProvider) {
    return new BiometricFragment_MembersInjector(childFragmentInjectorProvider, presenterProvider);
  }

  @Override
  public void injectMembers(BiometricFragment instance) {
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    // The presenter is assigned only after the child-fragment injector is in place. A new provider
    // call is made on each injection, so repeated injection replaces the field.
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Writes the field directly, so presenter must be visible within this package. This lets a
   * caller set a presenter without any provider.
   */
  public static void injectPresenter(BiometricFragment instance, BiometricPresenter presenter) {
    instance.presenter = presenter;
  }
}
