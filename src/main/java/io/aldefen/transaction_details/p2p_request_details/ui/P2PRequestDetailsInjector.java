/*
 * Component contract P2PRequestDetailsBaseActivity casts to for injecting its activity.
 */
package io.aldefen.transaction_details.p2p_request_details.ui;

public interface P2PRequestDetailsInjector {
    void inject(P2PRequestDetailsActivity activity);
}
