/*
 * Declares the single injection entry point that UpdateAddressBaseActivity.inject() calls.
 */
package io.aldefen.profile.personal_details.address.ui;

public interface UpdateAddressInjector {

  void inject(UpdateAddressActivity activity);
}
