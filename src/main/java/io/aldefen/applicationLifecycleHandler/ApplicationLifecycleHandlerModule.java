package io.aldefen.applicationLifecycleHandler;

import android.content.Context;

import app.auth.state.IsLoggedIn;

import norbevo.NorbeVoManager;

public final class ApplicationLifecycleHandlerModule implements yz.a_2 {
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
        return vl.b_2.d(result);
    }
}
