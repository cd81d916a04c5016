/*
 * Wires ReceiptsFragment into dagger.android injection: its fragment-scoped subcomponent is
 * declared here, and the builder is bound under the ReceiptsFragment class key in the map of
 * injector factories.
 */
package co.peldetia.mobile.ui.main;

import androidx.fragment.app.Fragment;

import co.peldetia.mobile.business.injection.scope.FragmentScope;
import co.peldetia.mobile.ui.receipts.ReceiptsFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = MainModule_ReceiptsFragment.ReceiptsFragmentSubcomponent.class)
public abstract class MainModule_ReceiptsFragment {
  private MainModule_ReceiptsFragment() {}

  /**
   * Only one binding may use the ReceiptsFragment key; Dagger reports a duplicate map key
   * otherwise.
   */
  @Binds
  @IntoMap
  @FragmentKey(ReceiptsFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(
      ReceiptsFragmentSubcomponent.Builder builder);

  @Subcomponent
  @FragmentScope
  public interface ReceiptsFragmentSubcomponent extends AndroidInjector<ReceiptsFragment> {
    /**
     * The builder takes the fragment as its seed instance before building, so the fragment itself
     * can be injected into its own bindings.
     */
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<ReceiptsFragment> {}
  }
}
