/*
 * The base activity casts its component to this, calling it once.
 */
package io.aldefen.payments.braleRio.ui;

public interface BraleRioTransfersActivityInjector {
  void injectActivity(BraleRioTransfersActivity activity);
}
