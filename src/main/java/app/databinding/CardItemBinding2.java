/*
 * Binds the card_item layout's views to typed, non-null fields, so callers reach each child
 * without their own findViewById calls. inflate builds the view tree from the layout, optionally
 * adds it to the parent, and hands the root to bind. bind can also be used on a root inflated
 * elsewhere. It looks up 31 required ids in a fixed order and either builds the binding from all
 * of them or throws on the first one absent, so a returned instance never holds a partial set. The
 * preview child is exposed through its own nested binding rather than as a raw view.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import io.aldefen.cards.ui.widget.AldefenCardView;
import io.aldefen.ui_widgets.widget.OptionSwitchView;

import profile.flags.IdRes;
import profile.flags.LayoutRes;

public final class CardItemBinding2 implements ViewBinding {
  /**
   * Returned by getRoot; bind fills it with rootView cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final MaterialButton actionButton;

  /**
   * A ConstraintLayout Group draws nothing itself; changing its visibility or elevation applies
   * that change to the views it references.
   */
  @NonNull
  public final Group contentGroup;

  /**
   * Not a separate child: bind passes the root layout both for this field and for rootLayout, so
   * both point at the same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ConstraintLayout detailsLayout;

  @NonNull
  public final ImageView badgeImage;

  @NonNull
  public final AldefenCardView cardWidget;

  /**
   * Barriers only position other views in the ConstraintLayout and draw nothing, so this field is
   * mainly useful for reading or changing the constraint setup.
   */
  @NonNull
  public final Barrier endBarrier;

  @NonNull
  public final ConstraintLayout footerLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final OptionSwitchView optionSwitch;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final ConstraintLayout rowLayout;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final ImageView leadingIcon;

  @NonNull
  public final ImageView trailingIcon;

  @NonNull
  public final ConstraintLayout actionLayout;

  @NonNull
  public final TextView actionText;

  @NonNull
  public final ImageView actionIcon;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final Barrier topBarrier;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final ImageView statusIcon;

  @NonNull
  public final ConstraintLayout statusLayout;

  /**
   * Nested binding over the view with id preview, built by PreviewBinding.bind as soon as that
   * view is found.
   */
  @NonNull
  public final PreviewBinding previewBinding;

  @NonNull
  public final ImageView previewIcon;

  @NonNull
  public final TextView previewTitle;

  @NonNull
  public final TextView previewSubtitle;

  /**
   * Private, so instances come only from bind after every lookup has succeeded. The parameter
   * order differs from the field order: contentLayout comes second, which is why bind passes the
   * root twice at the start of its call.
   */
  private CardItemBinding2(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout,
      @NonNull MaterialButton actionButton, @NonNull Group contentGroup,
      @NonNull MaterialCardView cardView, @NonNull ImageView iconImage,
      @NonNull TextView titleText, @NonNull ConstraintLayout detailsLayout,
      @NonNull ImageView badgeImage, @NonNull AldefenCardView cardWidget,
      @NonNull Barrier endBarrier, @NonNull ConstraintLayout footerLayout,
      @NonNull ProgressBar progressBar, @NonNull OptionSwitchView optionSwitch,
      @NonNull TextView valueText, @NonNull ConstraintLayout rowLayout,
      @NonNull TextView subtitleText, @NonNull ImageView leadingIcon,
      @NonNull ImageView trailingIcon, @NonNull ConstraintLayout actionLayout,
      @NonNull TextView actionText, @NonNull ImageView actionIcon,
      @NonNull TextView captionText, @NonNull TextView labelText, @NonNull TextView hintText,
      @NonNull Barrier topBarrier, @NonNull TextView statusText, @NonNull ImageView statusIcon,
      @NonNull ConstraintLayout statusLayout, @NonNull PreviewBinding previewBinding,
      @NonNull ImageView previewIcon, @NonNull TextView previewTitle,
      @NonNull TextView previewSubtitle) {
    this.rootLayout = rootView;
    this.actionButton = actionButton;
    this.contentGroup = contentGroup;
    this.contentLayout = contentLayout;
    this.cardView = cardView;
    this.iconImage = iconImage;
    this.titleText = titleText;
    this.detailsLayout = detailsLayout;
    this.badgeImage = badgeImage;
    this.cardWidget = cardWidget;
    this.endBarrier = endBarrier;
    this.footerLayout = footerLayout;
    this.progressBar = progressBar;
    this.optionSwitch = optionSwitch;
    this.valueText = valueText;
    this.rowLayout = rowLayout;
    this.subtitleText = subtitleText;
    this.leadingIcon = leadingIcon;
    this.trailingIcon = trailingIcon;
    this.actionLayout = actionLayout;
    this.actionText = actionText;
    this.actionIcon = actionIcon;
    this.captionText = captionText;
    this.labelText = labelText;
    this.hintText = hintText;
    this.topBarrier = topBarrier;
    this.statusText = statusText;
    this.statusIcon = statusIcon;
    this.statusLayout = statusLayout;
    this.previewBinding = previewBinding;
    this.previewIcon = previewIcon;
    this.previewTitle = previewTitle;
    this.previewSubtitle = previewSubtitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  /**
   * Inflates with attachToRoot false so the inflater still uses parent to build the root's layout
   * params but returns the card's own root rather than parent. addView then attaches it when
   * asked, and bind always receives the card root.
   */
  @NonNull
  public static CardItemBinding2 inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes.card_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup uses findChildViewById, which searches rootView's descendants but not rootView
   * itself. This lets the method rebind an already inflated tree of this layout, such as a reused
   * item view.
   */
  @NonNull
  public static CardItemBinding2 bind(@NonNull View rootView) {
    // Each lookup stores its id first, so the first missing view can be reported by name.
    int id;
    // Labelled block: when every lookup succeeds, control reaches the return at its end. Any break
    // skips that return and lands on the throw below, with id still holding the id that failed.
    missingId: {
      // The cast runs before any lookup, so a root of another type fails with ClassCastException
      // rather than with the missing-view error.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;
      id = IdRes.action_button;
      // The generic result is cast to the variable's type here, so a view that has this id but a
      // different class fails with ClassCastException at this assignment, not with the
      // missing-view error.
      MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = IdRes.content_group;
      Group contentGroup = ViewBindings.findChildViewById(rootView, id);
      if (contentGroup == null) {
        break missingId;
      }

      id = IdRes.card_view;
      MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = IdRes.icon_image;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = IdRes.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = IdRes.details_layout;
      ConstraintLayout detailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailsLayout == null) {
        break missingId;
      }

      id = IdRes.badge_image;
      ImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      id = IdRes.card_widget;
      AldefenCardView cardWidget = ViewBindings.findChildViewById(rootView, id);
      if (cardWidget == null) {
        break missingId;
      }

      id = IdRes.end_barrier;
      Barrier endBarrier = ViewBindings.findChildViewById(rootView, id);
      if (endBarrier == null) {
        break missingId;
      }

      id = IdRes.footer_layout;
      ConstraintLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = IdRes.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = IdRes.option_switch;
      OptionSwitchView optionSwitch = ViewBindings.findChildViewById(rootView, id);
      if (optionSwitch == null) {
        break missingId;
      }

      id = IdRes.value_text;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = IdRes.row_layout;
      ConstraintLayout rowLayout = ViewBindings.findChildViewById(rootView, id);
      if (rowLayout == null) {
        break missingId;
      }

      id = IdRes.subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = IdRes.leading_icon;
      ImageView leadingIcon = ViewBindings.findChildViewById(rootView, id);
      if (leadingIcon == null) {
        break missingId;
      }

      id = IdRes.trailing_icon;
      ImageView trailingIcon = ViewBindings.findChildViewById(rootView, id);
      if (trailingIcon == null) {
        break missingId;
      }

      id = IdRes.action_layout;
      ConstraintLayout actionLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionLayout == null) {
        break missingId;
      }

      id = IdRes.action_text;
      TextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      id = IdRes.action_icon;
      ImageView actionIcon = ViewBindings.findChildViewById(rootView, id);
      if (actionIcon == null) {
        break missingId;
      }

      id = IdRes.caption_text;
      TextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = IdRes.label_text;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = IdRes.hint_text;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = IdRes.top_barrier;
      Barrier topBarrier = ViewBindings.findChildViewById(rootView, id);
      if (topBarrier == null) {
        break missingId;
      }

      id = IdRes.status_text;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = IdRes.status_icon;
      ImageView statusIcon = ViewBindings.findChildViewById(rootView, id);
      if (statusIcon == null) {
        break missingId;
      }

      id = IdRes.status_layout;
      ConstraintLayout statusLayout = ViewBindings.findChildViewById(rootView, id);
      if (statusLayout == null) {
        break missingId;
      }

      id = IdRes.preview;
      View previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }
      // Built before the remaining three lookups, so an exception from inside PreviewBinding.bind
      // surfaces before those later ids are checked.
      PreviewBinding previewBinding = PreviewBinding.bind(previewView);

      // previewIcon, previewTitle and previewSubtitle are searched from the root rather than
      // through previewBinding, so each resolves to the first matching view found under the root.
      id = IdRes.preview_icon;
      ImageView previewIcon = ViewBindings.findChildViewById(rootView, id);
      if (previewIcon == null) {
        break missingId;
      }

      id = IdRes.preview_title;
      TextView previewTitle = ViewBindings.findChildViewById(rootView, id);
      if (previewTitle == null) {
        break missingId;
      }

      id = IdRes.preview_subtitle;
      TextView previewSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (previewSubtitle == null) {
        break missingId;
      }

      // The root goes in twice, as rootView and as contentLayout. Arguments must follow the
      // constructor's parameter order, and with so many parameters of the same type a swap would
      // still compile.
      return new CardItemBinding2(constraintLayout, constraintLayout, actionButton, contentGroup,
          cardView, iconImage, titleText, detailsLayout, badgeImage, cardWidget, endBarrier,
          footerLayout, progressBar, optionSwitch, valueText, rowLayout, subtitleText, leadingIcon,
          trailingIcon, actionLayout, actionText, actionIcon, captionText, labelText, hintText,
          topBarrier, statusText, statusIcon, statusLayout, previewBinding, previewIcon,
          previewTitle, previewSubtitle);
    }
    // Reached only through a break. Example: if every lookup up to footer_layout succeeds but
    // progress_bar is absent, id still holds IdRes.progress_bar here, and its resource name
    // becomes the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
