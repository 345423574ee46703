/*
 * Contract the component must meet so that DeepLinkBaseActivity.injectActivity can inject a
 * DeepLinkActivity.
 */
package io.aldefen.actions.deeplinks;

public interface DeepLinkActivityInjector {
    void inject(DeepLinkActivity DeepLinkActivity);
}
