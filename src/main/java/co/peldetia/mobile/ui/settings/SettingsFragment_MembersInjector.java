/*
 * Fills a SettingsFragment's presenter field, either through injectMembers with a stored Provider
 * or directly through the static injectPresenter.
 */
package co.peldetia.mobile.ui.settings;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingsFragment_MembersInjector implements MembersInjector<SettingsFragment> {
  private final Provider<SettingsPresenter> presenterProvider;

  public SettingsFragment_MembersInjector(Provider<SettingsPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SettingsFragment> create(
      Provider<SettingsPresenter> presenterProvider) {
    return new SettingsFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SettingsFragment instance) {
    // Calls get() once per injection, so whether fragments share one presenter depends on the
    // provider.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(SettingsFragment instance, SettingsPresenter presenter) {
    // Assigns the field directly, so presenter must stay visible to this package.
    instance.presenter = presenter;
  }
}
