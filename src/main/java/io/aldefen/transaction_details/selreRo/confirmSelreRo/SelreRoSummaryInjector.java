/*
 * Component contract SelreRoSummaryBaseActivity casts to for injecting its activity.
 */
package io.aldefen.transaction_details.selreRo.confirmSelreRo;

public interface SelreRoSummaryInjector {
    void inject(SelreRoSummaryActivity activity);
}
