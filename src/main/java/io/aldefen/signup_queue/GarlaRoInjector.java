package io.aldefen.signup_queue;

/**
 * Contract the component fulfils: inject() fills a GarlaRoActivity's members.
 */
public interface GarlaRoInjector {
    void inject(GarlaRoActivity activity);
}
