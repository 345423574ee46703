/*
 * Binds the details layout, a ConstraintLayout holding four text views, two image views and three
 * barriers. bind fetches nine children by id in a fixed order and stops at the first one missing,
 * throwing an exception that names it. When all are present, it wraps them with the root in a
 * DetailsBinding whose fields are final. inflate is the entry point when no view exists yet: it
 * builds the tree from Layouts.details and passes the root to bind.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.Ids;
import res.Layouts;

public final class DetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView labelView;

  @NonNull
  public final TextView valueView;

  @NonNull
  public final TextView captionView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final Barrier firstBarrier;

  @NonNull
  public final Barrier secondBarrier;

  @NonNull
  public final Barrier thirdBarrier;

  /**
   * Private, so bind is the only way to create an instance, and every field is a view that bind
   * has already found.
   */
  private DetailsBinding(@NonNull ConstraintLayout rootView, @NonNull TextView labelView,
      @NonNull TextView valueView, @NonNull TextView captionView, @NonNull ImageView iconView,
      @NonNull TextView textView, @NonNull ImageView imageView, @NonNull Barrier firstBarrier,
      @NonNull Barrier secondBarrier, @NonNull Barrier thirdBarrier) {
    this.rootView = rootView;
    this.labelView = labelView;
    this.valueView = valueView;
    this.captionView = captionView;
    this.iconView = iconView;
    this.textView = textView;
    this.imageView = imageView;
    this.firstBarrier = firstBarrier;
    this.secondBarrier = secondBarrier;
    this.thirdBarrier = thirdBarrier;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // false keeps the new tree detached while still letting the parent produce layout parameters
    // for it; the optional addView below does the attaching.
    View root = inflater.inflate(Layouts.details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailsBinding bind(@NonNull View rootView) {
    // id is reassigned just before each lookup, so after a break it holds the id of the view that
    // was missing.
    int id;
    missingId: {
      // ViewBindings.findChildViewById searches below the root, not the root itself, so each of
      // these ids must belong to a descendant.
      id = Ids.details_label;
      TextView labelView = ViewBindings.findChildViewById(rootView, id);
      if (labelView == null) {
        break missingId;
      }

      id = Ids.details_value;
      TextView valueView = ViewBindings.findChildViewById(rootView, id);
      if (valueView == null) {
        break missingId;
      }

      id = Ids.details_caption;
      TextView captionView = ViewBindings.findChildViewById(rootView, id);
      if (captionView == null) {
        break missingId;
      }

      id = Ids.details_icon;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = Ids.details_text;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = Ids.details_image;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = Ids.details_first_barrier;
      // The locals topBarrier, centerBarrier and bottomBarrier become firstBarrier, secondBarrier
      // and thirdBarrier purely by argument position, so the constructor call must keep this
      // order.
      Barrier topBarrier = ViewBindings.findChildViewById(rootView, id);
      if (topBarrier == null) {
        break missingId;
      }

      id = Ids.details_second_barrier;
      Barrier centerBarrier = ViewBindings.findChildViewById(rootView, id);
      if (centerBarrier == null) {
        break missingId;
      }

      id = Ids.details_third_barrier;
      Barrier bottomBarrier = ViewBindings.findChildViewById(rootView, id);
      if (bottomBarrier == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; otherwise a ClassCastException is
      // thrown even though all nine lookups succeeded.
      return new DetailsBinding((ConstraintLayout) rootView, labelView, valueView, captionView,
          iconView, textView, imageView, topBarrier, centerBarrier, bottomBarrier);
    }
    // Reached only through a break. getResourceName turns the int into a package:type/entry string
    // for the message; for example, a missing details_caption reports that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
