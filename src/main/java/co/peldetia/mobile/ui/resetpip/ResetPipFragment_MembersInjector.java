/*
 * Fills the two injected members of a ResetPipFragment: the child fragment injector from its
 * DaggerFragment base and the presenter. Each value comes from its own provider, read once per
 * injectMembers call. The base-class member is set before the presenter. injectPresenter writes
 * the field directly and can be called on its own.
 */
package co.peldetia.mobile.ui.resetpip;

import androidx.fragment.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

public final class ResetPipFragment_MembersInjector implements MembersInjector<ResetPipFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<ResetPipPresenter> presenterProvider;

  public ResetPipFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<ResetPipPresenter> presenterProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ResetPipFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<ResetPipPresenter> presenterProvider) {
    return new ResetPipFragment_MembersInjector(childFragmentInjectorProvider, presenterProvider);
  }

  @Override
  public void injectMembers(ResetPipFragment instance) {
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    // Runs after the child injector is set; if the presenter provider throws, the presenter field
    // keeps its previous value.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(ResetPipFragment instance, ResetPipPresenter presenter) {
    // Plain field assignment with no null check, overwriting any presenter already held.
    instance.presenter = presenter;
  }
}
