/*
 * Re-exports view ids from R.id under the same names, as constants the bindings can refer to. The
 * class holds only constants, and its private constructor keeps it from being instantiated.
 */
package app.ui.bindings.res;

import io.aldefen.R;

/**
 * View ids under the names the bindings use.
 */
public final class Ids {
    public static final int container = R.id.container;
    public static final int title = R.id.title;
    public static final int subtitle = R.id.subtitle;
    public static final int amount = R.id.amount;
    public static final int label = R.id.label;
    public static final int progress_bar = R.id.progress_bar;
    public static final int form_title = R.id.form_title;
    public static final int form_subtitle = R.id.form_subtitle;
    public static final int toolbar = R.id.toolbar;
    public static final int button = R.id.button;
    public static final int input = R.id.input;

    /**
     * No instances are made; only the static ids are used.
     */
    private Ids() {
    }
}
