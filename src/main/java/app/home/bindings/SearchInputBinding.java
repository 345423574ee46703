/*
 * Binds the toolbar_search layout to typed fields under a ConstraintLayout root: a RecyclerView, a
 * ProgressBar, a TextInputEditText, three TextViews and an AppCompat Toolbar. inflate creates the
 * tree. bind fills all seven fields, or throws with the first id it fails to find.
 */
package app.home.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;

import io.aldefen.home.R;

public final class SearchInputBinding implements ViewBinding {
  /**
   * getRoot returns this view. bind casts it to ConstraintLayout, so another root type throws
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextInputEditText inputField;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final Toolbar toolbar;

  private SearchInputBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull TextView titleText,
      @NonNull ProgressBar progressBar, @NonNull TextInputEditText inputField,
      @NonNull TextView labelText, @NonNull TextView valueText, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.titleText = titleText;
    this.progressBar = progressBar;
    this.inputField = inputField;
    this.labelText = labelText;
    this.valueText = valueText;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchInputBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and false, so the search tree is created detached and has no parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated unattached and added afterwards, so the root is returned. parent must
    // be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.toolbar_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchInputBinding bind(@NonNull View rootView) {
    // Look up each child view; stop at the first one that is missing.
    int id;
    missingId: {
      // Field names differ from the ids. recyclerView is resultsRecyclerView, titleText is
      // emptyText and inputField is searchInput. labelText is captionText and valueText is
      // headlineText.
      id = R.id.resultsRecyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.emptyText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.searchInput;
      // The view under searchInput must be a TextInputEditText. A plain EditText would throw
      // ClassCastException at this assignment.
      TextInputEditText inputField = ViewBindings.findChildViewById(rootView, id);
      if (inputField == null) {
        break missingId;
      }

      id = R.id.captionText;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.headlineText;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new SearchInputBinding((ConstraintLayout) rootView, recyclerView, titleText,
          progressBar, inputField, labelText, valueText, toolbar);
    }
    // If six views are found and only toolbar is missing, id is toolbar and the message names that
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
