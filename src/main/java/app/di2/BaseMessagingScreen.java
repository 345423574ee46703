/*
 * Declares an abstract service component type that also injects the FCM messaging service through
 * FcmServiceInjector.
 */
package app.di2;

import io.aldefen.home.messaging.service.FcmServiceInjector;

public abstract class BaseMessagingScreen
        implements
        dagger.hilt.android.components.ServiceComponent,
        dagger.hilt.internal.GeneratedComponent,
        FcmServiceInjector
{ }
