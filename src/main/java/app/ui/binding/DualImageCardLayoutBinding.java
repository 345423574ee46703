/*
 * Binds a card layout whose root is a MaterialCardView and exposes two image views and two text
 * views from it. inflate creates the layout and hands its root to bind. bind checks the four ids
 * in the order left image, right image, title, subtitle, and builds the binding only when all are
 * present. Otherwise it throws a NullPointerException naming the first missing id.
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
 * Created only through bind, since the constructor is private; there is no single-argument inflate
 * here, so callers always supply a parent and flag.
 */
public final class DualImageCardLayoutBinding implements ViewBinding {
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

    private DualImageCardLayoutBinding(@NonNull MaterialCardView rootView,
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
    public static DualImageCardLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflated unattached, with parent used only for layout parameters; a true attachToParent
        // needs a non-null parent for the addView below.
        View root = inflater.inflate(LayoutIds.dualImageCardLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The lookups run even when the root was just added to parent, so a failure leaves it
        // attached.
        return bind(root);
    }

    @NonNull
    public static DualImageCardLayoutBinding bind(@NonNull View rootView) {
        int id;
        // id is updated before each lookup, so at the break it names the view that came back null:
        // with only rightImage missing, id is dualImageCardRightImage.
        missingId: {
            id = ViewIds.dualImageCardLeftImage;
            ImageView leftImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (leftImage != null) {
                id = ViewIds.dualImageCardRightImage;
                ImageView rightImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
                if (rightImage != null) {
                    id = ViewIds.dualImageCardTitleText;
                    TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (titleText != null) {
                        id = ViewIds.dualImageCardSubtitleText;
                        TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (subtitleText != null) {
                            // The root cast throws ClassCastException unless the layout's root
                            // element is a MaterialCardView.
                            return new DualImageCardLayoutBinding((MaterialCardView) rootView, leftImage, rightImage, titleText, subtitleText);
                        }
                    }
                }
            }
            break missingId;
        }
        // getResourceName converts the failing numeric id into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
