package co.peldetia.mobile.ui.registration;

import androidx.fragment.app.Fragment;

import co.peldetia.mobile.business.injection.scope.FragmentScope;
import co.peldetia.mobile.ui.registration.pip.PipFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

/**
 * Dagger module that registers the injector subcomponent for {@link PipFragment}.
 */
@dagger.Module(subcomponents = RegistrationModule_PipFragment.PipFragmentSubcomponent.class)
public abstract class RegistrationModule_PipFragment {

    /**
     * Holds only abstract bindings, so Dagger never needs an instance; the private constructor
     * blocks creating one.
     */
    private RegistrationModule_PipFragment() {
    }

    /**
     * Subcomponent that injects {@link PipFragment} in the {@link FragmentScope}.
     */
    @FragmentScope()
    @Subcomponent
    public interface PipFragmentSubcomponent extends AndroidInjector<PipFragment> {

        /**
         * Must extend AndroidInjector.Builder to count as the Factory bound below. Each injection
         * gets its own subcomponent and FragmentScope objects.
         */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<PipFragment> { }
    }

    /**
     * Adds the subcomponent builder to the fragment injector factory map.
     */
    @Binds
    @IntoMap
    @FragmentKey(PipFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment>
    bindAndroidInjectorFactory(PipFragmentSubcomponent.Builder builder);
}
