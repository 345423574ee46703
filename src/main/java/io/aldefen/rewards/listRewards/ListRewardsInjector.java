package io.aldefen.rewards.listRewards;

/**
 * Contract the component fulfils: inject() fills a ListRewardsActivity's members.
 */
public interface ListRewardsInjector {
    void inject(ListRewardsActivity activity);
}
