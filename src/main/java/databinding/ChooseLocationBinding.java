/*
 * Binds the location picker: a back button, a search field and the list of locations under a
 * LinearLayout root. inflate inflates the layout, attaches it by hand when asked, and passes the
 * root to bind. bind looks up the three children in order inside a labelled block. A missing child
 * breaks out with its id kept, and that id becomes a NullPointerException naming the resource. The
 * holder is built only when all three are found.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.aldefen.R;

/**
 * Binding for R.layout.choose_location.
 */
public final class ChooseLocationBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.ImageView backButton;

  @NonNull
  public final android.widget.EditText searchInput;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView locationsList;

  private ChooseLocationBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.ImageView backButton, @NonNull android.widget.EditText searchInput, @NonNull androidx.recyclerview.widget.RecyclerView locationsList) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.searchInput = searchInput;
    this.locationsList = locationsList;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChooseLocationBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the caller gets an unattached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChooseLocationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout params here. Attaching through addView afterwards keeps the
    // returned view the layout root, so bind searches the right tree.
    View root = inflater.inflate(R.layout.choose_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChooseLocationBinding bind(@NonNull View rootView) {
    int id;
    // If searchInput is absent, for example, id is R.id.searchInput when the block breaks, and the
    // message names that id.
    missingId: {
      id = R.id.backButton;
      android.widget.ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.searchInput;
      android.widget.EditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.locationsList;
      androidx.recyclerview.widget.RecyclerView locationsList = ViewBindings.findChildViewById(rootView, id);
      if (locationsList == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, or this cast throws ClassCastException.
      return new ChooseLocationBinding((android.widget.LinearLayout) rootView, backButton, searchInput, locationsList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
