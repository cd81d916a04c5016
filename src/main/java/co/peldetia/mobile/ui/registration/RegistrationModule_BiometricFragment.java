package co.peldetia.mobile.ui.registration;

import androidx.fragment.app.Fragment;

import co.peldetia.mobile.business.injection.scope.FragmentScope;
import co.peldetia.mobile.ui.registration.biometric.BiometricFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

/**
 * Dagger module that registers the injector subcomponent for {@link BiometricFragment}.
 */
@dagger.Module(subcomponents = RegistrationModule_BiometricFragment.BiometricFragmentSubcomponent.class)
public abstract class RegistrationModule_BiometricFragment {

    /**
     * Holds only abstract bindings, so Dagger never needs an instance; the private constructor
     * blocks creating one.
     */
    private RegistrationModule_BiometricFragment() {
    }

    /**
     * Subcomponent that injects {@link BiometricFragment} in the {@link FragmentScope}.
     */
    @FragmentScope()
    @Subcomponent
    public interface BiometricFragmentSubcomponent extends AndroidInjector<BiometricFragment> {

        /**
         * Extending AndroidInjector.Builder makes this an AndroidInjector.Factory, as the map
         * binding below requires. Each injection builds a new subcomponent, so FragmentScope
         * objects live per fragment.
         */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<BiometricFragment> {
        }
    }

    /**
     * Adds the subcomponent builder to the fragment injector factory map.
     */
    @Binds
    @IntoMap
    @FragmentKey(BiometricFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment>
    bindAndroidInjectorFactory(BiometricFragmentSubcomponent.Builder builder);
}
