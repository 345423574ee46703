/*
 * Implemented by the activity component to inject PhoneActivity's members.
 */
package io.aldefen.phonenumber;

public interface PhoneActivityInjector {
    void inject(PhoneActivity activity);
}
