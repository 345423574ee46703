/*
 * Provider that builds an ApplicationLifecycleHandler from a Context, a NorbeVoManager and an
 * IsLoggedIn. get() pulls a value from each of the three providers on every call and passes them
 * to provideApplicationLifecycleHandler, which delegates to ApplicationLifecycleFactory and
 * rejects a null result.
 */
package io.aldefen.applicationLifecycleHandler;

import android.content.Context;

import app.auth.state.IsLoggedIn;

import norbevo.NorbeVoManager;

public final class ApplicationLifecycleHandlerModule implements javax.inject.Provider {
    private final javax.inject.Provider<Context> context;
    private final javax.inject.Provider<NorbeVoManager> norbeVoManager;
    private final javax.inject.Provider<IsLoggedIn> isLoggedIn;

    public ApplicationLifecycleHandlerModule(javax.inject.Provider<Context> context,
            javax.inject.Provider<NorbeVoManager> norbeVoManager, javax.inject.Provider<IsLoggedIn> isLoggedIn) {
        this.context = context;
        this.norbeVoManager = norbeVoManager;
        this.isLoggedIn = isLoggedIn;
    }

    @Override
    public ApplicationLifecycleHandler get() {
        // Nothing is cached in this class; each get() calls the factory again.
        return provideApplicationLifecycleHandler(context.get(), norbeVoManager.get(), isLoggedIn.get());
    }

    public static ApplicationLifecycleHandler provideApplicationLifecycleHandler(
            Context context,
            NorbeVoManager norbeVoManager,
            IsLoggedIn isLoggedIn
    ) {
        ApplicationLifecycleHandler result = ApplicationLifecycleFactory.INSTANCE.createHandler(context, norbeVoManager, isLoggedIn);
        // Throws NullPointerException when the factory returns null, so null never enters the
        // graph.
        return dagger.internal.Preconditions.checkNotNullFromProvides(result);
    }
}
