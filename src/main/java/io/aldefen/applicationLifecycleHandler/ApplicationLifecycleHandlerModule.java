package io.aldefen.applicationLifecycleHandler;

import android.content.Context;

import app.auth.state.IsLoggedIn;

import norbevo.NorbeVoManager;

public final class ApplicationLifecycleHandlerModule implements javax.inject.Provider {
    /**
     * Each call delegates to the factory singleton. Whether instances are shared is up to that
     * factory and the component.
     */
    public static ApplicationLifecycleHandler provideApplicationLifecycleHandler(
            Context context,
            NorbeVoManager norbeVoManager,
            IsLoggedIn isLoggedIn
    ) {
        ApplicationLifecycleHandler result = ApplicationLifecycleFactory.INSTANCE.createHandler(context, norbeVoManager, isLoggedIn);
        return dagger.internal.Preconditions.checkNotNullFromProvides(result);
    }
}
