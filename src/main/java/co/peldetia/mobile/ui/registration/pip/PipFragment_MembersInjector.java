/*
 * Fills the two injected members of a PipFragment: the child fragment injector from its
 * DaggerFragment base and the presenter. Each value comes from its own provider, read once per
 * injectMembers call, with the base-class member set before the presenter. injectPresenter writes
 * the field directly and can be called on its own.
 */
package co.peldetia.mobile.ui.registration.pip;

import androidx.fragment.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

public final class PipFragment_MembersInjector implements MembersInjector<PipFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<PipPresenter> presenterProvider;

  public PipFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<PipPresenter> presenterProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<PipFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<PipPresenter> presenterProvider) {
    return new PipFragment_MembersInjector(childFragmentInjectorProvider, presenterProvider);
  }

  @Override
  public void injectMembers(PipFragment instance) {
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    // Runs after the child injector is set; if the presenter provider throws, the presenter field
    // stays as it was.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(PipFragment instance, PipPresenter presenter) {
    // Plain field assignment with no null check, overwriting any presenter already held.
    instance.presenter = presenter;
  }
}
