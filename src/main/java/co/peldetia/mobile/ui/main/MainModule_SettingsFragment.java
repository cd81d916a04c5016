/*
 * Lets SettingsFragment be injected: the module declares a FragmentScope subcomponent and binds
 * its builder, as an injector factory, under the SettingsFragment class key that dagger.android
 * searches.
 */
package co.peldetia.mobile.ui.main;

import androidx.fragment.app.Fragment;

import co.peldetia.mobile.business.injection.scope.FragmentScope;
import co.peldetia.mobile.ui.settings.SettingsFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = MainModule_SettingsFragment.SettingsFragmentSubcomponent.class)
public abstract class MainModule_SettingsFragment {
  private MainModule_SettingsFragment() {}

  /**
   * The builder is bound in place of the factory because AndroidInjector.Builder implements
   * AndroidInjector.Factory.
   */
  @Binds
  @IntoMap
  @FragmentKey(SettingsFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(
      SettingsFragmentSubcomponent.Builder builder);

  @Subcomponent
  @FragmentScope
  public interface SettingsFragmentSubcomponent extends AndroidInjector<SettingsFragment> {
    /**
     * The builder seeds the SettingsFragment instance and then builds the subcomponent that
     * injects it.
     */
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<SettingsFragment> {}
  }
}
