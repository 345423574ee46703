/*
 * Inflates screen with no parent, casts its root to CoordinatorLayout and resolves fourteen child
 * views in the constructor through DetailsBinding.find, the shared lookup that throws
 * NullPointerException naming a missing id. The included filters_loading root is found like any
 * other child and wrapped in the nested FiltersLoadingBinding, whose only view is that shimmer.
 * The lookups run in field order, so the first missing id in that order is the one reported.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.facebook.shimmer.ShimmerFrameLayout;

import io.aldefen.R;
import io.aldefen.ui_widgets.widget.RetryableErrorView;

/**
 * View binding for the screen layout of the pick-up locations: the map with its filters above and
 * the branches' bottom sheet.
 */
public final class ScreenBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;
  @NonNull
  public final Toolbar toolbar;
  @NonNull
  public final HorizontalScrollView filtersScrollLayout;
  @NonNull
  public final TextView cityFilterBtn;
  @NonNull
  public final TextView areaFilterBtn;
  @NonNull
  public final AppCompatButton openNowFilterBtn;
  @NonNull
  public final FiltersLoadingBinding filtersLoading;
  /**
   * Held as a plain View, so any widget class under the overlay id is accepted.
   */
  @NonNull
  public final View overlay;
  @NonNull
  public final ImageView showCurrentLocationBtn;
  @NonNull
  public final RetryableErrorView retryableErrorView;
  @NonNull
  public final View bottomSheetShadow;
  @NonNull
  public final ConstraintLayout pickupLocationsLayout;
  @NonNull
  public final ImageView closeButton;
  @NonNull
  public final TextView emptyPickupLocationsErrorTv;
  @NonNull
  public final RecyclerView recyclerView;

  private ScreenBinding(@NonNull CoordinatorLayout rootView) {
    this.rootView = rootView;
    // Each field's declared type decides the cast applied to find's result, so a layout change
    // that gives one of these ids another class throws ClassCastException here.
    this.toolbar = DetailsBinding.find(rootView, R.id.toolbar);
    this.filtersScrollLayout = DetailsBinding.find(rootView, R.id.filters_scroll_layout);
    this.cityFilterBtn = DetailsBinding.find(rootView, R.id.city_filter_btn);
    this.areaFilterBtn = DetailsBinding.find(rootView, R.id.area_filter_btn);
    this.openNowFilterBtn = DetailsBinding.find(rootView, R.id.open_now_filter_btn);
    // find's type is inferred as ShimmerFrameLayout from the nested constructor, so the include's
    // root must be that class.
    this.filtersLoading = new FiltersLoadingBinding(DetailsBinding.find(rootView, R.id.filters_loading));
    this.overlay = DetailsBinding.find(rootView, R.id.overlay);
    this.showCurrentLocationBtn = DetailsBinding.find(rootView, R.id.show_current_location_btn);
    this.retryableErrorView = DetailsBinding.find(rootView, R.id.retryable_error_view);
    this.bottomSheetShadow = DetailsBinding.find(rootView, R.id.bottom_sheet_shadow);
    this.pickupLocationsLayout = DetailsBinding.find(rootView, R.id.pickup_locations_layout);
    this.closeButton = DetailsBinding.find(rootView, R.id.close_button);
    this.emptyPickupLocationsErrorTv = DetailsBinding.find(rootView, R.id.empty_pickup_locations_error_tv);
    this.recyclerView = DetailsBinding.find(rootView, R.id.recycler_view);
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // The layout root must be a CoordinatorLayout, or the cast throws before any lookup.
    return new ScreenBinding((CoordinatorLayout) inflater.inflate(R.layout.screen, null, false));
  }

  /** The included filters_loading layout: the shimmer shown while the filters load. */
  public static final class FiltersLoadingBinding implements ViewBinding {
    @NonNull
    public final ShimmerFrameLayout shimmerViewContainer;

    /**
     * Package-private, so only code in this package creates it, here ScreenBinding's constructor;
     * it has no inflate or bind of its own.
     */
    FiltersLoadingBinding(@NonNull ShimmerFrameLayout shimmerViewContainer) {
      this.shimmerViewContainer = shimmerViewContainer;
    }

    @Override
    @NonNull
    public ShimmerFrameLayout getRoot() {
      return shimmerViewContainer;
    }
  }
}
