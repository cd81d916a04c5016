/*
 * Fills the injected fields of a ReceiptsFragment through Dagger. injectMembers first sets the
 * child-fragment injector through the DaggerFragment helper and then sets the presenter field.
 * Both values come from providers stored at construction, and create is the static way to build
 * this injector.
 */
package co.peldetia.mobile.ui.receipts;

import androidx.fragment.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

public final class ReceiptsFragment_MembersInjector implements MembersInjector<ReceiptsFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<ReceiptsPresenter> presenterProvider;

  public ReceiptsFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<ReceiptsPresenter> presenterProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ReceiptsFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<ReceiptsPresenter> presenterProvider) {
    return new ReceiptsFragment_MembersInjector(childFragmentInjectorProvider, presenterProvider);
  }

  @Override
  public void injectMembers(ReceiptsFragment instance) {
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    // This runs after the child-fragment injector has been set. The presenter is fetched from its
    // provider on each injection, so injecting the same fragment twice assigns whatever the
    // provider returns the second time.
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Writes the field directly, so presenter must be visible within this package. This can be
   * called on its own to set a presenter without going through the providers.
   */
  public static void injectPresenter(ReceiptsFragment instance, ReceiptsPresenter presenter) {
    instance.presenter = presenter;
  }
}
