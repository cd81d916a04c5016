/*
 * Sets up a LinksFragment in two steps. injectMembers first gives it a child fragment injector
 * through DaggerFragment_MembersInjector, then gives it a LinksPresenter through injectPresenter.
 * Both providers are fixed at construction, and each is asked for exactly one value per
 * injectMembers call.
 */
package co.peldetia.mobile.ui.links;

import androidx.fragment.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

public final class LinksFragment_MembersInjector implements MembersInjector<LinksFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<LinksPresenter> presenterProvider;

  public LinksFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<LinksPresenter> presenterProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<LinksFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<LinksPresenter> presenterProvider) {
    return new LinksFragment_MembersInjector(childFragmentInjectorProvider, presenterProvider);
  }

  @Override
  public void injectMembers(LinksFragment instance) {
    DaggerFragment_MembersInjector.injectChildFragmentInjector(
        instance, childFragmentInjectorProvider.get());
    // Whether this is a new LinksPresenter each time depends on presenterProvider; a
    // LinksPresenter_Factory would build a new one on every get.
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Static, so a presenter can be set directly without a provider; the field is overwritten as
   * given, with no null check.
   */
  public static void injectPresenter(LinksFragment instance, LinksPresenter presenter) {
    instance.presenter = presenter;
  }
}
