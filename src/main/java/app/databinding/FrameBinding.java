/*
 * Inflates the frame layout with no parent and keeps its FrameLayout root as both container and
 * getRoot(), with no child lookups.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View binding for the frame layout: one container that a fragment fills.
 */
public final class FrameBinding implements ViewBinding {
  @NonNull
  public final FrameLayout container;

  private FrameBinding(@NonNull FrameLayout container) {
    this.container = container;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return container;
  }

  @NonNull
  public static FrameBinding inflate(@NonNull LayoutInflater inflater) {
    // The cast throws ClassCastException if the layout's root is not a FrameLayout.
    return new FrameBinding((FrameLayout) inflater.inflate(io.aldefen.R.layout.frame, null, false));
  }
}
