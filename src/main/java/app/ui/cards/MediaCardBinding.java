/*
 * Binds the media card layout: three image views and three text views under a ConstraintLayout
 * root. bind finds the six children in order, casts each one, and builds the card binding only
 * when all are present; otherwise it throws a NullPointerException carrying the first missing
 * view's resource name. Ids and the layout come from the card resource classes rather than the
 * screen ones, and the single inflate overload always takes a parent and an attach flag.
 */
package app.ui.cards;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cardresources.IdRes;
import cardresources.LayoutRes;

public final class MediaCardBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final ImageView icon;
    public final ImageView image;
    public final ImageView imageBadge;
    public final TextView subtitle;
    public final TextView text;
    public final TextView title;

    /**
     * Parameter order follows bind's lookup order. The three ImageView and three TextView
     * parameters can be swapped without a compile error, so the positions must match.
     */
    private MediaCardBinding(ConstraintLayout rootView, ImageView icon, TextView title, TextView subtitle, ImageView image, TextView text, ImageView imageBadge) {
        this.rootView = rootView;
        this.icon = icon;
        this.title = title;
        this.subtitle = subtitle;
        this.image = image;
        this.text = text;
        this.imageBadge = imageBadge;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Order is icon, title, subtitle, image, text, image badge. For example, if only the badge is
     * missing, all five earlier views are found, id becomes the badge id, and the exception names
     * it.
     */
    public static MediaCardBinding bind(View rootView) {
        int id = IdRes.icon;
        ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (icon != null) {
            int titleId = IdRes.title;
            TextView title = (TextView) ViewBindings.findChildViewById(rootView, titleId);
            if (title != null) {
                int subtitleId = IdRes.subtitle;
                TextView subtitle = (TextView) ViewBindings.findChildViewById(rootView, subtitleId);
                if (subtitle != null) {
                    int imageId = IdRes.image;
                    ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, imageId);
                    if (image != null) {
                        int textId = IdRes.text;
                        TextView text = (TextView) ViewBindings.findChildViewById(rootView, textId);
                        if (text != null) {
                            int imageBadgeId = IdRes.image_badge;
                            ImageView imageBadge = (ImageView) ViewBindings.findChildViewById(rootView, imageBadgeId);
                            if (imageBadge != null) {
                                // The root is cast only after all six children are found, so a
                                // root that is not a ConstraintLayout fails here with
                                // ClassCastException.
                                return new MediaCardBinding((ConstraintLayout) rootView, icon, title, subtitle, image, text, imageBadge);
                            }
                            id = imageBadgeId;
                        } else {
                            id = textId;
                        }
                    } else {
                        id = imageId;
                    }
                } else {
                    id = subtitleId;
                }
            } else {
                id = titleId;
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * attachToParent true needs a non-null parent, and the card is added before bind runs.
     */
    public static MediaCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View inflate = inflater.inflate(LayoutRes.media_card, parent, false);
        if (attachToParent) {
            parent.addView(inflate);
        }
        return bind(inflate);
    }
}
