/*
 * Binds the text_buttons layout to typed fields: two LoadingButtons and three TextViews under a
 * ConstraintLayout root. inflate builds the view tree and hands it to bind. bind finds each child
 * by id, and if one is absent it throws with that id's name.
 */
package app.home.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.aldefen.home.R;
import io.aldefen.ui_widgets.widget.LoadingButton;

public final class ButtonsTextBinding implements ViewBinding {
  /**
   * The layout's top view, returned by getRoot. bind casts the given view to ConstraintLayout, so
   * a root of any other type throws ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LoadingButton primaryButton;

  @NonNull
  public final LoadingButton secondaryButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView valueText;

  private ButtonsTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull LoadingButton primaryButton, @NonNull LoadingButton secondaryButton,
      @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull TextView valueText) {
    this.rootView = rootView;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonsTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached, so the inflater returns the layout root rather than parent,
    // while parent still supplies the layout params. When attachToParent is true, parent is used
    // directly and must be non-null.
    View root = inflater.inflate(R.layout.text_buttons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonsTextBinding bind(@NonNull View rootView) {
    // Look up each child view; stop at the first one that is missing.
    int id;
    missingId: {
      // Field names differ from the ids. primaryButton comes from acceptButton and secondaryButton
      // from declineButton. titleText, subtitleText and valueText come from messageText,
      // captionText and headlineText.
      id = R.id.acceptButton;
      LoadingButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.declineButton;
      LoadingButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = R.id.messageText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.captionText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.headlineText;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      return new ButtonsTextBinding((ConstraintLayout) rootView, primaryButton, secondaryButton,
          titleText, subtitleText, valueText);
    }
    // id still holds the lookup that failed. If messageText is missing, the message ends with its
    // full resource name, in the form package:id/messageText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
