package co.peldetia.mobile.ui.registration;

import androidx.fragment.app.Fragment;

import co.peldetia.mobile.business.injection.scope.FragmentScope;
import co.peldetia.mobile.ui.registration.phone.PhoneFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

/**
 * Dagger module that registers the injector subcomponent for {@link PhoneFragment}.
 */
@dagger.Module(subcomponents = RegistrationModule_PhoneFragment.PhoneFragmentSubcomponent.class)
public abstract class RegistrationModule_PhoneFragment {

    /**
     * Holds only abstract bindings, so Dagger never needs an instance; the private constructor
     * blocks creating one.
     */
    private RegistrationModule_PhoneFragment() {
    }

    /**
     * Subcomponent that injects {@link PhoneFragment} in the {@link FragmentScope}.
     */
    @FragmentScope()
    @Subcomponent
    public interface PhoneFragmentSubcomponent extends AndroidInjector<PhoneFragment> {

        /**
         * Must extend AndroidInjector.Builder to count as the Factory bound below. Each injection
         * builds a new subcomponent, so FragmentScope objects last one fragment instance.
         */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<PhoneFragment> {
        }
    }

    /**
     * Adds the subcomponent builder to the fragment injector factory map.
     */
    @Binds
    @IntoMap
    @FragmentKey(PhoneFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment>
    bindAndroidInjectorFactory(PhoneFragmentSubcomponent.Builder builder);
}
