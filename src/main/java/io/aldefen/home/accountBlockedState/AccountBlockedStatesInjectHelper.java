package io.aldefen.home.accountBlockedState;

import norbevo.NorbeVoManager;

public final class AccountBlockedStatesInjectHelper {
  /**
   * Assigns the field directly, so norbeVoManager must stay non-private; no null check is
   * made.
   */
  public static void injectPresenter(
      AccountBlockedStatesPopupActivity instance,
      NorbeVoManager norbeVoManager) {
    instance.norbeVoManager = norbeVoManager;
  }
}
