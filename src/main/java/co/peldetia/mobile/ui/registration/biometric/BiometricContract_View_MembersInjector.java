/*
 * Supplies Dagger member injection for BiometricContract.View. create or the constructor stores a
 * provider of the androidx child-fragment injector. injectMembers takes one value from that
 * provider and passes it to DaggerFragment_MembersInjector, which stores it on the given view.
 */
package co.peldetia.mobile.ui.registration.biometric;

import androidx.fragment.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

public final class BiometricContract_View_MembersInjector implements MembersInjector<BiometricContract.View> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  public BiometricContract_View_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
  }

  public static MembersInjector<BiometricContract.View> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider) {
    return new BiometricContract_View_MembersInjector(childFragmentInjectorProvider);
  }

  @Override
  public void injectMembers(BiometricContract.View instance) {
    // The provider is consulted on each call rather than at construction, so every injection
    // receives the provider's current result.
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
  }
}
