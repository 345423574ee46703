/*
 * Wraps an already inflated view whose root is a ShimmerFrameLayout; only bind is offered, so the
 * caller must supply that view.
 */
package app.ui.bindings;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.facebook.shimmer.ShimmerFrameLayout;

import java.util.Objects;

public final class ShimmerFrameBinding implements ViewBinding {
    private final ShimmerFrameLayout root;

    private ShimmerFrameBinding(ShimmerFrameLayout root) {
        this.root = root;
    }

    public static ShimmerFrameBinding bind(View rootView) {
        Objects.requireNonNull(rootView, "rootView");
        // Any other root type fails at this cast with ClassCastException.
        return new ShimmerFrameBinding((ShimmerFrameLayout) rootView);
    }

    @Override
    public ShimmerFrameLayout getRoot() {
        return root;
    }
}
