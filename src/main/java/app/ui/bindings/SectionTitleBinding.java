/*
 * Inflates or wraps the section_title layout, whose root is itself the only view the binding
 * exposes, a TextView. bind looks nothing up, so it cannot fail on a missing id.
 */
package app.ui.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.aldefen.R;

/**
 * Binding for R.layout.section_title.
 */
public final class SectionTitleBinding implements ViewBinding {
  @NonNull
  private final android.widget.TextView rootView;

  private SectionTitleBinding(@NonNull android.widget.TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public android.widget.TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SectionTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SectionTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The root is attached only after inflation, and only when asked, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.section_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SectionTitleBinding bind(@NonNull View rootView) {
    // The whole tree is one TextView, so bind only casts, and passing any other kind of view
    // throws ClassCastException.
    return new SectionTitleBinding((android.widget.TextView) rootView);
  }
}
