/*
 * Provider that turns the handler from its one dependency into an ApplicationLifecycleListener via
 * ApplicationLifecycleFactory, resolving the handler again on each get().
 */
package io.aldefen.applicationLifecycleHandler;

public final class ApplicationLifecycleListenerModule implements javax.inject.Provider {
    private final javax.inject.Provider<ApplicationLifecycleHandler> handler;

    public ApplicationLifecycleListenerModule(javax.inject.Provider<ApplicationLifecycleHandler> handler) {
        this.handler = handler;
    }

    @Override
    public ApplicationLifecycleListener get() {
        return provideApplicationLifecycleListener(handler.get());
    }

    public static ApplicationLifecycleListener provideApplicationLifecycleListener(
            ApplicationLifecycleHandler applicationLifecycleHandler
    ) {
        ApplicationLifecycleListener result = ApplicationLifecycleFactory.INSTANCE.createListener(applicationLifecycleHandler);
        // A null listener from the factory fails here with NullPointerException.
        return dagger.internal.Preconditions.checkNotNullFromProvides(result);
    }
}
