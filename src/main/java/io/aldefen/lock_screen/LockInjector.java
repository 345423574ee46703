/*
 * LockBaseActivity.inject() casts its component to this and calls injectActivity.
 */
package io.aldefen.lock_screen;

public interface LockInjector {
  void injectActivity(LockActivity activity);
}
