/*
 * Fills the three injected members of a PhoneFragment: the child fragment injector from its
 * DaggerFragment base, the presenter and the currency picker dialog. Each value comes from its own
 * provider, read once per injectMembers call. The child injector is set first, then the presenter,
 * then the dialog. The static inject methods write the fields directly, so callers can also set
 * one member on its own without the providers.
 */
package co.peldetia.mobile.ui.registration.phone;

import androidx.fragment.app.Fragment;

import co.peldetia.mobile.components.currency.CurrencyPickerDialog;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

public final class PhoneFragment_MembersInjector implements MembersInjector<PhoneFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<PhonePresenter> presenterProvider;

  private final Provider<CurrencyPickerDialog> currencyDialogProvider;

  public PhoneFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<PhonePresenter> presenterProvider,
      Provider<CurrencyPickerDialog> currencyDialogProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.presenterProvider = presenterProvider;
    this.currencyDialogProvider = currencyDialogProvider;
  }

  public static MembersInjector<PhoneFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<PhonePresenter> presenterProvider,
      Provider<CurrencyPickerDialog> currencyDialogProvider) {
    return new PhoneFragment_MembersInjector(childFragmentInjectorProvider, presenterProvider, currencyDialogProvider);
  }

  @Override
  public void injectMembers(PhoneFragment instance) {
    // The base-class injector is set before the screen's own members; if a provider throws, no
    // member after it in this sequence is written.
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectCurrencyDialog(instance, currencyDialogProvider.get());
  }

  public static void injectPresenter(PhoneFragment instance, PhonePresenter presenter) {
    // Plain field assignment with no null check, so a null presenter is stored as given.
    instance.presenter = presenter;
  }

  public static void injectCurrencyDialog(PhoneFragment instance,
      CurrencyPickerDialog currencyDialog) {
    // Like injectPresenter, this overwrites any dialog already held by the fragment.
    instance.currencyDialog = currencyDialog;
  }
}
