/*
 * Registers an injector for HomeFragment: a fragment-scoped subcomponent is declared, and its
 * builder is put into a map keyed by fragment class, where dagger.android looks it up when the
 * fragment is injected.
 */
package co.peldetia.mobile.ui.main;

import androidx.fragment.app.Fragment;

import co.peldetia.mobile.business.injection.scope.FragmentScope;
import co.peldetia.mobile.ui.home.HomeFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = MainModule_HomeFragment.HomeFragmentSubcomponent.class)
public abstract class MainModule_HomeFragment {
  private MainModule_HomeFragment() {}

  /**
   * The builder can serve as the factory because AndroidInjector.Builder implements
   * AndroidInjector.Factory.
   */
  @Binds
  @IntoMap
  @FragmentKey(HomeFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(
      HomeFragmentSubcomponent.Builder builder);

  /**
   * Each HomeFragment injection builds a new subcomponent, so FragmentScope bindings are shared
   * only within that one fragment.
   */
  @Subcomponent
  @FragmentScope
  public interface HomeFragmentSubcomponent extends AndroidInjector<HomeFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<HomeFragment> {}
  }
}
