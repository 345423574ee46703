/*
 * Binds the pager_indicator layout to typed fields: a scrolling pager indicator and a RecyclerView
 * of pages under a LinearLayoutCompat root. inflate creates the tree and bind looks up both
 * children, throwing at the first id it cannot find.
 */
package app.home.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.aldefen.home.R;

import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;

public final class PagerIndicatorBinding implements ViewBinding {
  /**
   * bind casts the root to LinearLayoutCompat, so a root of another type fails with
   * ClassCastException.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ScrollingPagerIndicator pagerIndicator;

  @NonNull
  public final RecyclerView recyclerView;

  private PagerIndicatorBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ScrollingPagerIndicator pagerIndicator, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.pagerIndicator = pagerIndicator;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static PagerIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is attached by hand afterwards so that the returned view is the layout root. parent
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.pager_indicator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PagerIndicatorBinding bind(@NonNull View rootView) {
    // Look up each child view; stop at the first one that is missing.
    int id;
    missingId: {
      id = R.id.pagerIndicator;
      ScrollingPagerIndicator pagerIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pagerIndicator == null) {
        break missingId;
      }

      // The recyclerView field is filled from the pagesRecyclerView id.
      id = R.id.pagesRecyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new PagerIndicatorBinding((LinearLayoutCompat) rootView, pagerIndicator, recyclerView);
    }
    // Names the id that stopped the lookup. If the indicator is missing, the recycler is never
    // searched and the message names pagerIndicator.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
