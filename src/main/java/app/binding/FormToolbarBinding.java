/*
 * Gives typed access to the form-toolbar layout's views: a loading button, title and subtitle
 * text, a text input with its layout, and a toolbar, all under a ConstraintLayout root. Both
 * inflate methods build the view tree and then hand its root to bind. Callers that already hold
 * the tree can call bind directly. bind looks up the six children in a fixed order and builds the
 * object only when all are found; otherwise it throws, naming the first missing id.
 */
package app.binding;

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

import io.aldefen.ui_widgets.widget.LoadingButton;
import io.aldefen.ui_widgets.widget.AldefenTextInputEditText;
import io.aldefen.ui_widgets.widget.AldefenTextInputLayout;

import resources.Layouts;
import resources.ViewIds;

/**
 * The constructor is private, so instances come only from bind, and every public field is non-null
 * in any returned binding.
 */
public final class FormToolbarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LoadingButton submitButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final AldefenTextInputEditText inputField;

  @NonNull
  public final AldefenTextInputLayout inputLayout;

  /**
   * This field is filled from the shared header_text id, not a form-toolbar id. It is whichever
   * child under the root carries that id.
   */
  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final Toolbar toolbar;

  private FormToolbarBinding(
      @NonNull ConstraintLayout rootView, @NonNull LoadingButton submitButton,
      @NonNull TextView titleText, @NonNull AldefenTextInputEditText inputField,
      @NonNull AldefenTextInputLayout inputLayout, @NonNull TextView subtitleText,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.submitButton = submitButton;
    this.titleText = titleText;
    this.inputField = inputField;
    this.inputLayout = inputLayout;
    this.subtitleText = subtitleText;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater use parent only for layout params. Attaching is done by
    // hand below, so bind always gets the inflated root and not the parent. When attachToParent is
    // true, parent must be non-null or addView throws.
    View root = inflater.inflate(Layouts.form_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormToolbarBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    // id always holds the id of the lookup in progress. A break therefore leaves it naming the
    // view that was not found, while reaching the return skips the throw.
    missingId: {
      id = ViewIds.form_toolbar_submit_button;
      LoadingButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = ViewIds.form_toolbar_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.form_toolbar_input;
      AldefenTextInputEditText inputField = ViewBindings.findChildViewById(rootView, id);
      if (inputField == null) {
        break missingId;
      }

      id = ViewIds.form_toolbar_input_layout;
      AldefenTextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = ViewIds.header_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast needs a ConstraintLayout root; any other root type throws ClassCastException
      // here, after all lookups have succeeded.
      return new FormToolbarBinding((ConstraintLayout) rootView, submitButton, titleText,
          inputField, inputLayout, subtitleText, toolbar);
    }
    // Example: if the title and the toolbar are both absent, the break fires at
    // form_toolbar_title, so the message names that resource and not toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
