/*
 * Inflates the text layout, optionally attaches it to the given parent, and wraps the root, which
 * is the TextView itself, so text and getRoot() are the same view.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * View binding for the text layout: one text view, which is also its root.
 */
public final class TextBinding implements ViewBinding {
  @NonNull
  public final TextView text;

  private TextBinding(@NonNull TextView text) {
    this.text = text;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return text;
  }

  @NonNull
  public static TextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against the parent for layout params; attaching is a separate step, taken only when
    // asked.
    View root = inflater.inflate(io.aldefen.R.layout.text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The root must be a TextView or the cast throws ClassCastException.
    return new TextBinding((TextView) root);
  }
}
