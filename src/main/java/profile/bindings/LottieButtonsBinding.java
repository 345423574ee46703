/*
 * Turns the lottie_buttons layout into typed references to a Lottie animation, two loading
 * buttons, two text views and a toolbar. Both inflate overloads end in bind, which finds each
 * required child by id and passes it to the private constructor. If any child is absent, binding
 * fails with the missing resource's name. The animation view is bound from id image, primaryButton
 * from main_button and secondaryButton from other_button.
 */
package profile.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import io.aldefen.ui_widgets.widget.LoadingButton;

import profile.R;

public final class LottieButtonsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as LottieAnimationView, so the view with id image must be of that type in the layout.
   */
  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final LoadingButton primaryButton;

  @NonNull
  public final LoadingButton secondaryButton;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * The primary button comes before the animation view in this parameter list, and bind passes its
   * arguments in that order.
   */
  private LottieButtonsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LoadingButton primaryButton, @NonNull LottieAnimationView animationView,
      @NonNull LoadingButton secondaryButton, @NonNull TextView subtitleView,
      @NonNull TextView titleView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.primaryButton = primaryButton;
    this.animationView = animationView;
    this.secondaryButton = secondaryButton;
    this.subtitleView = subtitleView;
    this.titleView = titleView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LottieButtonsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so the root has no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LottieButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params; addView attaches the root when asked, and a null
    // parent then throws.
    View root = inflater.inflate(R.layout.lottie_buttons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LottieButtonsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      // main_button is checked first and other_button third. If main_button is missing, the
      // message names it and no later lookup runs.
      id = R.id.main_button;
      LoadingButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.image;
      // The generic lookup returns the view as LottieAnimationView; a view of another type with id
      // image fails when assigned here.
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.other_button;
      LoadingButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Requires a ConstraintLayout root; any other type throws ClassCastException.
      return new LottieButtonsBinding((ConstraintLayout) rootView, primaryButton, animationView,
          secondaryButton, subtitleView, titleView, toolbar);
    }
    // Only a break reaches this point, with id holding the lookup that returned null. Its resource
    // name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
