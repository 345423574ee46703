/*
 * Binds the details screen: a ConstraintLayout root with a toolbar, title texts, three
 * LinearLayout rows of values and icons, a progress bar, a footer with images, and two loading
 * buttons. bind resolves all 23 children by ID in one fixed sequence and stops at the first
 * missing one, throwing an error that names it, so any returned binding has every field non-null.
 * inflate inflates the details layout, optionally attaches it to parent itself, and relies on bind
 * for all checks.
 */
package app.ui.screens;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ui.screens.res.ScreenIds;
import app.ui.screens.res.ScreenLayouts;
import io.aldefen.ui_widgets.widget.DynamicProgressBar;
import io.aldefen.ui_widgets.widget.LoadingButton;

public final class DetailsBinding implements ViewBinding {
    private final ConstraintLayout root;

    public final Space spacer;

    /**
     * Bound to details_action_button; button below is a separate LoadingButton bound to
     * details_button.
     */
    public final LoadingButton actionButton;

    public final ConstraintLayout footer;

    /**
     * An inner ConstraintLayout found by details_container, distinct from the root returned by
     * getRoot.
     */
    public final ConstraintLayout container;

    public final TextView caption;

    public final TextView subtitle;

    public final TextView title;

    public final TextView label;

    public final ImageView image1;

    public final ImageView image2;

    public final ImageView icon;

    public final ImageView icon1;

    public final ImageView icon2;

    public final Toolbar toolbar;

    public final LinearLayout row1;

    public final LinearLayout row2;

    public final LinearLayout row3;

    public final DynamicProgressBar progress;

    public final TextView value1;

    public final TextView value2;

    public final TextView value3;

    public final LoadingButton button;

    /**
     * A ConstraintLayout Group helper; it is a View, so it is found by the same ID lookup as the
     * widgets.
     */
    public final Group group;

    /**
     * Takes 24 views positionally, in the order bind finds them rather than the order the fields
     * are declared; several parameters share a type (TextView, ImageView, LinearLayout,
     * LoadingButton), so a reordered call still compiles and silently swaps views.
     */
    private DetailsBinding(ConstraintLayout root, LoadingButton button,
            ConstraintLayout container, TextView title, TextView subtitle, ImageView icon,
            LinearLayout row1, TextView value1, ImageView icon1, LinearLayout row2,
            TextView value2, ImageView icon2, LinearLayout row3, TextView value3,
            DynamicProgressBar progress, Group group, TextView label, ConstraintLayout footer,
            ImageView image1, ImageView image2, TextView caption, Space spacer,
            LoadingButton actionButton, Toolbar toolbar) {
        this.root = root;
        this.button = button;
        this.container = container;
        this.title = title;
        this.subtitle = subtitle;
        this.icon = icon;
        this.row1 = row1;
        this.value1 = value1;
        this.icon1 = icon1;
        this.row2 = row2;
        this.value2 = value2;
        this.icon2 = icon2;
        this.row3 = row3;
        this.value3 = value3;
        this.progress = progress;
        this.group = group;
        this.label = label;
        this.footer = footer;
        this.image1 = image1;
        this.image2 = image2;
        this.caption = caption;
        this.spacer = spacer;
        this.actionButton = actionButton;
        this.toolbar = toolbar;
    }

    /**
     * Returns the same ConstraintLayout passed to bind, typed narrower than View through a
     * covariant override.
     */
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static DetailsBinding bind(View rootView) {
        // id is overwritten before each lookup, so on a break it holds exactly the ID that was not
        // found.
        int id;
        missingId: {
            // Lookups run in a fixed order and only the first missing view is reported; if both
            // icon and label were absent, the message would name details_icon because it is
            // checked first.
            id = ScreenIds.details_button;
            LoadingButton button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = ScreenIds.details_container;
            ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = ScreenIds.details_title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = ScreenIds.details_subtitle;
            TextView subtitle = ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }

            id = ScreenIds.details_icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = ScreenIds.details_row1;
            LinearLayout row1 = ViewBindings.findChildViewById(rootView, id);
            if (row1 == null) {
                break missingId;
            }

            id = ScreenIds.details_value1;
            TextView value1 = ViewBindings.findChildViewById(rootView, id);
            if (value1 == null) {
                break missingId;
            }

            id = ScreenIds.details_icon1;
            ImageView icon1 = ViewBindings.findChildViewById(rootView, id);
            if (icon1 == null) {
                break missingId;
            }

            id = ScreenIds.details_row2;
            LinearLayout row2 = ViewBindings.findChildViewById(rootView, id);
            if (row2 == null) {
                break missingId;
            }

            id = ScreenIds.details_value2;
            TextView value2 = ViewBindings.findChildViewById(rootView, id);
            if (value2 == null) {
                break missingId;
            }

            id = ScreenIds.details_icon2;
            ImageView icon2 = ViewBindings.findChildViewById(rootView, id);
            if (icon2 == null) {
                break missingId;
            }

            id = ScreenIds.details_row3;
            LinearLayout row3 = ViewBindings.findChildViewById(rootView, id);
            if (row3 == null) {
                break missingId;
            }

            id = ScreenIds.details_value3;
            TextView value3 = ViewBindings.findChildViewById(rootView, id);
            if (value3 == null) {
                break missingId;
            }

            id = ScreenIds.details_progress;
            DynamicProgressBar progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }

            // A missing Group takes the same break path as a missing widget.
            id = ScreenIds.details_group;
            Group group = ViewBindings.findChildViewById(rootView, id);
            if (group == null) {
                break missingId;
            }

            id = ScreenIds.details_label;
            TextView label = ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }

            id = ScreenIds.details_footer;
            ConstraintLayout footer = ViewBindings.findChildViewById(rootView, id);
            if (footer == null) {
                break missingId;
            }

            id = ScreenIds.details_image1;
            ImageView image1 = ViewBindings.findChildViewById(rootView, id);
            if (image1 == null) {
                break missingId;
            }

            id = ScreenIds.details_image2;
            ImageView image2 = ViewBindings.findChildViewById(rootView, id);
            if (image2 == null) {
                break missingId;
            }

            id = ScreenIds.details_caption;
            TextView caption = ViewBindings.findChildViewById(rootView, id);
            if (caption == null) {
                break missingId;
            }

            id = ScreenIds.details_spacer;
            Space spacer = ViewBindings.findChildViewById(rootView, id);
            if (spacer == null) {
                break missingId;
            }

            id = ScreenIds.details_action_button;
            LoadingButton actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            // Uses the shared ScreenIds.toolbar entry rather than a details_ ID, the same ID
            // SwipeRefreshBinding looks up.
            id = ScreenIds.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // The root cast happens last, after all 23 lookups succeed, so a root that is not a
            // ConstraintLayout surfaces as ClassCastException rather than a missing-ID message.
            return new DetailsBinding((ConstraintLayout) rootView, button, container, title, subtitle, icon, row1, value1, icon1, row2, value2, icon2, row3, value3, progress, group, label, footer, image1, image2, caption, spacer, actionButton, toolbar);
        }
        // getResourceName turns the numeric id into its package:type/name form for the message;
        // the thrown type is NullPointerException even though the cause is a missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static DetailsBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean addToParent) {
        // Inflating with attachToRoot false makes the inflater return the new root instead of
        // parent, which bind needs; parent is still passed so its layout params apply.
        View root = inflater.inflate(ScreenLayouts.details, parent, false);
        // addToParent true requires a non-null parent; the view is appended as the last child.
        if (addToParent) parent.addView(root);
        return bind(root);
    }
}
