/*
 * Holds typed references to a summary layout with an action button, texts, an icon and a toolbar,
 * over a ConstraintLayout root. bind looks each child up by ID and throws naming the first one
 * missing, and the inflate methods create the layout and pass its root to bind.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import resources.LayoutIds;
import resources.ViewIds;

public final class LoadingActionBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout constraintRoot;

    /**
     * Filled from the submitButton ID.
     */
    @NonNull
    public final LoadingButton actionButton;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView detailText;

    @NonNull
    public final TextView footerText;

    /**
     * Filled from the statusIcon ID.
     */
    @NonNull
    public final ImageView iconImage;

    /**
     * Filled from the titleText ID, while titleText comes from summaryTitle.
     */
    @NonNull
    public final TextView statusText;

    @NonNull
    public final Toolbar toolbar;

    private LoadingActionBinding(@NonNull ConstraintLayout constraintRoot, @NonNull LoadingButton actionButton, @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull TextView detailText, @NonNull TextView footerText, @NonNull ImageView iconImage, @NonNull TextView statusText, @NonNull Toolbar toolbar) {
        this.constraintRoot = constraintRoot;
        this.actionButton = actionButton;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.detailText = detailText;
        this.footerText = footerText;
        this.iconImage = iconImage;
        this.statusText = statusText;
        this.toolbar = toolbar;
    }

    /**
     * Children are checked in a fixed order and the first missing one ends the search, its ID
     * remaining in childId for the exception. ViewBindings.findChildViewById searches the view's
     * descendants and returns null when the ID is absent.
     */
    public static LoadingActionBinding bind(View view) {
        int childId;
        childId = ViewIds.submitButton;
        LoadingButton actionButton = (LoadingButton) ViewBindings.findChildViewById(view, childId);
        if (actionButton != null) {
            childId = ViewIds.summaryTitle;
            TextView titleText = (TextView) ViewBindings.findChildViewById(view, childId);
            if (titleText != null) {
                childId = ViewIds.summarySubtitle;
                TextView subtitleText = (TextView) ViewBindings.findChildViewById(view, childId);
                if (subtitleText != null) {
                    childId = ViewIds.summaryDetail;
                    TextView detailText = (TextView) ViewBindings.findChildViewById(view, childId);
                    if (detailText != null) {
                        childId = ViewIds.summaryFooter;
                        TextView footerText = (TextView) ViewBindings.findChildViewById(view, childId);
                        if (footerText != null) {
                            childId = ViewIds.statusIcon;
                            ImageView iconImage = (ImageView) ViewBindings.findChildViewById(view, childId);
                            if (iconImage != null) {
                                childId = ViewIds.titleText;
                                TextView statusText = (TextView) ViewBindings.findChildViewById(view, childId);
                                if (statusText != null) {
                                    childId = ViewIds.toolbar;
                                    Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, childId);
                                    if (toolbar != null) {
                                        // The cast requires the view itself to be a
                                        // ConstraintLayout; another root type throws
                                        // ClassCastException after every child was found.
                                        return new LoadingActionBinding((ConstraintLayout) view, actionButton, titleText, subtitleText, detailText, footerText, iconImage, statusText, toolbar);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName converts the failing ID into its resource name for the message.
        String missingId = view.getResources().getResourceName(childId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static LoadingActionBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // attachToRoot is false here so inflate returns the layout's root rather than the parent;
        // the parent still provides layout parameters, and addView attaches the view afterwards
        // when asked.
        View view = inflater.inflate(LayoutIds.loadingAction, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    public static LoadingActionBinding inflate(LayoutInflater inflater) {
        // With a null parent, no layout parameters are generated for the root and the view comes
        // back unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return constraintRoot;
    }
}
