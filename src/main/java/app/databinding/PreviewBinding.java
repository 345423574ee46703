package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.facebook.shimmer.ShimmerFrameLayout;

/**
 * Binding of the preview include in card_item: the shimmer shown while the active reward loads.
 * It has no child ids; its root is the shimmer.
 */
public final class PreviewBinding implements ViewBinding {
  @NonNull
  public final ShimmerFrameLayout parentShimmer;

  private PreviewBinding(@NonNull ShimmerFrameLayout parentShimmer) {
    this.parentShimmer = parentShimmer;
  }

  @Override
  @NonNull
  public ShimmerFrameLayout getRoot() {
    return parentShimmer;
  }

  @NonNull
  public static PreviewBinding bind(@NonNull View rootView) {
    // The include's root must be the shimmer; another view throws ClassCastException.
    return new PreviewBinding((ShimmerFrameLayout) rootView);
  }
}
