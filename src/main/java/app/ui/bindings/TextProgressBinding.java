/*
 * Looks up the six required children of the text_progress layout under a ConstraintLayout root and
 * keeps them as public final fields. inflate inflates without attaching, optionally adds the root
 * to parent itself, then passes it to bind. bind checks each ID in a fixed order and fails on the
 * first one it cannot find, so a binding is only built when every field is non-null.
 */
package app.ui.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ui.bindings.res.Ids;
import app.ui.bindings.res.Layouts;

public final class TextProgressBinding implements ViewBinding {
    private final ConstraintLayout root;

    public final LinearLayout container;

    public final TextView title;

    public final TextView subtitle;

    public final TextView amount;

    public final TextView label;

    public final ProgressBar progressBar;

    private TextProgressBinding(ConstraintLayout root, LinearLayout container,
            TextView title, TextView subtitle, TextView amount, TextView label,
            ProgressBar progressBar) {
        this.root = root;
        this.container = container;
        this.title = title;
        this.subtitle = subtitle;
        this.amount = amount;
        this.label = label;
        this.progressBar = progressBar;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static TextProgressBinding bind(View rootView) {
        // id always holds the ID being looked up, so a break out of the block still knows which
        // view was missing.
        int id;
        missingId: {
            id = Ids.container;
            LinearLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = Ids.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = Ids.subtitle;
            TextView subtitle = ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }

            id = Ids.amount;
            TextView amount = ViewBindings.findChildViewById(rootView, id);
            if (amount == null) {
                break missingId;
            }

            id = Ids.label;
            TextView label = ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }

            id = Ids.progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            // The root cast runs only after every child was found, so a wrong root type shows up
            // as ClassCastException rather than as a missing-ID error.
            return new TextProgressBinding((ConstraintLayout) rootView, container, title, subtitle, amount, label, progressBar);
        }
        // Reached only through a break; for example, if title is absent, id is still Ids.title and
        // the message names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static TextProgressBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean addToParent) {
        // Passing parent while attachToRoot is false lets the inflater take layout params from it
        // without attaching; addToParent true needs a non-null parent.
        View root = inflater.inflate(Layouts.text_progress, parent, false);
        if (addToParent) parent.addView(root);
        return bind(root);
    }
}
