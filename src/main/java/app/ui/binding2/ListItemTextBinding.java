/*
 * Binds a list item made of a ConstraintLayout root and two text views, and exposes the root a
 * second time as contentLayout. It has only bind, which NumberPadLayoutBinding calls on its
 * content child. bind finds list_item_text and then main_text, and throws an exception naming
 * whichever is missing first.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.Ids;

public final class ListItemTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final AppCompatTextView titleView;

  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * Private, so only bind creates instances.
   */
  private ListItemTextBinding(@NonNull ConstraintLayout rootView, @NonNull TextView textView,
      @NonNull AppCompatTextView titleView, @NonNull ConstraintLayout contentLayout) {
    this.rootView = rootView;
    this.textView = textView;
    this.titleView = titleView;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemTextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = Ids.list_item_text;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = Ids.main_text;
      // The same Ids.main_text resolves to a TextInputEditText in FormFieldsBinding. Here the view
      // must be an AppCompatTextView, or the assignment throws ClassCastException.
      AppCompatTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The root itself serves as the content layout.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      // The first and last arguments are the same object, so getRoot() and contentLayout return
      // one view. A root that is not a ConstraintLayout has already failed at the cast above.
      return new ListItemTextBinding((ConstraintLayout) rootView, textView, titleView,
          contentLayout);
    }
    // Reached only after a break, with id left at the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
