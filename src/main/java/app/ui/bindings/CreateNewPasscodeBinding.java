/*
 * View binding for the new-passcode screen. inflate builds the layout and adds it to a parent when
 * asked, then passes the root to bind. bind finds the toolbar and the passcode entry view under a
 * LinearLayout root, or throws a NullPointerException naming the first missing one.
 */
package app.ui.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.aldefen.R;

/**
 * Binding for R.layout.create_new_passcode.
 */
public final class CreateNewPasscodeBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  @NonNull
  public final io.aldefen.ui_widgets.widget.EnterPassCodeView enterPassCodeView;

  private CreateNewPasscodeBinding(@NonNull android.widget.LinearLayout rootView, @NonNull androidx.appcompat.widget.Toolbar toolbar, @NonNull io.aldefen.ui_widgets.widget.EnterPassCodeView enterPassCodeView) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.enterPassCodeView = enterPassCodeView;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreateNewPasscodeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes from XML are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreateNewPasscodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false even when a parent is given, so the parent only supplies layout
    // params. Attaching is done by hand below, so the root itself is what gets bound.
    View root = inflater.inflate(R.layout.create_new_passcode, parent, false);
    if (attachToParent) {
      // parent is nullable, so null with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreateNewPasscodeBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run toolbar first. If both views are missing, only toolbar is reported.
    missingId: {
      id = R.id.toolbar;
      androidx.appcompat.widget.Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.enterPassCodeView;
      io.aldefen.ui_widgets.widget.EnterPassCodeView enterPassCodeView = ViewBindings.findChildViewById(rootView, id);
      if (enterPassCodeView == null) {
        break missingId;
      }

      // The layout's root must be a LinearLayout for this cast.
      return new CreateNewPasscodeBinding((android.widget.LinearLayout) rootView, toolbar, enterPassCodeView);
    }
    // The missing id is reported by its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
