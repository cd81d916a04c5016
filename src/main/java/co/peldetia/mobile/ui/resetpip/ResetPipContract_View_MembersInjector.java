/*
 * Fills the one injected member of a ResetPipContract.View: the child fragment injector.
 * injectMembers reads the stored provider on each call and passes the result to
 * DaggerFragment_MembersInjector, which sets it on the instance.
 */
package co.peldetia.mobile.ui.resetpip;

import androidx.fragment.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

public final class ResetPipContract_View_MembersInjector implements MembersInjector<ResetPipContract.View> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  public ResetPipContract_View_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
  }

  public static MembersInjector<ResetPipContract.View> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider) {
    return new ResetPipContract_View_MembersInjector(childFragmentInjectorProvider);
  }

  @Override
  public void injectMembers(ResetPipContract.View instance) {
    // The provider is read here, at injection time, so each injected view receives whatever the
    // provider yields at that moment.
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
  }
}
