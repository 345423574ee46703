/*
 * Wraps a layout whose root is a single TextView, exposed both as the root and as text; inflate
 * builds it and bind wraps it.
 */
package app.ui.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import java.util.Objects;

import app.ui.bindings.res.Layouts;

public final class TextViewBinding implements ViewBinding {
    private final TextView root;

    public final TextView text;

    private TextViewBinding(TextView root, TextView text) {
        this.root = root;
        this.text = text;
    }

    @Override
    public TextView getRoot() {
        return root;
    }

    public static TextViewBinding bind(View rootView) {
        Objects.requireNonNull(rootView, "rootView");
        // A root of any other type throws ClassCastException here, so root and text are the same
        // TextView.
        TextView view = (TextView) rootView;
        return new TextViewBinding(view, view);
    }

    public static TextViewBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean addToParent) {
        View root = inflater.inflate(Layouts.text_view, parent, false);
        // Attaching by hand after inflating with attachToRoot false keeps inflate returning the
        // new view rather than parent.
        if (addToParent) parent.addView(root);
        return bind(root);
    }
}
