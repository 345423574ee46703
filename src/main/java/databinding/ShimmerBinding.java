/*
 * Wraps a ShimmerFrameLayout root that must contain a child with Ids.shimmerContent;
 * FormListBinding builds one from its shimmer child.
 */
package databinding;

import android.view.View;

import com.facebook.shimmer.ShimmerFrameLayout;

import res.Ids;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ShimmerBinding implements ViewBinding {
    public final View shimmerContent;
    public final ShimmerFrameLayout shimmerLayout;
    private final ShimmerFrameLayout rootView;

    private ShimmerBinding(ShimmerFrameLayout shimmerFrameLayout, View view, ShimmerFrameLayout shimmerFrameLayout2) {
        this.rootView = shimmerFrameLayout;
        this.shimmerContent = view;
        this.shimmerLayout = shimmerFrameLayout2;
    }

    public static ShimmerBinding bind(View view) {
        int i = Ids.shimmerContent;
        View content = ViewBindings.findChildViewById(view, i);
        if (content != null) {
            // The root is cast twice and stored as both rootView and shimmerLayout, so both fields
            // reference the same layout; only shimmerContent is looked up.
            return new ShimmerBinding((ShimmerFrameLayout) view, content, (ShimmerFrameLayout) view);
        }
        // A root without the content child throws here, naming Ids.shimmerContent.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public ShimmerFrameLayout getRoot() {
        return this.rootView;
    }
}
