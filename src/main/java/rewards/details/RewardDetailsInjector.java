/*
 * Declares one call that hands a RewardDetailsFragment to an implementation for injection.
 */
package rewards.details;

public interface RewardDetailsInjector {
    void inject(RewardDetailsFragment fragment);
}
