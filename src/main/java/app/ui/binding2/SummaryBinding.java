/*
 * Binds the summary layout, a ConstraintLayout with four text views, two icons and two barriers.
 * bind fetches eight children in a fixed order, stopping at the first missing one and throwing an
 * exception that names its id. When all are found, it returns a SummaryBinding that holds them
 * with the root. inflate builds the tree from Layouts.summary and hands the root to bind.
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

public final class SummaryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final TextView amountView;

  @NonNull
  public final Barrier startBarrier;

  @NonNull
  public final Barrier endBarrier;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final TextView footnoteView;

  /**
   * Private, so only bind creates instances, after all eight lookups have succeeded.
   */
  private SummaryBinding(@NonNull ConstraintLayout rootView, @NonNull TextView titleView,
      @NonNull TextView subtitleView, @NonNull TextView amountView, @NonNull Barrier startBarrier,
      @NonNull Barrier endBarrier, @NonNull ImageView leftIcon, @NonNull ImageView rightIcon,
      @NonNull TextView footnoteView) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.amountView = amountView;
    this.startBarrier = startBarrier;
    this.endBarrier = endBarrier;
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.footnoteView = footnoteView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SummaryBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // false keeps the tree detached while the parent supplies layout parameters; addView attaches
    // it only when asked.
    View root = inflater.inflate(Layouts.summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SummaryBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress, so after a break the throw names the view that was
    // missing.
    int id;
    missingId: {
      id = Ids.summary_title;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = Ids.summary_subtitle;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = Ids.summary_amount;
      TextView amountView = ViewBindings.findChildViewById(rootView, id);
      if (amountView == null) {
        break missingId;
      }

      id = Ids.summary_start_barrier;
      // startFabBarrier and endFabBarrier end up in startBarrier and endBarrier purely by argument
      // position.
      Barrier startFabBarrier = ViewBindings.findChildViewById(rootView, id);
      if (startFabBarrier == null) {
        break missingId;
      }

      id = Ids.summary_end_barrier;
      Barrier endFabBarrier = ViewBindings.findChildViewById(rootView, id);
      if (endFabBarrier == null) {
        break missingId;
      }

      id = Ids.summary_left_icon;
      ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      // rightIcon comes from Ids.trailing_icon, which has no summary_ prefix and is also used by
      // FormFieldsBinding; each lookup searches only under its own root.
      id = Ids.trailing_icon;
      ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      id = Ids.summary_footnote;
      TextView footnoteView = ViewBindings.findChildViewById(rootView, id);
      if (footnoteView == null) {
        break missingId;
      }

      // Several arguments share a type, so a reordering would still compile and silently swap
      // views; the order must track the constructor. The cast requires a ConstraintLayout root.
      return new SummaryBinding((ConstraintLayout) rootView, titleView, subtitleView, amountView,
          startFabBarrier, endFabBarrier, leftIcon, rightIcon, footnoteView);
    }
    // Reached only after a break; getResourceName yields a package:type/entry string for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
