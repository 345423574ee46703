/*
 * Binds a scrolling form with a ConstraintLayout root, a header, a subtitle, a loading submit
 * button, a logo, a scroll container, a footer text and a toolbar. The one-argument inflate
 * delegates to the three-argument form, which inflates the scroll_form layout and passes its root
 * to bind. bind runs seven lookups in a fixed order and either returns a binding with all seven
 * views set or throws naming the first id not found. The footer field is filled from the
 * value_text id, so its name does not match the id reported when it is missing.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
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
 * View binding for the {@link LayoutRes#scroll_form} layout.
 */
public final class ScrollFormBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Resolved from IdRes.value_text, not from an id named after the footer.
   */
  @NonNull
  public final TextView footerText;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final ScrollView scrollContainer;

  @NonNull
  public final LoadingButton submitButton;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final Toolbar toolbar;

  private ScrollFormBinding(@NonNull ConstraintLayout rootView, @NonNull TextView footerText,
      @NonNull TextView headerText, @NonNull ImageView logoImage,
      @NonNull ScrollView scrollContainer, @NonNull LoadingButton submitButton,
      @NonNull TextView subtitleText, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.footerText = footerText;
    this.headerText = headerText;
    this.logoImage = logoImage;
    this.scrollContainer = scrollContainer;
    this.submitButton = submitButton;
    this.subtitleText = subtitleText;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScrollFormBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so nothing supplies layout params or attaches the root; the
    // caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScrollFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent shapes the root's layout params; the parent is attached to only through
    // the addView below, which requires a non-null parent.
    View root = inflater.inflate(LayoutRes.scroll_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScrollFormBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the first missing view.
    int id;
    missingId: {
      // Lookups run header, subtitle, submit button, logo, scroll container, footer, toolbar;
      // later views are not searched once one is missing.
      id = IdRes.header_text;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = IdRes.subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = IdRes.submit_button;
      LoadingButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = IdRes.logo_image;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = IdRes.scroll_container;
      ScrollView scrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollContainer == null) {
        break missingId;
      }

      // A missing footer makes the exception name value_text, since that is the id searched here.
      id = IdRes.value_text;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = IdRes.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Arguments are passed in constructor order, which differs from the lookup order; several
      // share the TextView type, so each must go to its matching parameter by position.
      return new ScrollFormBinding((ConstraintLayout) rootView, footerText, headerText, logoImage,
          scrollContainer, submitButton, subtitleText, toolbar);
    }
    // Example: with logo_image and toolbar both absent, the fourth check breaks first and the
    // message names logo_image.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
