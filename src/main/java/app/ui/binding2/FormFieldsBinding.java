/*
 * Binds the form_fields layout, a ConstraintLayout with a text input, three text views, two icons
 * and three barriers. bind looks up the nine children in a fixed order, halting at the first
 * missing id and throwing an exception that names it. When all are found, it stores them with the
 * root in a FormFieldsBinding. inflate builds the tree from Layouts.form_fields and hands the root
 * to bind.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;

import res.Ids;
import res.Layouts;

public final class FormFieldsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputEditText inputField;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final Barrier startBarrier;

  @NonNull
  public final Barrier endBarrier;

  @NonNull
  public final ImageView leadingIcon;

  @NonNull
  public final TextView valueView;

  @NonNull
  public final Barrier bottomBarrier;

  @NonNull
  public final ImageView trailingIcon;

  /**
   * Private, so every instance comes from bind with all nine views already resolved.
   */
  private FormFieldsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputEditText inputField, @NonNull TextView titleView,
      @NonNull TextView subtitleView, @NonNull Barrier startBarrier, @NonNull Barrier endBarrier,
      @NonNull ImageView leadingIcon, @NonNull TextView valueView, @NonNull Barrier bottomBarrier,
      @NonNull ImageView trailingIcon) {
    this.rootView = rootView;
    this.inputField = inputField;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.startBarrier = startBarrier;
    this.endBarrier = endBarrier;
    this.leadingIcon = leadingIcon;
    this.valueView = valueView;
    this.bottomBarrier = bottomBarrier;
    this.trailingIcon = trailingIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormFieldsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // false keeps the tree detached until the optional addView below; a null parent only works
    // when attachToParent is false.
    View root = inflater.inflate(Layouts.form_fields, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormFieldsBinding bind(@NonNull View rootView) {
    // id is updated before each lookup so that, after a break, the throw names the exact view that
    // was missing.
    int id;
    missingId: {
      // Ids.main_text is also used by ListItemTextBinding for an AppCompatTextView. Here it must
      // resolve to a TextInputEditText, because the generic result is cast to the local's type and
      // a mismatch raises ClassCastException.
      id = Ids.main_text;
      TextInputEditText inputField = ViewBindings.findChildViewById(rootView, id);
      if (inputField == null) {
        break missingId;
      }

      id = Ids.form_title;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = Ids.form_subtitle;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = Ids.form_start_barrier;
      // startFabBarrier and endFabBarrier are stored as startBarrier and endBarrier by argument
      // position in the constructor call below.
      Barrier startFabBarrier = ViewBindings.findChildViewById(rootView, id);
      if (startFabBarrier == null) {
        break missingId;
      }

      id = Ids.form_end_barrier;
      Barrier endFabBarrier = ViewBindings.findChildViewById(rootView, id);
      if (endFabBarrier == null) {
        break missingId;
      }

      id = Ids.form_leading_icon;
      ImageView leadingIcon = ViewBindings.findChildViewById(rootView, id);
      if (leadingIcon == null) {
        break missingId;
      }

      id = Ids.form_value;
      TextView valueView = ViewBindings.findChildViewById(rootView, id);
      if (valueView == null) {
        break missingId;
      }

      id = Ids.form_bottom_barrier;
      // This local is passed in the bottomBarrier position, so the public field is named
      // bottomBarrier.
      Barrier endSubtitleBarrier = ViewBindings.findChildViewById(rootView, id);
      if (endSubtitleBarrier == null) {
        break missingId;
      }

      id = Ids.trailing_icon;
      // trailing_icon carries no form_ prefix and is also looked up by SummaryBinding; each search
      // stays under its own root.
      ImageView trailingIcon = ViewBindings.findChildViewById(rootView, id);
      if (trailingIcon == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter order, since several arguments
      // share a type and a swap would still compile. The cast requires a ConstraintLayout root.
      return new FormFieldsBinding((ConstraintLayout) rootView, inputField, titleView, subtitleView,
          startFabBarrier, endFabBarrier, leadingIcon, valueView, endSubtitleBarrier, trailingIcon);
    }
    // Reached only after a break; getResourceName gives a package:type/entry string for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
