/*
 * Binds a card layout rooted in a MaterialCardView that has one icon image and two text views.
 * inflate produces the root and passes it to bind. bind resolves the icon, title and subtitle in
 * that order, and builds the binding only when all three exist. Otherwise it throws a
 * NullPointerException naming the first missing id.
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
 * Only bind creates instances, after checking every child lookup for null.
 */
public final class SingleImageCardLayoutBinding implements ViewBinding {
    @NonNull
    private final MaterialCardView rootView;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    private SingleImageCardLayoutBinding(@NonNull MaterialCardView rootView,
            @NonNull ImageView iconImage, @NonNull TextView titleText,
            @NonNull TextView subtitleText) {
        this.rootView = rootView;
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return rootView;
    }

    @NonNull
    public static SingleImageCardLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflated unattached; parent is used for layout parameters, and a true flag with a null
        // parent fails at the addView below.
        View root = inflater.inflate(LayoutIds.singleImageCardLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The lookups follow any attach, so on failure the root stays added to parent.
        return bind(root);
    }

    @NonNull
    public static SingleImageCardLayoutBinding bind(@NonNull View rootView) {
        int id;
        // id tracks the current lookup; if the icon and title are found but the subtitle is not,
        // it holds singleImageCardSubtitleText at the break.
        missingId: {
            id = ViewIds.singleImageCardIcon;
            ImageView iconImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconImage != null) {
                id = ViewIds.singleImageCardTitleText;
                TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (titleText != null) {
                    id = ViewIds.singleImageCardSubtitleText;
                    TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (subtitleText != null) {
                        // Requires a MaterialCardView root element; any other type makes this cast
                        // throw ClassCastException.
                        return new SingleImageCardLayoutBinding((MaterialCardView) rootView, iconImage, titleText, subtitleText);
                    }
                }
            }
            break missingId;
        }
        // Looks up the resource name for the id of the view that was not found, for use in the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
