/*
 * Holds typed references to the views of a single image-and-text row, whose root must be a
 * ConstraintLayout. bind resolves four children by ID and throws naming the first one missing, and
 * inflate creates the row and passes its root to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import resources.LayoutIds;
import resources.ViewIds;

public final class ImageTextRowBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout constraintRoot;

    @NonNull
    public final ImageView imageView;

    /**
     * Same object as constraintRoot; both come from casting the bound view.
     */
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final View dividerView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    private ImageTextRowBinding(@NonNull ConstraintLayout constraintRoot, @NonNull ConstraintLayout rootLayout, @NonNull ImageView imageView, @NonNull View dividerView, @NonNull TextView titleText, @NonNull TextView subtitleText) {
        this.constraintRoot = constraintRoot;
        this.rootLayout = rootLayout;
        this.imageView = imageView;
        this.dividerView = dividerView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    /**
     * Lookups run in a fixed order and stop at the first missing child; childId keeps that ID for
     * the exception.
     */
    public static ImageTextRowBinding bind(View view) {
        int childId;
        // The cast happens before any lookup, so a root that is not a ConstraintLayout fails with
        // ClassCastException rather than the missing-view exception.
        ConstraintLayout rootLayout = (ConstraintLayout) view;
        childId = ViewIds.rowImage;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, childId);
        if (imageView != null) {
            childId = ViewIds.rowDivider;
            // Held as a plain View, so any view type under that ID is accepted.
            View dividerView = ViewBindings.findChildViewById(view, childId);
            if (dividerView != null) {
                childId = ViewIds.titleText;
                TextView titleText = (TextView) ViewBindings.findChildViewById(view, childId);
                if (titleText != null) {
                    childId = ViewIds.subtitleText;
                    TextView subtitleText = (TextView) ViewBindings.findChildViewById(view, childId);
                    if (subtitleText != null) {
                        return new ImageTextRowBinding((ConstraintLayout) view, rootLayout, imageView, dividerView, titleText,subtitleText);
                    }
                }
            }
        }
        String missingId = view.getResources().getResourceName(childId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * attachToRoot is applied by hand after inflating with false, so bind still gets the row's own
     * root instead of the parent.
     */
    public static ImageTextRowBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        View view = inflater.inflate(LayoutIds.imageTextRow, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return constraintRoot;
    }
}
