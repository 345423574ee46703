package databinding;

import android.view.View;

import com.facebook.shimmer.ShimmerFrameLayout;

import res.Ids;
import y1.a_2;
import y1.b_2;

public final class ShimmerBinding implements a_2 {
    public final View shimmerContent;
    public final ShimmerFrameLayout shimmerLayout;
    private final ShimmerFrameLayout rootView;

    private ShimmerBinding(ShimmerFrameLayout shimmerFrameLayout, View view, ShimmerFrameLayout shimmerFrameLayout2) {
        this.rootView = shimmerFrameLayout;
        this.shimmerContent = view;
        this.shimmerLayout = shimmerFrameLayout2;
    }

    /**
     * rootView and shimmerLayout are the same ShimmerFrameLayout, and only shimmerContent is
     * looked up. The cast throws if view is not a ShimmerFrameLayout.
     */
    public static ShimmerBinding bind(View view) {
        int i = Ids.shimmerContent;
        View content = b_2.a(view, i);
        if (content != null) {
            return new ShimmerBinding((ShimmerFrameLayout) view, content, (ShimmerFrameLayout) view);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public ShimmerFrameLayout a() {
        return this.rootView;
    }
}
