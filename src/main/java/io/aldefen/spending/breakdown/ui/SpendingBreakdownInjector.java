/*
 * Component contract that SpendingBreakdownBaseActivity casts to when injecting its activity.
 */
package io.aldefen.spending.breakdown.ui;

public interface SpendingBreakdownInjector {
    void inject(SpendingBreakdownActivity activity);
}
