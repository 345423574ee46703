/*
 * Binds the section layout, exposing its card_view child as includedRow through a nested
 * ButtonBarBinding. inflate inflates the layout, optionally attaches it, and hands the root to
 * bind, which returns the binding or throws naming the missing id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import profile.flags.IdRes;
import profile.flags.LayoutRes;

public final class SectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ButtonBarBinding includedRow;

  private SectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ButtonBarBinding includedRow) {
    this.rootView = rootView;
    this.includedRow = includedRow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the section root itself, not parent; attaching
    // happens through addView only when requested.
    View root = inflater.inflate(LayoutRes.section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }

    return bind(root);
  }

  @NonNull
  public static SectionBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = IdRes.card_view;
      // Found among rootView's descendants only. If it is absent, id still holds IdRes.card_view
      // at the break.
      View includedRow = ViewBindings.findChildViewById(rootView, id);
      if (includedRow == null) {
        break missingId;
      }
      ButtonBarBinding binding_includedRow = ButtonBarBinding.bind(includedRow);

      return new SectionBinding((ConstraintLayout) rootView, binding_includedRow);
    }
    // Reached only through the break above; the id is turned into its resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
