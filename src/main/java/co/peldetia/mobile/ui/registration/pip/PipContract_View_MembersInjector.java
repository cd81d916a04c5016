/*
 * Fills the one injected member of a PipContract.View: the child fragment injector. injectMembers
 * reads the stored provider on each call and passes the result to DaggerFragment_MembersInjector,
 * which sets it on the instance.
 */
package co.peldetia.mobile.ui.registration.pip;

import androidx.fragment.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

public final class PipContract_View_MembersInjector implements MembersInjector<PipContract.View> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  public PipContract_View_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
  }

  public static MembersInjector<PipContract.View> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider) {
    return new PipContract_View_MembersInjector(childFragmentInjectorProvider);
  }

  @Override
  public void injectMembers(PipContract.View instance) {
    // The provider is read at injection time, not at construction, so every injected view receives
    // whatever the provider yields at that moment.
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
  }
}
