/*
 * AccountBlockedStatesBaseActivity.inject() casts its component to this and calls injectPopup.
 */
package io.aldefen.home.accountBlockedState;

public interface AccountBlockedStatesInjector {
  void injectPopup(AccountBlockedStatesPopupActivity popup);
}
