/*
 * Binds a form screen with a ConstraintLayout root, a title, a message, a loading submit button,
 * an icon and a toolbar. The one-argument inflate delegates to the three-argument one, which
 * inflates the layout and always finishes in bind. bind searches for the five views in a fixed
 * order and stops at the first one missing, so a returned binding always has every field set. The
 * root must be a ConstraintLayout for the final cast to succeed.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import io.aldefen.ui_widgets.widget.LoadingButton;

import profile.flags.IdRes;
import profile.flags.LayoutRes;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding for the {@link LayoutRes#loading_form} layout.
 */
public final class LoadingFormBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final LoadingButton submitButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final Toolbar toolbar;

  private LoadingFormBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView iconImage,
      @NonNull TextView messageText, @NonNull LoadingButton submitButton,
      @NonNull TextView titleText, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.messageText = messageText;
    this.submitButton = submitButton;
    this.titleText = titleText;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingFormBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent there is nothing to take layout params from and nothing to attach to, so the
    // caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given it shapes the root's layout params; attaching still happens only
    // through addView, which needs that parent to be non-null.
    View root = inflater.inflate(LayoutRes.loading_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingFormBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the first missing view.
    int id;
    missingId: {
      // Lookups run title, message, submit button, icon, toolbar; once one fails, the later views
      // are never searched.
      id = IdRes.form_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = IdRes.message_text;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = IdRes.form_submit_button;
      LoadingButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = IdRes.icon_image;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      // The plain toolbar id is also used by other layouts, but the search is limited to this
      // root, so only this tree's toolbar can match.
      id = IdRes.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, not the lookup order, so each local
      // must go to the parameter of the same type and role.
      return new LoadingFormBinding((ConstraintLayout) rootView, iconImage, messageText,
          submitButton, titleText, toolbar);
    }
    // Example: with message_text absent, id still holds message_text when the break fires, so the
    // exception reads with that resource's name even if icon_image is also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
