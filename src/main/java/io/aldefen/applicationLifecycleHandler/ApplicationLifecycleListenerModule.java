package io.aldefen.applicationLifecycleHandler;

public final class ApplicationLifecycleListenerModule implements javax.inject.Provider {
    public static ApplicationLifecycleListener provideApplicationLifecycleListener(
            ApplicationLifecycleHandler applicationLifecycleHandler
    ) {
        // The listener is built from the handler passed in, so a handler binding must be
        // available.
        ApplicationLifecycleListener result = ApplicationLifecycleFactory.INSTANCE.createListener(applicationLifecycleHandler);
        return dagger.internal.Preconditions.checkNotNullFromProvides(result);
    }
}
