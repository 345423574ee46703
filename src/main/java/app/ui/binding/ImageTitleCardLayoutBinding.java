/*
 * Binds a small card layout, rooted in a MaterialCardView, that holds one image view and one title
 * text view. inflate creates the root and passes it to bind. bind finds the icon and then the
 * title, and builds the binding only if both exist. Otherwise it throws a NullPointerException
 * naming the id that was not found.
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
 * Only bind constructs instances, and it does so only after both child views are found.
 */
public final class ImageTitleCardLayoutBinding implements ViewBinding {
    @NonNull
    private final MaterialCardView rootView;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final TextView titleText;

    private ImageTitleCardLayoutBinding(@NonNull MaterialCardView rootView,
            @NonNull ImageView iconImage, @NonNull TextView titleText) {
        this.rootView = rootView;
        this.iconImage = iconImage;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ImageTitleCardLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The inflater never attaches; parent is for layout parameters only, and the addView below
        // requires it to be non-null when attachToParent is true.
        View root = inflater.inflate(LayoutIds.imageTitleCardLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ImageTitleCardLayoutBinding bind(@NonNull View rootView) {
        int id;
        // With two lookups, the break leaves id as imageTitleCardIcon if the icon is absent, or
        // imageTitleCardTitleText if only the title is.
        missingId: {
            id = ViewIds.imageTitleCardIcon;
            ImageView iconImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconImage != null) {
                id = ViewIds.imageTitleCardTitleText;
                TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (titleText != null) {
                    // Requires the layout root to be a MaterialCardView; other root types fail at
                    // this cast.
                    return new ImageTitleCardLayoutBinding((MaterialCardView) rootView, iconImage, titleText);
                }
            }
            break missingId;
        }
        // Converts the id of the failed lookup into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
