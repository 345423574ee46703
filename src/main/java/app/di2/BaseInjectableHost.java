package app.di2;

/**
 * Implements ApplicationInjector, the type HiltInjectingApplication casts its component to in
 * inject().
 */
public abstract class BaseInjectableHost
        implements pl.a_2.a_3, dagger.hilt.android.internal.managers.b_2.b_3, dagger.hilt.android.internal.managers.g_2.a_2, ul.a_2, ApplicationInjector { }
