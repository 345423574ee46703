/*
 * Binds an already-inflated view tree whose root is a ShimmerFrameLayout and exposes two image
 * views and two text views under it. No inflate method is present, so callers must produce the
 * root view themselves and pass it to bind. bind resolves the four ids in order and builds the
 * binding only when all are found. Otherwise it throws a NullPointerException naming the first
 * missing one.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.facebook.shimmer.ShimmerFrameLayout;

import resources.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * bind is the only factory; the private constructor keeps every instance fully populated.
 */
public final class ShimmerCardLayoutBinding implements ViewBinding {
    @NonNull
    private final ShimmerFrameLayout rootView;

    @NonNull
    public final ImageView leftImage;

    @NonNull
    public final ImageView rightImage;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    private ShimmerCardLayoutBinding(@NonNull ShimmerFrameLayout rootView,
            @NonNull ImageView leftImage, @NonNull ImageView rightImage,
            @NonNull TextView titleText, @NonNull TextView subtitleText) {
        this.rootView = rootView;
        this.leftImage = leftImage;
        this.rightImage = rightImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @Override
    @NonNull
    public ShimmerFrameLayout getRoot() {
        // Typed as ShimmerFrameLayout, so callers get the root without casting.
        return rootView;
    }

    @NonNull
    public static ShimmerCardLayoutBinding bind(@NonNull View rootView) {
        int id;
        // id is assigned before each lookup, so a failure at, say, the title leaves id as
        // shimmerCardTitleText when control reaches the break.
        missingId: {
            id = ViewIds.shimmerCardLeftImage;
            // Returns null when no view under rootView has this id; a view of another type throws
            // at the cast.
            ImageView leftImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (leftImage != null) {
                id = ViewIds.shimmerCardRightImage;
                ImageView rightImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
                if (rightImage != null) {
                    id = ViewIds.shimmerCardTitleText;
                    TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (titleText != null) {
                        id = ViewIds.shimmerCardSubtitleText;
                        TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (subtitleText != null) {
                            // Reached only after all four views are found; the root passed in must
                            // be a ShimmerFrameLayout or the cast throws.
                            return new ShimmerCardLayoutBinding((ShimmerFrameLayout) rootView, leftImage, rightImage, titleText, subtitleText);
                        }
                    }
                }
            }
            break missingId;
        }
        // Gives the failing id's resource name so the message shows which view the root lacked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
