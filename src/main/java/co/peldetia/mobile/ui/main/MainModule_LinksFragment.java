/*
 * Gives LinksFragment its own subcomponent and binds that subcomponent's builder under the
 * LinksFragment key of the map of fragment injector factories, so dagger.android can inject the
 * fragment.
 */
package co.peldetia.mobile.ui.main;

import androidx.fragment.app.Fragment;

import co.peldetia.mobile.business.injection.scope.FragmentScope;
import co.peldetia.mobile.ui.links.LinksFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = MainModule_LinksFragment.LinksFragmentSubcomponent.class)
public abstract class MainModule_LinksFragment {
  /**
   * Dagger reads only the annotations, so the module is never instantiated.
   */
  private MainModule_LinksFragment() {}

  @Binds
  @IntoMap
  @FragmentKey(LinksFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(
      LinksFragmentSubcomponent.Builder builder);

  /**
   * FragmentScope bindings live once per subcomponent, that is once per injected LinksFragment.
   */
  @Subcomponent
  @FragmentScope
  public interface LinksFragmentSubcomponent extends AndroidInjector<LinksFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<LinksFragment> {}
  }
}
