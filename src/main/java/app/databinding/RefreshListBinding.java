/*
 * Binds the refresh_list layout, whose root is a SwipeRefreshLayout, to typed fields: its toolbar,
 * content frame, scroll view, empty-state text and icon, loading progress bar, and a nested
 * LoadingFooterBinding for the app_bar child. inflate inflates the layout and optionally attaches
 * the root before passing it to bind. bind resolves the children in a fixed order and throws
 * naming the first absent id, so callers get every field or none.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import profile.flags.IdRes;
import profile.flags.LayoutRes;

public final class RefreshListBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  /**
   * Typed as LoadingFooterBinding: bind wraps the app_bar child with LoadingFooterBinding.bind
   * rather than storing the view itself.
   */
  @NonNull
  public final LoadingFooterBinding appBar;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final ImageView emptyIcon;

  @NonNull
  public final ProgressBar loadingProgress;

  @NonNull
  public final ScrollView scrollContent;

  /**
   * Same object as the root: bind casts rootView for both this field and rootView.
   */
  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final Toolbar toolbar;

  private RefreshListBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull LoadingFooterBinding appBar, @NonNull FrameLayout contentFrame,
      @NonNull TextView emptyText, @NonNull ImageView emptyIcon,
      @NonNull ProgressBar loadingProgress, @NonNull ScrollView scrollContent,
      @NonNull SwipeRefreshLayout refreshLayout, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.contentFrame = contentFrame;
    this.emptyText = emptyText;
    this.emptyIcon = emptyIcon;
    this.loadingProgress = loadingProgress;
    this.scrollContent = scrollContent;
    this.refreshLayout = refreshLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RefreshListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout's own root rather than parent; the
    // optional addView below does the attaching.
    View root = inflater.inflate(LayoutRes.refresh_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }

    return bind(root);
  }

  @NonNull
  public static RefreshListBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so the first missing view can be reported by name.
    int id;
    missingId: {
      id = IdRes.app_bar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      // Built right after app_bar is found, before any of the other lookups run.
      LoadingFooterBinding binding_appBar = LoadingFooterBinding.bind(appBar);

      id = IdRes.content_frame;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = IdRes.empty_text;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = IdRes.empty_icon;
      ImageView emptyIcon = ViewBindings.findChildViewById(rootView, id);
      if (emptyIcon == null) {
        break missingId;
      }

      id = IdRes.loading_progress;
      ProgressBar loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = IdRes.scroll_content;
      ScrollView scrollContent = ViewBindings.findChildViewById(rootView, id);
      if (scrollContent == null) {
        break missingId;
      }

      // The root is cast only after the first six lookups. A root that is not a SwipeRefreshLayout
      // therefore throws ClassCastException only when all of those succeed, because a missing one
      // breaks out first.
      SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) rootView;

      id = IdRes.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new RefreshListBinding((SwipeRefreshLayout) rootView, binding_appBar, contentFrame,
          emptyText, emptyIcon, loadingProgress, scrollContent, refreshLayout, toolbar);
    }
    // Example: with every view present except empty_icon, the break after that lookup leaves id at
    // IdRes.empty_icon, and getResourceName turns that id into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
