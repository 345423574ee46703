package app.di2;

/**
 * Abstract and empty, so concrete subclasses supply the methods of the listed interfaces.
 */
public abstract class BaseComponent
        implements ol.b_2, dagger.hilt.android.internal.managers.a_2.a_3, dagger.hilt.android.internal.managers.b_2.d_2, ul.a_2
{ }
