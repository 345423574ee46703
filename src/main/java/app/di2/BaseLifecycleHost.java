package app.di2;

/**
 * Abstract and empty, so concrete subclasses supply the methods of the listed interfaces.
 */
public abstract class BaseLifecycleHost
        implements ol.e_2, sl.c_2.b_2, ul.a_2 { }
