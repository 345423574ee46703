/*
 * View binding for the limits details screen. inflate builds limits_details, optionally adds it to
 * a parent, and binds the root. bind finds seven views in a fixed order: toolbar, refresh layout,
 * scroll container, limits list, limited-access text, progress bar and error view. The first
 * absent one ends the search with a NullPointerException naming it. The binding exists only when
 * all seven are present under a LinearLayout root, so none of its view fields is ever null.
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
 * Binding for R.layout.limits_details.
 */
public final class LimitsDetailsBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  /**
   * Swipe-to-refresh layout of the screen.
   */
  @NonNull
  public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh;

  /**
   * Scroll container that holds the limits content.
   */
  @NonNull
  public final androidx.core.widget.NestedScrollView limitsViewContainer;

  /**
   * The limits list inside the scroll container.
   */
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView limitsRecycler;

  /**
   * Text view for limited-access profiles; it is found and held like the others and is required.
   */
  @NonNull
  public final android.widget.TextView limitedAccessProfileTv;

  /**
   * Progress bar shown while the limits load.
   */
  @NonNull
  public final android.widget.ProgressBar loadingProgress;

  /**
   * The screen's error view, from the shared widget package.
   */
  @NonNull
  public final io.aldefen.ui_widgets.widget.RetryableErrorView errorLayout;

  private LimitsDetailsBinding(@NonNull android.widget.LinearLayout rootView, @NonNull androidx.appcompat.widget.Toolbar toolbar, @NonNull androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh, @NonNull androidx.core.widget.NestedScrollView limitsViewContainer, @NonNull androidx.recyclerview.widget.RecyclerView limitsRecycler, @NonNull android.widget.TextView limitedAccessProfileTv, @NonNull android.widget.ProgressBar loadingProgress, @NonNull io.aldefen.ui_widgets.widget.RetryableErrorView errorLayout) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.swipeRefresh = swipeRefresh;
    this.limitsViewContainer = limitsViewContainer;
    this.limitsRecycler = limitsRecycler;
    this.limitedAccessProfileTv = limitedAccessProfileTv;
    this.loadingProgress = loadingProgress;
    this.errorLayout = errorLayout;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LimitsDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's XML layout params are not resolved and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LimitsDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // A parent passed with attach false resolves the root's layout params while the add waits for
    // the check below.
    View root = inflater.inflate(R.layout.limits_details, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException.
      parent.addView(root);
    }
    // The root is returned whether or not it was attached; bind checks its children either way.
    return bind(root);
  }

  @NonNull
  public static LimitsDetailsBinding bind(@NonNull View rootView) {
    int id;
    // A break from anywhere in this block lands on the throw below, with id on the view that
    // failed.
    missingId: {
      // The toolbar is checked first, so it is reported before any other missing view.
      id = R.id.toolbar;
      androidx.appcompat.widget.Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      // If a layout renames or drops this id, binding fails here with the new name missing, not
      // later at first use.
      id = R.id.limitsViewContainer;
      androidx.core.widget.NestedScrollView limitsViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (limitsViewContainer == null) {
        break missingId;
      }

      id = R.id.limitsRecycler;
      androidx.recyclerview.widget.RecyclerView limitsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (limitsRecycler == null) {
        break missingId;
      }

      // Required like the rest, so a layout without this text view cannot be bound at all.
      id = R.id.limitedAccessProfileTv;
      android.widget.TextView limitedAccessProfileTv = ViewBindings.findChildViewById(rootView, id);
      if (limitedAccessProfileTv == null) {
        break missingId;
      }

      id = R.id.loadingProgress;
      android.widget.ProgressBar loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      // The error view is checked last. For example, a layout missing only the progress bar and
      // the error view reports loadingProgress.
      id = R.id.errorLayout;
      io.aldefen.ui_widgets.widget.RetryableErrorView errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new LimitsDetailsBinding((android.widget.LinearLayout) rootView, toolbar, swipeRefresh, limitsViewContainer, limitsRecycler, limitedAccessProfileTv, loadingProgress, errorLayout);
    }
    // getResourceName converts the failing id into the readable name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
