/*
 * Binds a PIN entry screen rooted at a ConstraintLayout: two PinViews, a progress bar, a
 * constraint Group, title and subtitle texts, and a Toolbar. inflate creates R.layout.pin_entry
 * and passes its root to bind. bind requires all seven ids, checked in a fixed order, and throws a
 * NullPointerException naming the first one that is missing. Nothing is optional, so a layout
 * without the second PinView or its group cannot be bound.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import io.aldefen.ui_widgets.widget.PinView;
import profile.flags.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PinEntryBinding implements ViewBinding {

  private final ConstraintLayout root;

  /**
   * A ConstraintLayout Group found under R.id.secondPinViewGroup; since it is a View, it is looked
   * up and null-checked like the widgets.
   */
  public final Group group;

  public final TextView subtitleView;

  public final PinView pinView;

  public final ProgressBar progressBar;

  public final PinView secondPinView;

  /**
   * Filled from R.id.pinTitleView.
   */
  public final TextView titleView;

  public final Toolbar toolbar;

  private PinEntryBinding(ConstraintLayout root, PinView pinView, TextView titleView,
      ProgressBar progressBar, Group group, PinView secondPinView, TextView subtitleView,
      Toolbar toolbar) {
    this.root = root;
    this.group = group;
    this.subtitleView = subtitleView;
    this.pinView = pinView;
    this.progressBar = progressBar;
    this.secondPinView = secondPinView;
    this.titleView = titleView;
    this.toolbar = toolbar;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  public static PinEntryBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent argument only supplies layout params to inflate. The view is added to the parent
   * afterwards, and only when attachToParent is true.
   */
  public static PinEntryBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.pin_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PinEntryBinding bind(View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.pinView;
      PinView pinView = ViewBindings.findChildViewById(rootView, id);
      if (pinView == null) {
        break missingId;
      }

      id = R.id.pinTitleView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The group is looked up before secondPinView, so if both are absent the error names the
      // group's id.
      id = R.id.secondPinViewGroup;
      Group group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = R.id.secondPinView;
      PinView secondPinView = ViewBindings.findChildViewById(rootView, id);
      if (secondPinView == null) {
        break missingId;
      }

      id = R.id.subtitleView;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // pinView and secondPinView are both PinView and are placed by position, so their argument
      // order decides which field holds which widget.
      return new PinEntryBinding((ConstraintLayout) rootView, pinView, titleView, progressBar,
          group, secondPinView, subtitleView, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
