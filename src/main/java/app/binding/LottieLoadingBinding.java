/*
 * Gives typed access to the loading layout's eleven child views under a ConstraintLayout root. The
 * children are a Lottie animation view, five progress bars, a loading button, two plain divider
 * views, and title and subtitle text. Both inflate methods build the tree and pass its root to
 * bind. bind looks up each child by id in a fixed order and returns a binding only when every
 * lookup succeeds; the first failure ends the search and throws with that id's resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import io.aldefen.ui_widgets.widget.LoadingButton;

import resources.Layouts;
import resources.ViewIds;

/**
 * The private constructor leaves bind as the only way to build an instance, so each field is
 * non-null in any returned binding.
 */
public final class LottieLoadingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final ProgressBar spinner;

  @NonNull
  public final LoadingButton actionButton;

  @NonNull
  public final ProgressBar spinnerTwo;

  /**
   * The dividers are typed as plain View, so callers get only the base View API for them without a
   * cast.
   */
  @NonNull
  public final View dividerTop;

  @NonNull
  public final ProgressBar spinnerThree;

  @NonNull
  public final ProgressBar spinnerFour;

  @NonNull
  public final View dividerBottom;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ProgressBar spinnerFive;

  /**
   * This field is bound through the shared header_text id, which other bindings in this package
   * also look up. Here it fills the subtitle slot.
   */
  @NonNull
  public final TextView subtitleText;

  private LottieLoadingBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView animationView, @NonNull ProgressBar spinner,
      @NonNull LoadingButton actionButton, @NonNull ProgressBar spinnerTwo,
      @NonNull View dividerTop, @NonNull ProgressBar spinnerThree, @NonNull ProgressBar spinnerFour,
      @NonNull View dividerBottom, @NonNull TextView titleText, @NonNull ProgressBar spinnerFive,
      @NonNull TextView subtitleText) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.spinner = spinner;
    this.actionButton = actionButton;
    this.spinnerTwo = spinnerTwo;
    this.dividerTop = dividerTop;
    this.spinnerThree = spinnerThree;
    this.spinnerFour = spinnerFour;
    this.dividerBottom = dividerBottom;
    this.titleText = titleText;
    this.spinnerFive = spinnerFive;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LottieLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root has no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LottieLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; parent only supplies layout params. The manual addView keeps
    // the inflated root, not the parent, as the view passed to bind. A true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(Layouts.lottie_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LottieLoadingBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    // Each lookup first stores its id in id, so after any break the code below knows which of the
    // eleven views was missing.
    missingId: {
      id = ViewIds.animation_view;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = ViewIds.loading_spinner;
      ProgressBar spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = ViewIds.loading_action_button;
      LoadingButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ViewIds.loading_spinner_two;
      ProgressBar spinnerTwo = ViewBindings.findChildViewById(rootView, id);
      if (spinnerTwo == null) {
        break missingId;
      }

      id = ViewIds.loading_divider_top;
      View dividerTop = ViewBindings.findChildViewById(rootView, id);
      if (dividerTop == null) {
        break missingId;
      }

      id = ViewIds.loading_spinner_three;
      ProgressBar spinnerThree = ViewBindings.findChildViewById(rootView, id);
      if (spinnerThree == null) {
        break missingId;
      }

      id = ViewIds.loading_spinner_four;
      ProgressBar spinnerFour = ViewBindings.findChildViewById(rootView, id);
      if (spinnerFour == null) {
        break missingId;
      }

      id = ViewIds.loading_divider_bottom;
      View dividerBottom = ViewBindings.findChildViewById(rootView, id);
      if (dividerBottom == null) {
        break missingId;
      }

      id = ViewIds.loading_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.loading_spinner_five;
      ProgressBar spinnerFive = ViewBindings.findChildViewById(rootView, id);
      if (spinnerFive == null) {
        break missingId;
      }

      // This lookup comes last, so a missing header_text is reported only when all ten views
      // before it were found.
      id = ViewIds.header_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter order. Several arguments share
      // the ProgressBar type, so a swap would still compile but would bind the wrong spinner.
      return new LottieLoadingBinding((ConstraintLayout) rootView, animationView, spinner,
          actionButton, spinnerTwo, dividerTop, spinnerThree, spinnerFour, dividerBottom, titleText,
          spinnerFive, subtitleText);
    }
    // Example: if loading_spinner_two is absent, the break fires with id equal to that id, and its
    // resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
