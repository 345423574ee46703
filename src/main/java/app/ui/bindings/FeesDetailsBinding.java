/*
 * View binding for the fees details screen. inflate builds fees_details and adds it to a parent
 * when asked. bind looks up the toolbar, the refresh layout, the fee list, the progress bar and
 * the retryable error view in that order. The first one missing ends the search with a
 * NullPointerException carrying its resource name. Only when all five are found is the binding
 * built around the LinearLayout root; the final fields are set once and stay fixed.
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
 * Binding for R.layout.fees_details.
 */
public final class FeesDetailsBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  /**
   * Swipe-to-refresh layout that holds the fee list in the screen.
   */
  @NonNull
  public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView feesRecyclerView;

  /**
   * Progress bar shown while the fees load.
   */
  @NonNull
  public final android.widget.ProgressBar loadingProgress;

  /**
   * The screen's error view, from the shared widget package.
   */
  @NonNull
  public final io.aldefen.ui_widgets.widget.RetryableErrorView errorLayout;

  private FeesDetailsBinding(@NonNull android.widget.LinearLayout rootView, @NonNull androidx.appcompat.widget.Toolbar toolbar, @NonNull androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh, @NonNull androidx.recyclerview.widget.RecyclerView feesRecyclerView, @NonNull android.widget.ProgressBar loadingProgress, @NonNull io.aldefen.ui_widgets.widget.RetryableErrorView errorLayout) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.swipeRefresh = swipeRefresh;
    this.feesRecyclerView = feesRecyclerView;
    this.loadingProgress = loadingProgress;
    this.errorLayout = errorLayout;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeesDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent; the XML layout params of the root are not resolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeesDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false so the parent only resolves layout params; attaching is done by
    // hand below.
    View root = inflater.inflate(R.layout.fees_details, parent, false);
    if (attachToParent) {
      // Adding to a null parent throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeesDetailsBinding bind(@NonNull View rootView) {
    int id;
    // When several views are missing, only the first in this order is reported.
    missingId: {
      id = R.id.toolbar;
      androidx.appcompat.widget.Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The id is updated before each lookup, so a break leaves it on the failing view.
      id = R.id.swipeRefresh;
      androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.feesRecyclerView;
      androidx.recyclerview.widget.RecyclerView feesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (feesRecyclerView == null) {
        break missingId;
      }

      id = R.id.loadingProgress;
      android.widget.ProgressBar loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.errorLayout;
      io.aldefen.ui_widgets.widget.RetryableErrorView errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new FeesDetailsBinding((android.widget.LinearLayout) rootView, toolbar, swipeRefresh, feesRecyclerView, loadingProgress, errorLayout);
    }
    // The missing view's full resource name is built only on this failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
