/*
 * Binds a layout whose root is itself a TextView; no child lookups occur.
 */
package databinding;

import android.view.View;
import android.widget.TextView;

import java.util.Objects;

import androidx.viewbinding.ViewBinding;

public final class TextViewBinding implements ViewBinding {
    public final TextView textView;
    private final TextView rootView;

    private TextViewBinding(TextView textView, TextView textView2) {
        this.rootView = textView;
        this.textView = textView2;
    }

    public static TextViewBinding bind(View view) {
        Objects.requireNonNull(view, "rootView");
        TextView textView = (TextView) view;
        // The same TextView fills both rootView and textView. A null view fails requireNonNull
        // with the message rootView, and a view that is not a TextView fails the cast.
        return new TextViewBinding(textView, textView);
    }

    @Override
    public TextView getRoot() {
        return this.rootView;
    }
}
