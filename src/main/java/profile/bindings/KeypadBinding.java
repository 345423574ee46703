/*
 * Inflates the keypad layout straight into a given ViewGroup, then binds a delete ImageButton and
 * a ConstraintLayout Group of keys from that same ViewGroup. The container is both the inflation
 * parent and the binding root, so getRoot returns the caller's view, not one created here. bind
 * checks the two ids in order and reports the first one it cannot find.
 */
package profile.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import java.util.Objects;

import io.aldefen.R;

/**
 * The keypad layout has a merge root: it is inflated into the caller's parent (NumberPadView), which
 * is the root here.
 */
public final class KeypadBinding implements ViewBinding {
  @NonNull
  private final ViewGroup rootView;

  @NonNull
  public final ImageButton deleteButton;

  @NonNull
  public final Group numGroup;

  private KeypadBinding(@NonNull ViewGroup rootView, @NonNull ImageButton deleteButton,
      @NonNull Group numGroup) {
    this.rootView = rootView;
    this.deleteButton = deleteButton;
    this.numGroup = numGroup;
  }

  @Override
  @NonNull
  public ViewGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static KeypadBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // A merge root cannot be inflated without a parent, so the null check fails early with a clear
    // message rather than inside the inflater.
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches the merged children to parent at once, which is why bind
    // then searches parent itself.
    inflater.inflate(R.layout.keypad, parent);
    return bind(parent);
  }

  @NonNull
  public static KeypadBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives both lookups one error path: each break leaves the failing id in id,
    // and the block can only be left by a break or the return, so reaching the throw means a view
    // is absent.
    missingId: {
      id = R.id.button_clear;
      ImageButton deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.numGroup;
      Group numGroup = ViewBindings.findChildViewById(rootView, id);
      if (numGroup == null) {
        break missingId;
      }

      // A direct bind call with a View that is not a ViewGroup throws ClassCastException here;
      // inflate always passes a ViewGroup.
      return new KeypadBinding((ViewGroup) rootView, deleteButton, numGroup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
