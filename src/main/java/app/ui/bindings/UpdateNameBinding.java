/*
 * Inflates or wraps the update_name layout and holds its LinearLayout root, a toolbar, first- and
 * last-name EditTexts each with an error TextView, and an updateBtn LoadingButton. bind resolves
 * these six children by id in field order and builds the binding only when all are present.
 * Otherwise it throws with the name of the first absent id. The inflate overloads only create the
 * tree and delegate to bind.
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
 * Binding for R.layout.update_name.
 */
public final class UpdateNameBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  @NonNull
  public final android.widget.EditText firstNameEt;

  @NonNull
  public final android.widget.TextView firstNameErrorTv;

  @NonNull
  public final android.widget.EditText lastNameEt;

  @NonNull
  public final android.widget.TextView lastNameErrorTv;

  @NonNull
  public final io.aldefen.ui_widgets.widget.LoadingButton updateBtn;

  private UpdateNameBinding(@NonNull android.widget.LinearLayout rootView, @NonNull androidx.appcompat.widget.Toolbar toolbar, @NonNull android.widget.EditText firstNameEt, @NonNull android.widget.TextView firstNameErrorTv, @NonNull android.widget.EditText lastNameEt, @NonNull android.widget.TextView lastNameErrorTv, @NonNull io.aldefen.ui_widgets.widget.LoadingButton updateBtn) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.firstNameEt = firstNameEt;
    this.firstNameErrorTv = firstNameErrorTv;
    this.lastNameEt = lastNameEt;
    this.lastNameErrorTv = lastNameErrorTv;
    this.updateBtn = updateBtn;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UpdateNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UpdateNameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflation never attaches, and parent only supplies layout parameters. parent must be
    // non-null when attachToParent is true because addView is called on it.
    View root = inflater.inflate(R.layout.update_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UpdateNameBinding bind(@NonNull View rootView) {
    // Each lookup writes its id first, so the id that triggered a break is still there when the
    // exception is built after the block.
    int id;
    missingId: {
      id = R.id.toolbar;
      androidx.appcompat.widget.Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.firstNameEt;
      android.widget.EditText firstNameEt = ViewBindings.findChildViewById(rootView, id);
      if (firstNameEt == null) {
        break missingId;
      }

      id = R.id.firstNameErrorTv;
      android.widget.TextView firstNameErrorTv = ViewBindings.findChildViewById(rootView, id);
      if (firstNameErrorTv == null) {
        break missingId;
      }

      id = R.id.lastNameEt;
      android.widget.EditText lastNameEt = ViewBindings.findChildViewById(rootView, id);
      if (lastNameEt == null) {
        break missingId;
      }

      id = R.id.lastNameErrorTv;
      android.widget.TextView lastNameErrorTv = ViewBindings.findChildViewById(rootView, id);
      if (lastNameErrorTv == null) {
        break missingId;
      }

      id = R.id.updateBtn;
      // findChildViewById is generic, so a view of another type under this id fails with
      // ClassCastException at this assignment rather than coming back as null.
      io.aldefen.ui_widgets.widget.LoadingButton updateBtn = ViewBindings.findChildViewById(rootView, id);
      if (updateBtn == null) {
        break missingId;
      }

      // Reached only when all six lookups returned non-null; the root cast assumes update_name's
      // root is a LinearLayout.
      return new UpdateNameBinding((android.widget.LinearLayout) rootView, toolbar, firstNameEt, firstNameErrorTv, lastNameEt, lastNameErrorTv, updateBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
