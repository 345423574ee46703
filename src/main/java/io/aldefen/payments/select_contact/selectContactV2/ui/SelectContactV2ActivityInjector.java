/*
 * The entry point that SelectContactV2BaseActivity.inject() casts its generated component to, once
 * per activity.
 */
package io.aldefen.payments.select_contact.selectContactV2.ui;

public interface SelectContactV2ActivityInjector {
  void injectActivity(SelectContactActivity activity);
}
