/*
 * Single-method hook that supplies an AddCardActivity's injected dependencies.
 */
package io.aldefen.addmoney.ui;

public interface AddCardActivityInjector {
    void injectAddCardActivity(AddCardActivity activity);
}
