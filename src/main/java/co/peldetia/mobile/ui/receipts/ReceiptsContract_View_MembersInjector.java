/*
 * Supplies Dagger member injection for ReceiptsContract.View. create or the constructor stores a
 * provider of the androidx child-fragment injector. injectMembers then takes one value from that
 * provider and passes it to DaggerFragment_MembersInjector, which stores it on the given view.
 */
package co.peldetia.mobile.ui.receipts;

import androidx.fragment.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

public final class ReceiptsContract_View_MembersInjector implements MembersInjector<ReceiptsContract.View> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  public ReceiptsContract_View_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
  }

  public static MembersInjector<ReceiptsContract.View> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider) {
    return new ReceiptsContract_View_MembersInjector(childFragmentInjectorProvider);
  }

  @Override
  public void injectMembers(ReceiptsContract.View instance) {
    // The provider is read here on every call rather than once in the constructor, so each
    // injected view gets whatever the provider returns at that moment.
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
  }
}
