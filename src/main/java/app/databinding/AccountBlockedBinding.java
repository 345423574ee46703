/*
 * Binds the account_blocked layout. inflate builds the view tree, and bind looks up the included
 * status row and the support button, wrapping the row in its own ButtonBarBinding. The private
 * constructor fills the fields once, so a binding exists only after every required view has been
 * found.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding for the account_blocked layout: the card status row and its contactSupport button.
 */
public final class AccountBlockedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ButtonBarBinding header;

  @NonNull
  public final Button contactSupport;

  private AccountBlockedBinding(@NonNull LinearLayout rootView, @NonNull ButtonBarBinding header, @NonNull Button contactSupport) {
    this.rootView = rootView;
    this.header = header;
    this.contactSupport = contactSupport;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountBlockedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false applies the root's layout params from parent without attaching the
    // view. Attaching is done separately just below.
    View root = inflater.inflate(io.aldefen.R.layout.account_blocked, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountBlockedBinding bind(@NonNull View rootView) {
    View row = ViewBindings.findChildViewById(rootView, io.aldefen.R.id.header);
    Button second = ViewBindings.findChildViewById(rootView, io.aldefen.R.id.contact_support);
    // If either view is missing, this throws. Header is checked first, so its id is named when
    // both are absent.
    if (row == null || second == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(row == null ? io.aldefen.R.id.header : io.aldefen.R.id.contact_support));
    }
    // The root must be a LinearLayout, or the cast throws. The header view is wrapped by
    // ButtonBarBinding.bind, which checks its own four children.
    return new AccountBlockedBinding((LinearLayout) rootView, ButtonBarBinding.bind(row), second);
  }
}
