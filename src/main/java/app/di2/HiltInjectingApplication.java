/*
 * Bootstraps dependency injection for the application. A component manager builds the
 * DaggerAppComponent through a supplier, giving it an ApplicationContextModule that wraps this
 * application. onCreate then injects the application's fields by casting that component to
 * ApplicationInjector. generatedComponent() exposes this single component to any caller.
 */
package app.di2;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;
import androidx.multidex.MultiDexApplication;

public abstract class HiltInjectingApplication extends MultiDexApplication implements GeneratedComponentManager<Object> {

	private final ApplicationComponentManager componentManager =
			new ApplicationComponentManager(
					new ComponentSupplier() {
						@Override
						public Object get() {
							return DaggerAppComponent.builder()
									.applicationContextModule(
											new ApplicationContextModule(HiltInjectingApplication.this))
									.build();
						}
					});
	private boolean injected = false;

	/**
	 * Called in {@link #onCreate()} to inject the application.
	 */
	protected void inject() {
		// The flag makes any repeated call a no-op, so the fields are injected only once per
		// application instance.
		if (!injected) {
			injected = true;
			((ApplicationInjector) generatedComponent())
					.inject(
							UnsafeCasts.unsafeCast(this));
		}
	}

	@Override
	public void onCreate() {
		// Injection runs before super.onCreate(), so the injected fields are already set when the
		// superclass startup code runs.
		inject();
		super.onCreate();
	}

	public final ApplicationComponentManager getComponentManager() {
		return componentManager;
	}

	@Override
	public final Object generatedComponent() {
		return getComponentManager().generatedComponent();
	}
}
