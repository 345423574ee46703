/*
 * Turns the dual_button_tick_progress layout into typed references to eight required children: a
 * constraint barrier, an image, two loading buttons, a progress bar, two text views and a tick
 * animation. inflate builds the tree and hands it to bind, which resolves the ids in a fixed order
 * and gives the results to the private constructor. The barrier is a layout helper, but bind
 * requires it like any other view, so a layout without it cannot be bound. titleView comes from id
 * subtitle and detailView from id title.
 */
package profile.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.aldefen.ui_widgets.widget.LoadingButton;
import io.aldefen.ui_widgets.widget.TickAnimation;

import profile.R;

public final class DualButtonTickProgressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Held because bind requires it; a layout missing id barrier fails binding even though the
   * barrier holds no content.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final LoadingButton primaryButton;

  @NonNull
  public final LoadingButton secondaryButton;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TickAnimation tickAnimation;

  @NonNull
  public final TextView detailView;

  /**
   * Private; bind is the only caller, and it passes arguments in this parameter order.
   */
  private DualButtonTickProgressBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrier, @NonNull ImageView iconView, @NonNull LoadingButton primaryButton,
      @NonNull LoadingButton secondaryButton, @NonNull ProgressBar progressBar,
      @NonNull TextView titleView, @NonNull TickAnimation tickAnimation,
      @NonNull TextView detailView) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.iconView = iconView;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.progressBar = progressBar;
    this.titleView = titleView;
    this.tickAnimation = tickAnimation;
    this.detailView = detailView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DualButtonTickProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is created detached, and parent only shapes its layout params. With attachToParent
    // true, a null parent makes addView throw.
    View root = inflater.inflate(R.layout.dual_button_tick_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DualButtonTickProgressBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      // The barrier is looked up first, so a layout without it reports barrier even if the buttons
      // or text views are missing too.
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.primary_button;
      LoadingButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.secondary_button;
      LoadingButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The view with id subtitle is stored as titleView. The view with id title is bound later as
      // detailView.
      id = R.id.subtitle;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // tick_animation is looked up only after the progress bar and both text views before it have
      // been found.
      id = R.id.tick_animation;
      TickAnimation tickAnimation = ViewBindings.findChildViewById(rootView, id);
      if (tickAnimation == null) {
        break missingId;
      }

      id = R.id.title;
      TextView detailView = ViewBindings.findChildViewById(rootView, id);
      if (detailView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new DualButtonTickProgressBinding((ConstraintLayout) rootView, barrier, iconView,
          primaryButton, secondaryButton, progressBar, titleView, tickAnimation, detailView);
    }
    // Reached only through a break. id names the first lookup that came back null, resolved to its
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
