/*
 * Gives typed access to the PIN-code layout under a ConstraintLayout root: a PinView, an image, a
 * progress bar and a title text. inflate builds the tree and forwards its root to bind. bind looks
 * up the four children in a fixed order, builds the binding once all are found, and otherwise
 * throws, naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.aldefen.ui_widgets.widget.PinView;

import resources.Layouts;
import resources.ViewIds;

/**
 * Only bind calls the private constructor, so every field is non-null in a returned instance.
 */
public final class PinCodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PinView pinView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Filled from the shared header_text id, which this binding uses as its title.
   */
  @NonNull
  public final TextView titleText;

  private PinCodeBinding(@NonNull ConstraintLayout rootView, @NonNull PinView pinView,
      @NonNull ImageView imageView, @NonNull ProgressBar progressBar,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.pinView = pinView;
    this.imageView = imageView;
    this.progressBar = progressBar;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PinCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so bind receives the inflated root itself; attachment
    // happens only through the addView below, which needs a non-null parent.
    View root = inflater.inflate(Layouts.pin_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PinCodeBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    // A failed lookup breaks out of this block with id set to that lookup's id. A full pass
    // returns from inside the block, so the throw runs only on failure.
    missingId: {
      id = ViewIds.pin_code_view;
      PinView pinView = ViewBindings.findChildViewById(rootView, id);
      if (pinView == null) {
        break missingId;
      }

      id = ViewIds.pin_code_image;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // The progress bar uses a layout-specific id, unlike the shared progress_bar id in the
      // passcode and verification bindings.
      id = ViewIds.pin_code_progress;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = ViewIds.header_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new PinCodeBinding((ConstraintLayout) rootView, pinView, imageView, progressBar,
          titleText);
    }
    // Example: if pin_code_image is missing, lookup stops there, and the message names
    // pin_code_image whether or not the later views exist.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
