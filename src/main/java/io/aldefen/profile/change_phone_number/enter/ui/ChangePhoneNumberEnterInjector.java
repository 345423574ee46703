package io.aldefen.profile.change_phone_number.enter.ui;

/**
 * What the activity component implements to inject ChangePhoneNumberActivity.
 */
public interface ChangePhoneNumberEnterInjector {
    void inject(ChangePhoneNumberActivity activity);
}
