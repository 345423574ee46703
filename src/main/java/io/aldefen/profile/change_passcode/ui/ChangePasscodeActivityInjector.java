package io.aldefen.profile.change_passcode.ui;

/**
 * What the activity component implements to inject ConfirmChangedPassCodeActivity.
 */
public interface ChangePasscodeActivityInjector {
    void inject(ConfirmChangedPassCodeActivity activity);
}
