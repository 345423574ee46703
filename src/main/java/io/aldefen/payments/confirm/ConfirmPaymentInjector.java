/*
 * ConfirmPaymentBaseActivity.inject() casts its component to this and calls injectActivity.
 */
package io.aldefen.payments.confirm;

public interface ConfirmPaymentInjector {
  void injectActivity(ConfirmPaymentActivity activity);
}
