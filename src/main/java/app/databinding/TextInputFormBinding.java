/*
 * Holds references to a text-input form rooted at a RelativeLayout: an input layout with its edit
 * text, an error view, a submit button, three texts and a Toolbar. inflate builds
 * R.layout.text_input_form and forwards the root to bind. bind looks up eight required ids in
 * order and throws a NullPointerException with the name of the first missing one. Only after every
 * lookup succeeds is the root cast to RelativeLayout and the private constructor called.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import io.aldefen.ui_widgets.widget.LoadingButton;
import io.aldefen.ui_widgets.widget.RetryableErrorView;
import io.aldefen.ui_widgets.widget.AldefenTextInputEditText;
import io.aldefen.ui_widgets.widget.AldefenTextInputLayout;
import profile.flags.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TextInputFormBinding implements ViewBinding {

  private final RelativeLayout root;

  public final LoadingButton actionButton;

  public final RetryableErrorView errorView;

  public final TextView hintView;

  /**
   * Found by its own id, independently of inputLayout; bind does not check that it sits inside
   * inputLayout.
   */
  public final AldefenTextInputEditText inputEditText;

  public final AldefenTextInputLayout inputLayout;

  /**
   * Filled from R.id.titleView, whereas the titleView field takes R.id.inputTitleView; hintView
   * likewise comes from R.id.subtitleView, and actionButton from R.id.submitButton.
   */
  public final TextView labelView;

  public final Toolbar toolbar;

  public final TextView titleView;

  private TextInputFormBinding(RelativeLayout root, TextView titleView,
      AldefenTextInputEditText inputEditText, AldefenTextInputLayout inputLayout,
      RetryableErrorView errorView, LoadingButton actionButton, TextView labelView,
      TextView hintView, Toolbar toolbar) {
    this.root = root;
    this.actionButton = actionButton;
    this.errorView = errorView;
    this.hintView = hintView;
    this.inputEditText = inputEditText;
    this.inputLayout = inputLayout;
    this.labelView = labelView;
    this.toolbar = toolbar;
    this.titleView = titleView;
  }

  @Override
  public RelativeLayout getRoot() {
    return root;
  }

  public static TextInputFormBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching, so the returned view is the form's RelativeLayout. Adding it to
   * the parent is done separately, and true with a null parent throws at addView.
   */
  public static TextInputFormBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.text_input_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static TextInputFormBinding bind(View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.inputTitleView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.inputEditText;
      AldefenTextInputEditText inputEditText = ViewBindings.findChildViewById(rootView, id);
      if (inputEditText == null) {
        break missingId;
      }

      id = R.id.inputLayout;
      AldefenTextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = R.id.inputErrorView;
      RetryableErrorView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.submitButton;
      LoadingButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.titleView;
      TextView labelView = ViewBindings.findChildViewById(rootView, id);
      if (labelView == null) {
        break missingId;
      }

      id = R.id.subtitleView;
      TextView hintView = ViewBindings.findChildViewById(rootView, id);
      if (hintView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // titleView, labelView and hintView are all TextView and go in by position, so the argument
      // order alone decides which id ends up in which field.
      return new TextInputFormBinding((RelativeLayout) rootView, titleView, inputEditText,
          inputLayout, errorView, actionButton, labelView, hintView, toolbar);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
