/*
 * Turns the tick_progress layout into typed references to seven required children: a barrier, an
 * image, a progress bar, three text views and a tick animation. inflate builds the tree and
 * delegates to bind. bind resolves the ids in a fixed order and passes the results to the private
 * constructor, which takes them in a different order. There is only the three-argument inflate, so
 * callers supply a parent, or null, and an attach flag. titleView comes from id heading,
 * subtitleView from subtitle and detailView from title.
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

import io.aldefen.ui_widgets.widget.TickAnimation;

import profile.R;

public final class TickProgressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final TickAnimation tickAnimation;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView detailView;

  /**
   * Private, and bind is the only caller. Its parameter order differs from the order bind finds
   * the views, so arguments are matched by name.
   */
  private TickProgressBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier,
      @NonNull ImageView iconView, @NonNull ProgressBar progressBar,
      @NonNull TextView subtitleView, @NonNull TickAnimation tickAnimation,
      @NonNull TextView titleView, @NonNull TextView detailView) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.iconView = iconView;
    this.progressBar = progressBar;
    this.subtitleView = subtitleView;
    this.tickAnimation = tickAnimation;
    this.titleView = titleView;
    this.detailView = detailView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TickProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, using parent only for layout params. When attachToParent is true, a null
    // parent makes addView throw.
    View root = inflater.inflate(R.layout.tick_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TickProgressBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      // heading is checked first, so a layout missing it reports heading even if later views are
      // also absent.
      id = R.id.heading;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The barrier is required even though it is a layout helper; without id barrier binding
      // fails.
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

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.tick_animation;
      TickAnimation tickAnimation = ViewBindings.findChildViewById(rootView, id);
      if (tickAnimation == null) {
        break missingId;
      }

      // The view with id title is stored as detailView, not titleView.
      id = R.id.title;
      TextView detailView = ViewBindings.findChildViewById(rootView, id);
      if (detailView == null) {
        break missingId;
      }

      // The cast ties this binding to a ConstraintLayout root; another type throws
      // ClassCastException.
      return new TickProgressBinding((ConstraintLayout) rootView, barrier, iconView, progressBar,
          subtitleView, tickAnimation, titleView, detailView);
    }
    // Reached only through a break. The id of the lookup that returned null becomes its resource
    // name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
