/*
 * Sets the child fragment injector on a LinksContract.View. The constructor or create stores the
 * provider, and each injectMembers call fetches a DispatchingAndroidInjector from it and passes
 * it, with the instance, to DaggerFragment_MembersInjector. Nothing else on the view is set.
 */
package co.peldetia.mobile.ui.links;

import androidx.fragment.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

public final class LinksContract_View_MembersInjector implements MembersInjector<LinksContract.View> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  public LinksContract_View_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
  }

  public static MembersInjector<LinksContract.View> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider) {
    return new LinksContract_View_MembersInjector(childFragmentInjectorProvider);
  }

  @Override
  public void injectMembers(LinksContract.View instance) {
    // The provider is queried anew on each call, so this class keeps no injector of its own.
    DaggerFragment_MembersInjector.injectChildFragmentInjector(
        instance, childFragmentInjectorProvider.get());
  }
}
