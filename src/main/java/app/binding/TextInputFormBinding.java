/*
 * Gives typed access to the text-input form layout under a ConstraintLayout root: a loading
 * button, an input field with its input layout, and title and subtitle texts. inflate builds the
 * tree and forwards its root to bind, which can also be called directly on a tree. bind finds the
 * five children in a fixed order and builds the binding only when all are present; otherwise it
 * throws, naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.aldefen.ui_widgets.widget.LoadingButton;
import io.aldefen.ui_widgets.widget.AldefenTextInputEditText;
import io.aldefen.ui_widgets.widget.AldefenTextInputLayout;

import resources.Layouts;
import resources.ViewIds;

/**
 * The private constructor means bind is the only source of instances, so all fields are non-null
 * once returned.
 */
public final class TextInputFormBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LoadingButton submitButton;

  @NonNull
  public final AldefenTextInputEditText inputField;

  @NonNull
  public final AldefenTextInputLayout inputLayout;

  /**
   * The title comes from a form-specific id, while the subtitle below uses the shared header_text
   * id.
   */
  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  private TextInputFormBinding(@NonNull ConstraintLayout rootView,
      @NonNull LoadingButton submitButton, @NonNull AldefenTextInputEditText inputField,
      @NonNull AldefenTextInputLayout inputLayout, @NonNull TextView titleText,
      @NonNull TextView subtitleText) {
    this.rootView = rootView;
    this.submitButton = submitButton;
    this.inputField = inputField;
    this.inputLayout = inputLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextInputFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so bind always gets the inflated root. The optional addView
    // below needs a non-null parent.
    View root = inflater.inflate(Layouts.text_input_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextInputFormBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    // Each lookup stores its id before searching, so leaving the block by break leaves id naming
    // the missing view.
    missingId: {
      id = ViewIds.text_input_submit_button;
      LoadingButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = ViewIds.text_input_field;
      AldefenTextInputEditText inputField = ViewBindings.findChildViewById(rootView, id);
      if (inputField == null) {
        break missingId;
      }

      id = ViewIds.text_input_layout;
      AldefenTextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = ViewIds.text_input_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Last in the order, so a missing header_text is reported only when the four earlier views
      // were all found.
      id = ViewIds.header_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root and throws ClassCastException for any other root
      // type.
      return new TextInputFormBinding((ConstraintLayout) rootView, submitButton, inputField,
          inputLayout, titleText, subtitleText);
    }
    // Example: if text_input_field is missing, lookup stops with id equal to text_input_field, and
    // that name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
