/*
 * Inflates button_toolbar without a parent and hands the root to bind, so inflate and an already
 * inflated view share one lookup path. bind resolves the toolbar and then the button by id, and
 * stops with a NullPointerException that names the missing resource.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.appcompat.widget.Toolbar;
import profile.flags.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of the button_toolbar layout: a toolbar over a single button.
 */
public final class ButtonToolbarBinding implements ViewBinding {
  private final LinearLayout root;
  public final Toolbar toolbar;
  public final Button button;

  private ButtonToolbarBinding(LinearLayout root, Toolbar toolbar, Button button) {
    this.root = root;
    this.toolbar = toolbar;
    this.button = button;
  }

  @Override
  public LinearLayout getRoot() {
    return root;
  }

  public static ButtonToolbarBinding inflate(LayoutInflater inflater) {
    // With a null parent and no attach, the root gets no parent-built layout params; the caller
    // adds getRoot() to its container itself.
    return bind(inflater.inflate(R.layout.button_toolbar, null, false));
  }

  public static ButtonToolbarBinding bind(View rootView) {
    // id always holds the id of the latest lookup, so a failure names that view: the toolbar's if
    // it is absent, otherwise the button's.
    int id = R.id.toolbar;
    Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
    if (toolbar != null) {
      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button != null) {
        // The root must be a LinearLayout; any other root type throws ClassCastException here.
        return new ButtonToolbarBinding((LinearLayout) rootView, toolbar, button);
      }
    }
    throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
  }
}
