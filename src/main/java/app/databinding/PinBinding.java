/*
 * Binds a PIN entry screen: a ConstraintLayout root holding a PIN input view, a progress bar, a
 * title, a value text and a toolbar. The one-argument inflate delegates to the three-argument
 * form, which inflates the pin_screen layout and hands the tree to bind. bind resolves each view
 * by id in a fixed order and throws at the first one missing, so a returned binding never has a
 * null field.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import io.aldefen.ui_widgets.widget.PinView;

import profile.flags.IdRes;
import profile.flags.LayoutRes;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding for the {@link LayoutRes#pin_screen} layout.
 */
public final class PinBinding implements ViewBinding {
  /**
   * Kept private; getRoot() is the only accessor and returns this same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PinView pinView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final Toolbar toolbar;

  private PinBinding(@NonNull ConstraintLayout rootView, @NonNull PinView pinView,
      @NonNull ProgressBar progressBar, @NonNull TextView titleText, @NonNull TextView valueText,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.pinView = pinView;
    this.progressBar = progressBar;
    this.titleText = titleText;
    this.valueText = valueText;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PinBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, leaving the caller to place the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PinBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing the parent lets the inflater derive the root's layout params; attachment is then
    // done only by addView when requested, which fails on a null parent.
    View root = inflater.inflate(LayoutRes.pin_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PinBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the first missing view.
    int id;
    missingId: {
      // Lookups run pin view, progress bar, title, value text, toolbar; this order decides which
      // id the exception names when more than one view is absent.
      id = IdRes.pin_view;
      PinView pinView = ViewBindings.findChildViewById(rootView, id);
      if (pinView == null) {
        break missingId;
      }

      id = IdRes.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The generic title_text id is resolved only under this root, so the same id in other
      // layouts cannot be picked up here.
      id = IdRes.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = IdRes.value_text;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = IdRes.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root cast succeeds only for a ConstraintLayout root; any other root type throws
      // ClassCastException after all five lookups have passed.
      return new PinBinding((ConstraintLayout) rootView, pinView, progressBar, titleText, valueText,
          toolbar);
    }
    // Example: a tree with pin_view and progress_bar but no title_text breaks at the third check
    // and names title_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
