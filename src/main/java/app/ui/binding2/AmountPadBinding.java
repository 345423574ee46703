/*
 * Binding for a merge layout that has no root of its own. inflate adds amount_pad's children
 * straight into the given parent and binds against that parent. bind finds the amount field and
 * keys containers and hands each to AmountFieldBinding and AmountKeysBinding, which find their own
 * children.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.aldefen.R;

/**
 * Binds amount_pad, a merge layout inflated into its parent: the amount field above the keys.
 */
public final class AmountPadBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AmountFieldBinding content;

  @NonNull
  public final AmountKeysBinding numberPad;

  private AmountPadBinding(@NonNull View rootView, @NonNull AmountFieldBinding content,
      @NonNull AmountKeysBinding numberPad) {
    this.rootView = rootView;
    this.content = content;
    this.numberPad = numberPad;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AmountPadBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A merge layout must be inflated into a parent and attached. The children become the
    // parent's, so getRoot returns the parent, not a view from amount_pad.
    inflater.inflate(R.layout.amount_pad, parent);
    return bind(parent);
  }

  @NonNull
  public static AmountPadBinding bind(@NonNull View rootView) {
    // Nested ifs replace a labelled block, but id still holds the last lookup tried when the throw
    // is reached.
    int id = R.id.amount_field;
    View content = ViewBindings.findChildViewById(rootView, id);
    if (content != null) {
      id = R.id.amount_keys;
      View keys = ViewBindings.findChildViewById(rootView, id);
      if (keys != null) {
        // The nested binds can throw too, naming an inner id such as error_text rather than
        // amount_field or amount_keys.
        return new AmountPadBinding(rootView, AmountFieldBinding.bind(content), AmountKeysBinding.bind(keys));
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
