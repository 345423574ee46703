package io.aldefen.profile.change_phone_number.otp.ui;

/**
 * What the activity component implements to inject ConfirmPhoneChangeActivity.
 */
public interface ChangePhoneNumberOtpInjector {
    void inject(ConfirmPhoneChangeActivity activity);
}
