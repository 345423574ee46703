/*
 * Single-method hook that supplies a SplashActivity's injected dependencies.
 */
package io.aldefen.app.ui;

public interface SplashActivityInjector {
    void injectSplashActivity(SplashActivity activity);
}
