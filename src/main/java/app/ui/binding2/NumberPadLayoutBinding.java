/*
 * Binds number_pad_layout, whose views are inflated directly into a caller-supplied parent, so
 * that parent becomes the binding's root. inflate adds the layout's views under the parent and
 * then calls bind on it. bind resolves the content child through ListItemTextBinding and then the
 * NumberPadView, and throws an exception naming the first missing id.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.aldefen.ui_widgets.widget.NumberPadView;

import res.Ids;
import res.Layouts;

public final class NumberPadLayoutBinding implements ViewBinding {
  /**
   * Typed as a plain View because the root is whatever parent the caller passed, not a view
   * created by this layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ListItemTextBinding content;

  @NonNull
  public final NumberPadView numberPad;

  private NumberPadLayoutBinding(@NonNull View rootView, @NonNull ListItemTextBinding content,
      @NonNull NumberPadView numberPad) {
    this.rootView = rootView;
    this.content = content;
    this.numberPad = numberPad;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  // The layout is inflated straight into the parent, so the parent is bound as root.
  @NonNull
  public static NumberPadLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is only an annotation, so a null parent can still arrive and is rejected here with
    // the message parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to the non-null parent. Its return value is not kept,
    // because bind searches the parent instead.
    inflater.inflate(Layouts.number_pad_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static NumberPadLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = Ids.content;
      View content = ViewBindings.findChildViewById(rootView, id);
      if (content != null) {
        // A missing text view inside the content item is reported by ListItemTextBinding.bind,
        // before number_pad is tried.
        ListItemTextBinding binding_content = ListItemTextBinding.bind(content);
        id = Ids.number_pad;
        NumberPadView numberPad = ViewBindings.findChildViewById(rootView, id);
        if (numberPad == null) {
          break missingId;
        }

        // No cast is made here, so any View type is accepted as the root.
        return new NumberPadLayoutBinding(rootView, binding_content, numberPad);
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
