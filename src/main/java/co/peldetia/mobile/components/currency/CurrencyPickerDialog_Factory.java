/*
 * Builds CurrencyPickerDialog, which takes no dependencies. create always returns the same shared
 * factory, while get, provideInstance and newCurrencyPickerDialog each construct a new dialog.
 */
package co.peldetia.mobile.components.currency;

import dagger.internal.Factory;

public final class CurrencyPickerDialog_Factory implements Factory<CurrencyPickerDialog> {
  /**
   * Sharing one instance works because the factory holds no state; each dialog still comes from
   * its own new call.
   */
  private static final CurrencyPickerDialog_Factory INSTANCE = new CurrencyPickerDialog_Factory();

  @Override
  public CurrencyPickerDialog get() {
    return provideInstance();
  }

  public static CurrencyPickerDialog provideInstance() {
    return new CurrencyPickerDialog();
  }

  public static CurrencyPickerDialog_Factory create() {
    return INSTANCE;
  }

  public static CurrencyPickerDialog newCurrencyPickerDialog() {
    return new CurrencyPickerDialog();
  }
}
