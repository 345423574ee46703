/*
 * Gives typed access to the passcode layout under a ConstraintLayout root: a constraint Group, a
 * passcode entry view, a progress bar and a title text. The single inflate method builds the tree
 * and passes its root to bind, which can also be called on an existing tree. bind finds the four
 * children in a fixed order and throws, naming the first missing id, if any is absent.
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
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.aldefen.ui_widgets.widget.EnterPassCodeView;

import resources.Layouts;
import resources.ViewIds;

public final class PasscodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A constraint Group applies changes such as visibility to the views it references. It is held
   * here as a view like the others.
   */
  @NonNull
  public final Group contentGroup;

  @NonNull
  public final EnterPassCodeView passCodeView;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Unlike the toolbar and form bindings, this binding maps the shared header_text id to its
   * title.
   */
  @NonNull
  public final TextView titleText;

  private PasscodeBinding(@NonNull ConstraintLayout rootView, @NonNull Group contentGroup,
      @NonNull EnterPassCodeView passCodeView, @NonNull ProgressBar progressBar,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.contentGroup = contentGroup;
    this.passCodeView = passCodeView;
    this.progressBar = progressBar;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PasscodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Only the layout params come from parent; the manual addView keeps bind working on the
    // inflated root. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(Layouts.passcode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PasscodeBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = ViewIds.passcode_content_group;
      Group contentGroup = ViewBindings.findChildViewById(rootView, id);
      if (contentGroup == null) {
        break missingId;
      }

      id = ViewIds.pass_code_view;
      EnterPassCodeView passCodeView = ViewBindings.findChildViewById(rootView, id);
      if (passCodeView == null) {
        break missingId;
      }

      // progress_bar is a shared id that the verification binding also looks up, not one specific
      // to this layout.
      id = ViewIds.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = ViewIds.header_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root and throws ClassCastException otherwise.
      return new PasscodeBinding((ConstraintLayout) rootView, contentGroup, passCodeView,
          progressBar, titleText);
    }
    // id still holds the id whose lookup broke out of the block. For example, a missing
    // pass_code_view is reported even when header_text is also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
