/*
 * Exposes the left and right image views and the title and subtitle text views of a card layout
 * rooted in a MaterialCardView. inflate produces the root and delegates to bind. bind resolves the
 * four ids one after another and returns a binding only if all four resolve. When a view is
 * missing it throws a NullPointerException naming the first absent id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.card.MaterialCardView;

import resources.LayoutIds;
import resources.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * The private constructor means bind is the single place where instances are made and null checks
 * happen.
 */
public final class ImageCardLayoutBinding implements ViewBinding {
    @NonNull
    private final MaterialCardView rootView;

    @NonNull
    public final ImageView leftImage;

    @NonNull
    public final ImageView rightImage;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    private ImageCardLayoutBinding(@NonNull MaterialCardView rootView, @NonNull ImageView leftImage,
            @NonNull ImageView rightImage, @NonNull TextView titleText,
            @NonNull TextView subtitleText) {
        this.rootView = rootView;
        this.leftImage = leftImage;
        this.rightImage = rightImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ImageCardLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflation never attaches; parent is passed for layout parameters and a true flag
        // triggers the explicit addView, which requires parent to be non-null.
        View root = inflater.inflate(LayoutIds.imageCardLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ImageCardLayoutBinding bind(@NonNull View rootView) {
        int id;
        // Setting id before each lookup lets the shared error path below report the right view: if
        // leftImage is found but rightImage is not, id is imageCardRightImage.
        missingId: {
            id = ViewIds.imageCardLeftImage;
            ImageView leftImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (leftImage != null) {
                id = ViewIds.imageCardRightImage;
                ImageView rightImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
                if (rightImage != null) {
                    id = ViewIds.imageCardTitleText;
                    TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (titleText != null) {
                        id = ViewIds.imageCardSubtitleText;
                        TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (subtitleText != null) {
                            // Requires the layout's root element to be a MaterialCardView; any
                            // other root type throws ClassCastException at this cast.
                            return new ImageCardLayoutBinding((MaterialCardView) rootView, leftImage, rightImage, titleText, subtitleText);
                        }
                    }
                }
            }
            break missingId;
        }
        // Only reached after a lookup returned null; the resource name of that id goes into the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
