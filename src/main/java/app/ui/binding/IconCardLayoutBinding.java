/*
 * Gives typed access to a MaterialCardView-rooted layout holding two image views and two text
 * views. inflate builds the view tree and passes the root to bind. bind looks up the left image,
 * right image, title and subtitle in that order, and constructs the binding only if none is
 * missing. Otherwise it throws with the name of the first id it could not find.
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
 * Only bind can create an instance; the four public fields are final and never reassigned.
 */
public final class IconCardLayoutBinding implements ViewBinding {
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

    private IconCardLayoutBinding(@NonNull MaterialCardView rootView, @NonNull ImageView leftImage,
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
    public static IconCardLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The root is never attached by the inflater itself; parent only supplies layout
        // parameters here, and attaching happens in the addView below, which needs a non-null
        // parent.
        View root = inflater.inflate(LayoutIds.iconCardLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static IconCardLayoutBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup drops out through every enclosing if to the break; id still holds the
        // id that was just tried, e.g. iconCardTitleText when only the title is absent.
        missingId: {
            id = ViewIds.iconCardLeftImage;
            // The lookup searches under rootView and yields null for an absent id; a view of the
            // wrong type fails at the cast instead.
            ImageView leftImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (leftImage != null) {
                id = ViewIds.iconCardRightImage;
                ImageView rightImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
                if (rightImage != null) {
                    id = ViewIds.iconCardTitleText;
                    TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (titleText != null) {
                        id = ViewIds.iconCardSubtitleText;
                        TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (subtitleText != null) {
                            // Only reached when all four views were found; the root must be a
                            // MaterialCardView or the cast throws.
                            return new IconCardLayoutBinding((MaterialCardView) rootView, leftImage, rightImage, titleText, subtitleText);
                        }
                    }
                }
            }
            break missingId;
        }
        // Converts the numeric id of the missing view into its resource name so the exception
        // message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
