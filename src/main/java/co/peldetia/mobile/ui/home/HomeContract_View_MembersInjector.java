/*
 * Sets the child fragment injector on a HomeContract.View. The constructor or create stores one
 * provider, and each injectMembers call asks that provider for a DispatchingAndroidInjector and
 * hands it, with the instance, to DaggerFragment_MembersInjector. No other field of the view is
 * set here.
 */
package co.peldetia.mobile.ui.home;

import androidx.fragment.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

public final class HomeContract_View_MembersInjector implements MembersInjector<HomeContract.View> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  public HomeContract_View_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
  }

  public static MembersInjector<HomeContract.View> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider) {
    return new HomeContract_View_MembersInjector(childFragmentInjectorProvider);
  }

  @Override
  public void injectMembers(HomeContract.View instance) {
    // The provider is asked again on every call, so no injector is cached in this class, and
    // whether views share one depends on that provider.
    DaggerFragment_MembersInjector.injectChildFragmentInjector(
        instance, childFragmentInjectorProvider.get());
  }
}
