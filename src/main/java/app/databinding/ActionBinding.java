/*
 * Binds the action layout, a LinearLayout holding a toolbar and a button, by inflating it detached
 * and looking up both views by id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding for the action layout: a toolbar and one button.
 */
public final class ActionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final Button button;

  private ActionBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull Button button) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.button = button;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated with a null root, so the layout_ attributes on the XML root are dropped and the
    // caller has to attach the returned view itself.
    return bind(inflater.inflate(io.aldefen.R.layout.action, null, false));
  }

  @NonNull
  public static ActionBinding bind(@NonNull View rootView) {
    Toolbar toolbar = ViewBindings.findChildViewById(rootView, io.aldefen.R.id.toolbar);
    Button button = ViewBindings.findChildViewById(rootView, io.aldefen.R.id.button);
    // If a view is missing, this throws a NullPointerException naming the toolbar id when the
    // toolbar is absent, otherwise the button id.
    if (toolbar == null || button == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(toolbar == null ? io.aldefen.R.id.toolbar : io.aldefen.R.id.button));
    }
    // The root must be a LinearLayout, or the cast throws.
    return new ActionBinding((LinearLayout) rootView, toolbar, button);
  }
}
