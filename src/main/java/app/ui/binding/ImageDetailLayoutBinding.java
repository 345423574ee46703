/*
 * Binds a screen layout rooted in a ConstraintLayout with four text views, an icon image, two
 * loading buttons, a footer text and a toolbar. Both inflate overloads lead to bind. bind resolves
 * the nine children in a fixed order and builds the binding only when every one is present. If one
 * is missing it throws a NullPointerException that names the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import io.aldefen.ui_widgets.widget.LoadingButton;

import resources.LayoutIds;
import resources.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Created only by bind; its nine public fields are final and annotated non-null because bind
 * rejects any null lookup.
 */
public final class ImageDetailLayoutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView captionText;

    @NonNull
    public final TextView detailText;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final LoadingButton primaryButton;

    @NonNull
    public final LoadingButton secondaryButton;

    @NonNull
    public final TextView footerText;

    @NonNull
    public final Toolbar toolbar;

    /**
     * Does no checking of its own; it relies on bind having found every view.
     */
    private ImageDetailLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull TextView titleText,
            @NonNull TextView subtitleText, @NonNull TextView captionText, @NonNull TextView detailText,
            @NonNull ImageView iconImage, @NonNull LoadingButton primaryButton,
            @NonNull LoadingButton secondaryButton, @NonNull TextView footerText,
            @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.captionText = captionText;
        this.detailText = detailText;
        this.iconImage = iconImage;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.footerText = footerText;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ImageDetailLayoutBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent and no attachment, so the root's layout parameters from the
        // layout file are not resolved against a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ImageDetailLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The inflater is never asked to attach; parent is used only for layout parameters, and
        // attaching is the explicit addView below, which needs parent to be non-null.
        View root = inflater.inflate(LayoutIds.imageDetailLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Lookups happen after any attach, so a missing view throws while the root is already in
        // parent.
        return bind(root);
    }

    @NonNull
    public static ImageDetailLayoutBinding bind(@NonNull View rootView) {
        // Tracks the id being looked up so the code after the labelled block can name the absent
        // view.
        int id;
        // Nine nested checks: the first null jumps to the break with id unchanged, e.g.
        // imageDetailIcon when every text view exists but the icon does not.
        missingId: {
            id = ViewIds.imageDetailTitleText;
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText != null) {
                id = ViewIds.imageDetailSubtitleText;
                TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (subtitleText != null) {
                    id = ViewIds.imageDetailCaptionText;
                    TextView captionText = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (captionText != null) {
                        id = ViewIds.imageDetailText;
                        TextView detailText = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (detailText != null) {
                            id = ViewIds.imageDetailIcon;
                            // findChildViewById gives null for an absent id; a view of another
                            // type fails at the cast rather than here.
                            ImageView iconImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
                            if (iconImage != null) {
                                id = ViewIds.imageDetailPrimaryButton;
                                LoadingButton primaryButton = (LoadingButton) ViewBindings.findChildViewById(rootView, id);
                                if (primaryButton != null) {
                                    id = ViewIds.imageDetailSecondaryButton;
                                    LoadingButton secondaryButton = (LoadingButton) ViewBindings.findChildViewById(rootView, id);
                                    if (secondaryButton != null) {
                                        // This id is also looked up by ShimmerListLayoutBinding,
                                        // and the toolbar id is shared with
                                        // AnimatedToolbarLayoutBinding; each lookup searches only
                                        // under the given rootView.
                                        id = ViewIds.footerText;
                                        TextView footerText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                        if (footerText != null) {
                                            id = ViewIds.toolbar;
                                            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
                                            if (toolbar != null) {
                                                // Reached only once all nine views are found; the
                                                // root element must be a ConstraintLayout or the
                                                // cast throws.
                                                return new ImageDetailLayoutBinding((ConstraintLayout) rootView, titleText, subtitleText, captionText, detailText, iconImage, primaryButton, secondaryButton, footerText, toolbar);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Runs only on the failure path, since success returns from inside the nest.
            break missingId;
        }
        // Turns the missing view's numeric id into its resource name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here makes a layout that lacks a required view fail at bind rather than later
        // when a field is used.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
