/*
 * Single-method hook that supplies a PickUpLocationsActivity's injected dependencies.
 */
package io.aldefen.cards.cardReadyForPickup.pickupLocations;

public interface PickUpLocationsActivityInjector {
    void injectPickUpLocationsActivity(PickUpLocationsActivity activity);
}
