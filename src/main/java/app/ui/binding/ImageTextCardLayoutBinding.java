/*
 * Wraps a MaterialCardView-rooted card with two image views and two text views. inflate produces
 * the root and calls bind. bind looks up the left image, right image, title and subtitle in
 * sequence and returns a binding only when all four are found. Otherwise it reports the first
 * missing id through a NullPointerException.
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
 * All instances come from bind through the private constructor, so every field is non-null once an
 * instance exists.
 */
public final class ImageTextCardLayoutBinding implements ViewBinding {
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

    private ImageTextCardLayoutBinding(@NonNull MaterialCardView rootView,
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
    public MaterialCardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ImageTextCardLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflated without attaching; parent supplies layout parameters, and a true flag with a
        // null parent fails at addView.
        View root = inflater.inflate(LayoutIds.imageTextCardLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ImageTextCardLayoutBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup is guarded by the previous one; on the first null, control reaches the break
        // with id still naming that view, e.g. imageTextCardSubtitleText if only the subtitle is
        // missing.
        missingId: {
            id = ViewIds.imageTextCardLeftImage;
            ImageView leftImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (leftImage != null) {
                id = ViewIds.imageTextCardRightImage;
                ImageView rightImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
                if (rightImage != null) {
                    id = ViewIds.imageTextCardTitleText;
                    TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (titleText != null) {
                        id = ViewIds.imageTextCardSubtitleText;
                        TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (subtitleText != null) {
                            // The root cast needs a MaterialCardView root element; any other type
                            // throws ClassCastException.
                            return new ImageTextCardLayoutBinding((MaterialCardView) rootView, leftImage, rightImage, titleText, subtitleText);
                        }
                    }
                }
            }
            break missingId;
        }
        // Looks up the resource name of the id left by the failed lookup so the message names the
        // view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
