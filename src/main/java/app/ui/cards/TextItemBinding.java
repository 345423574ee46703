/*
 * Wraps a layout whose root is itself a single TextView, so no child lookup is needed and the
 * binding exposes that view both as the root and as text.
 */
package app.ui.cards;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import cardresources.LayoutRes;

import java.util.Objects;

public final class TextItemBinding implements ViewBinding {
    private final TextView rootView;
    public final TextView text;

    private TextItemBinding(TextView rootView, TextView text) {
        this.rootView = rootView;
        this.text = text;
    }

    @Override
    public TextView getRoot() {
        return this.rootView;
    }

    public static TextItemBinding bind(View rootView) {
        // A null root fails here with a NullPointerException whose message is rootView. A root
        // that is not a TextView fails on the casts below with ClassCastException.
        Objects.requireNonNull(rootView, "rootView");
        // Both arguments are the same object, so text and getRoot refer to one view.
        return new TextItemBinding((TextView) rootView, (TextView) rootView);
    }

    public static TextItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View inflate = inflater.inflate(LayoutRes.text_item, parent, false);
        if (attachToParent) {
            parent.addView(inflate);
        }
        return bind(inflate);
    }
}
