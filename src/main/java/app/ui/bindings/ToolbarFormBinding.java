/*
 * Binds the toolbar_form layout: a RelativeLayout root holding a title, subtitle, toolbar, loading
 * button and text input. bind looks up the five children in a fixed order and throws on the first
 * one absent, so a returned binding has none of them null. Both inflate overloads end in bind; the
 * one-argument form inflates with no parent and does not attach.
 */
package app.ui.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.aldefen.ui_widgets.widget.LoadingButton;
import app.ui.bindings.res.Ids;
import app.ui.bindings.res.Layouts;

public final class ToolbarFormBinding implements ViewBinding {
    private final RelativeLayout root;

    public final LoadingButton button;

    public final EditText input;

    public final TextView title;

    public final TextView subtitle;

    public final Toolbar toolbar;

    private ToolbarFormBinding(RelativeLayout root, TextView title, TextView subtitle,
            Toolbar toolbar, LoadingButton button, EditText input) {
        this.root = root;
        this.title = title;
        this.subtitle = subtitle;
        this.toolbar = toolbar;
        this.button = button;
        this.input = input;
    }

    @Override
    public RelativeLayout getRoot() {
        return root;
    }

    public static ToolbarFormBinding bind(View rootView) {
        int id;
        // Breaking out of this labelled block skips the constructor and falls through to the error
        // path with id still set to the ID that failed.
        missingId: {
            id = Ids.form_title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = Ids.form_subtitle;
            TextView subtitle = ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }

            id = Ids.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = Ids.button;
            LoadingButton button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = Ids.input;
            EditText input = ViewBindings.findChildViewById(rootView, id);
            if (input == null) {
                break missingId;
            }

            // Constructor arguments are positional and title and subtitle share a type, so this
            // order is what matches each view to its field; a swapped pair would still compile.
            return new ToolbarFormBinding((RelativeLayout) rootView, title, subtitle, toolbar, button, input);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ToolbarFormBinding inflate(LayoutInflater inflater) {
        // With a null parent the root gets no layout params from a parent, and addToParent false
        // keeps addView from being called on null.
        return inflate(inflater, null, false);
    }

    public static ToolbarFormBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean addToParent) {
        View root = inflater.inflate(Layouts.toolbar_form, parent, false);
        if (addToParent) parent.addView(root);
        return bind(root);
    }
}
