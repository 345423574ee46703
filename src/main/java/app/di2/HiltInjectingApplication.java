package app.di2;

import dagger.hilt.android.internal.managers.d_2;
import dagger.hilt.android.internal.managers.e_2;

public abstract class HiltInjectingApplication extends n1.b_2 implements ul.b_2 {

	/**
	 * The component is built through this factory, with the application itself as its context.
	 */
	private final d_2 componentManager =
			new d_2(
					new e_2() {
						@Override
						public Object get() {
							return DaggerAppComponent.builder()
									.applicationContextModule(
											new tl.a_2(HiltInjectingApplication.this))
									.build();
						}
					});
	private boolean injected = false;

	/**
	 * Called in {@link #onCreate()} to inject the application.
	 */
	protected void inject() {
		// The flag keeps injection to a single pass even if inject() is called again.
		if (!injected) {
			injected = true;
			((ApplicationInjector) c0())
					.inject(
							ul.d_2.a(this));
		}
	}

	@Override
	public void onCreate() {
		// Injection runs before super.onCreate() so fields are set before any base startup code
		// reads them.
		inject();
		super.onCreate();
	}

	public final d_2 getComponentManager() {
		return componentManager;
	}

	@Override
	public final Object c0() {
		return getComponentManager().c0();
	}
}
