/*
 * Wraps a layout whose only view is a LinearProgressIndicator, kept as the root with no other
 * fields; inflate builds the linear_progress layout and bind wraps it.
 */
package app.ui.screens;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import java.util.Objects;

import app.ui.screens.res.ScreenLayouts;

public final class LinearProgressBinding implements ViewBinding {
    private final LinearProgressIndicator root;

    private LinearProgressBinding(LinearProgressIndicator root) {
        this.root = root;
    }

    @Override
    public LinearProgressIndicator getRoot() {
        return root;
    }

    public static LinearProgressBinding bind(View rootView) {
        Objects.requireNonNull(rootView, "rootView");
        // A null view fails at requireNonNull with the message rootView; a view of another type
        // fails at this cast.
        return new LinearProgressBinding((LinearProgressIndicator) rootView);
    }

    public static LinearProgressBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean addToParent) {
        View root = inflater.inflate(ScreenLayouts.linear_progress, parent, false);
        if (addToParent) parent.addView(root);
        return bind(root);
    }
}
