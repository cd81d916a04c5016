/*
 * Supplies the injector for ResetPipFragment by declaring a subcomponent scoped to the fragment
 * and binding its builder into the map of injector factories keyed by fragment class.
 */
package co.peldetia.mobile.ui.main;

import androidx.fragment.app.Fragment;

import co.peldetia.mobile.business.injection.scope.FragmentScope;
import co.peldetia.mobile.ui.resetpip.ResetPipFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = MainModule_ResetPipFragment.ResetPipFragmentSubcomponent.class)
public abstract class MainModule_ResetPipFragment {
  /**
   * The module is only a holder of annotations and is never instantiated.
   */
  private MainModule_ResetPipFragment() {}

  @Binds
  @IntoMap
  @FragmentKey(ResetPipFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(
      ResetPipFragmentSubcomponent.Builder builder);

  /**
   * A fresh subcomponent is built for each ResetPipFragment, so its FragmentScope instances are
   * not shared with other fragments.
   */
  @Subcomponent
  @FragmentScope
  public interface ResetPipFragmentSubcomponent extends AndroidInjector<ResetPipFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<ResetPipFragment> {}
  }
}
