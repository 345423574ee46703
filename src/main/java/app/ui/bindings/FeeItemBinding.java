/*
 * View binding for one fee row. inflate builds fee_item and attaches it to a parent only on
 * request, then binds the root. bind looks up a container layout and three text views, title,
 * value and subtitle, in that order, and throws naming the first one absent. All four are
 * required, so a row layout without a subtitle cannot be bound.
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
 * Binding for R.layout.fee_item.
 */
public final class FeeItemBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  /**
   * Looked up among the root's descendants, so this is a nested layout. In AmountFieldBinding, by
   * contrast, the root doubles as the layout field.
   */
  @NonNull
  public final android.widget.LinearLayout container;

  @NonNull
  public final android.widget.TextView title;

  @NonNull
  public final android.widget.TextView value;

  @NonNull
  public final android.widget.TextView subtitle;

  private FeeItemBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.LinearLayout container, @NonNull android.widget.TextView title, @NonNull android.widget.TextView value, @NonNull android.widget.TextView subtitle) {
    this.rootView = rootView;
    this.container = container;
    this.title = title;
    this.value = value;
    this.subtitle = subtitle;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeeItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the row is built detached, and its XML layout params are not resolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeeItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing the parent with attach false lets its type resolve the root's layout params while
    // deferring the add.
    View root = inflater.inflate(R.layout.fee_item, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeeItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup, so the throw after the block reports the one that failed.
      // Here container is checked first.
      id = R.id.container;
      android.widget.LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.title;
      android.widget.TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.value;
      android.widget.TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      id = R.id.subtitle;
      android.widget.TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // Only reached once all four views were found; a root that is not a LinearLayout throws
      // ClassCastException.
      return new FeeItemBinding((android.widget.LinearLayout) rootView, container, title, value, subtitle);
    }
    // getResourceName turns the numeric id into its readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
