/*
 * Inflates the number_pad layout directly into a caller-supplied parent, then binds that parent as
 * the root. bind requires two children: a NumberPadView and the included passcode_layout view. The
 * included view is handed to IncludedBinding.bind, and the result is kept as passcodeLayout.
 */
package profile.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.aldefen.ui_widgets.widget.NumberPadView;

import java.util.Objects;

import profile.R;

public final class NumberPadBinding implements ViewBinding {
  /**
   * Typed as plain View because the root here is the caller's parent, which bind never casts.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final IncludedBinding passcodeLayout;

  @NonNull
  public final NumberPadView numberPad;

  private NumberPadBinding(@NonNull View rootView, @NonNull IncludedBinding included,
      @NonNull NumberPadView numberPad) {
    this.rootView = rootView;
    this.passcodeLayout = included;
    this.numberPad = numberPad;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static NumberPadBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Rejects a null parent with a NullPointerException whose message is "parent", before any
    // inflation runs.
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate with a non-null parent adds the layout's views into parent, so bind
    // searches parent itself.
    inflater.inflate(R.layout.number_pad, parent);
    return bind(parent);
  }

  @NonNull
  public static NumberPadBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      // The keypad is looked up before the included layout. If both are missing, keypad_layout is
      // the id reported.
      id = R.id.keypad_layout;
      NumberPadView numberPad = ViewBindings.findChildViewById(rootView, id);
      if (numberPad == null) {
        break missingId;
      }

      id = R.id.passcode_layout;
      View included = ViewBindings.findChildViewById(rootView, id);
      if (included == null) {
        break missingId;
      }
      // The included view gets its own binding, exposed as passcodeLayout.
      IncludedBinding binding_included = IncludedBinding.bind(included);

      // rootView is stored as given, so getRoot returns whatever view was bound; after inflate
      // that is the caller's parent.
      return new NumberPadBinding(rootView, binding_included, numberPad);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
