/*
 * P2PRequestsBaseActivity.inject() casts its component to this and calls injectActivity.
 */
package io.aldefen.home.p2pRequests.ui;

public interface P2PRequestsInjector {
  void injectActivity(P2PRequestsActivity activity);
}
