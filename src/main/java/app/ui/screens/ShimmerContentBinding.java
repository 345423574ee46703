/*
 * Binds a skeleton placeholder layout whose root is a ShimmerFrameLayout holding a container, five
 * line views, an avatar, a badge and a footer. bind checks those children in order and throws on
 * the first missing ID, so a returned binding has every field set. Only bind is offered, so it
 * wraps an already inflated view, as SwipeRefreshBinding does with its skeleton child.
 */
package app.ui.screens;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import app.ui.screens.res.ScreenIds;

public final class ShimmerContentBinding implements ViewBinding {
    private final ShimmerFrameLayout root;

    /**
     * The placeholders are typed as plain View, so any widget type under these IDs is accepted.
     */
    public final View avatar;

    public final View badge;

    public final ConstraintLayout container;

    public final View footer;

    public final View line1;

    public final View line2;

    public final View line3;

    public final View line4;

    public final View line5;

    /**
     * Same object as root; bind sets both from rootView.
     */
    public final ShimmerFrameLayout shimmerContent;

    private ShimmerContentBinding(ShimmerFrameLayout root, ConstraintLayout container,
            View line1, View line2, View line3, View line4, View line5,
            ShimmerFrameLayout shimmerContent, View avatar, View badge, View footer) {
        this.root = root;
        this.container = container;
        this.line1 = line1;
        this.line2 = line2;
        this.line3 = line3;
        this.line4 = line4;
        this.line5 = line5;
        this.shimmerContent = shimmerContent;
        this.avatar = avatar;
        this.badge = badge;
        this.footer = footer;
    }

    @Override
    public ShimmerFrameLayout getRoot() {
        return root;
    }

    public static ShimmerContentBinding bind(View rootView) {
        // id names the lookup in progress, so the error after the block reports the first absent
        // child.
        int id;
        missingId: {
            id = ScreenIds.shimmer_container;
            ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = ScreenIds.shimmer_line1;
            View line1 = ViewBindings.findChildViewById(rootView, id);
            if (line1 == null) {
                break missingId;
            }

            id = ScreenIds.shimmer_line2;
            View line2 = ViewBindings.findChildViewById(rootView, id);
            if (line2 == null) {
                break missingId;
            }

            id = ScreenIds.shimmer_line3;
            View line3 = ViewBindings.findChildViewById(rootView, id);
            if (line3 == null) {
                break missingId;
            }

            id = ScreenIds.shimmer_line4;
            View line4 = ViewBindings.findChildViewById(rootView, id);
            if (line4 == null) {
                break missingId;
            }

            id = ScreenIds.shimmer_line5;
            View line5 = ViewBindings.findChildViewById(rootView, id);
            if (line5 == null) {
                break missingId;
            }

            // This cast runs between the line and avatar lookups, so a root that is not a
            // ShimmerFrameLayout throws ClassCastException before avatar, badge and footer are
            // checked.
            ShimmerFrameLayout shimmerContent = (ShimmerFrameLayout) rootView;

            id = ScreenIds.shimmer_avatar;
            View avatar = ViewBindings.findChildViewById(rootView, id);
            if (avatar == null) {
                break missingId;
            }

            id = ScreenIds.shimmer_badge;
            View badge = ViewBindings.findChildViewById(rootView, id);
            if (badge == null) {
                break missingId;
            }

            id = ScreenIds.shimmer_footer;
            View footer = ViewBindings.findChildViewById(rootView, id);
            if (footer == null) {
                break missingId;
            }

            // rootView is cast again for root; it already passed the same cast above, so this one
            // cannot fail.
            return new ShimmerContentBinding((ShimmerFrameLayout) rootView, container, line1, line2, line3, line4, line5, shimmerContent, avatar, badge, footer);
        }
        // Reached only by break; for example, a missing badge leaves id equal to
        // ScreenIds.shimmer_badge and its resource name goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
