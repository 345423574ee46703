/*
 * Wraps an already inflated view tree as typed fields: six digit indicator views and one error
 * TextView, each found by id. There is no inflate method, so the caller must pass a root that
 * already holds these children, and getRoot returns that same root.
 */
package profile.bindings;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import profile.R;

/**
 * Binds the passcode indicators included by R.layout.number_pad: six digit dots and the error line.
 * Bind-only, as the layout comes in through an include.
 */
public final class IncludedBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View digit1;

  @NonNull
  public final View digit2;

  @NonNull
  public final View digit3;

  @NonNull
  public final View digit4;

  @NonNull
  public final View digit5;

  @NonNull
  public final View digit6;

  @NonNull
  public final TextView errorTv;

  private IncludedBinding(@NonNull View rootView, @NonNull View digit1, @NonNull View digit2,
      @NonNull View digit3, @NonNull View digit4, @NonNull View digit5, @NonNull View digit6,
      @NonNull TextView errorTv) {
    this.rootView = rootView;
    this.digit1 = digit1;
    this.digit2 = digit2;
    this.digit3 = digit3;
    this.digit4 = digit4;
    this.digit5 = digit5;
    this.digit6 = digit6;
    this.errorTv = errorTv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludedBinding bind(@NonNull View rootView) {
    // The array order fixes the constructor arguments: indices 0 to 5 become digit1 to digit6, and
    // index 6 must stay errorTv, which is the only one cast below.
    int[] ids = {R.id.digit1, R.id.digit2, R.id.digit3, R.id.digit4, R.id.digit5, R.id.digit6,
        R.id.errorTv};
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
      // The first absent id ends the loop with a NullPointerException that names its resource, so
      // ids later in the array are not checked.
      if (views[i] == null) {
        String missingId = rootView.getResources().getResourceName(ids[i]);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
    }
    // If the view under the errorTv id is not a TextView, this cast throws ClassCastException.
    return new IncludedBinding(rootView, views[0], views[1], views[2], views[3], views[4],
        views[5], (TextView) views[6]);
  }
}
