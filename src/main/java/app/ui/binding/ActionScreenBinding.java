/*
 * Holds typed references to the child views of the action screen layout, whose root must be a
 * ConstraintLayout. bind looks up each required child by ID and throws when one is missing. The
 * inflate methods create the layout and pass its root to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import io.aldefen.ui_widgets.widget.LoadingButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import resources.LayoutIds;
import resources.ViewIds;

public final class ActionScreenBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout constraintRoot;

    @NonNull
    public final RecyclerView listView;

    @NonNull
    public final TextView firstLabel;

    @NonNull
    public final TextView secondLabel;

    /**
     * Filled from the headerText ID; the titleText ID fills secondLabel instead.
     */
    @NonNull
    public final TextView titleText;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final LoadingButton firstButton;

    /**
     * Filled from the noteText ID.
     */
    @NonNull
    public final TextView subtitleText;

    /**
     * Filled from the actionButton ID, while firstButton comes from firstButton.
     */
    @NonNull
    public final LoadingButton secondButton;

    private ActionScreenBinding(@NonNull ConstraintLayout constraintRoot, @NonNull RecyclerView listView, @NonNull TextView firstLabel, @NonNull LoadingButton firstButton, @NonNull TextView titleText, @NonNull LoadingButton secondButton, @NonNull TextView subtitleText, @NonNull TextView secondLabel, @NonNull Toolbar toolbar) {
        this.constraintRoot = constraintRoot;
        this.listView = listView;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
        this.titleText = titleText;
        this.toolbar = toolbar;
        this.firstButton = firstButton;
        this.subtitleText = subtitleText;
        this.secondButton = secondButton;
    }

    /**
     * Checks the children in a fixed order and stops at the first one missing; childId holds the
     * ID under check, so the exception names that view. ViewBindings.findChildViewById searches
     * the view's descendants and returns null when the ID is absent.
     */
    public static ActionScreenBinding bind(View view) {
        int childId;
        childId = ViewIds.itemList;
        RecyclerView listView = (RecyclerView) ViewBindings.findChildViewById(view, childId);
        if (listView != null) {
            childId = ViewIds.firstLabel;
            TextView firstLabel = (TextView) ViewBindings.findChildViewById(view, childId);
            if (firstLabel != null) {
                childId = ViewIds.firstButton;
                LoadingButton firstButton = (LoadingButton) ViewBindings.findChildViewById(view, childId);
                if (firstButton != null) {
                    childId = ViewIds.headerText;
                    TextView titleText = (TextView) ViewBindings.findChildViewById(view, childId);
                    if (titleText != null) {
                        childId = ViewIds.actionButton;
                        LoadingButton secondButton = (LoadingButton) ViewBindings.findChildViewById(view, childId);
                        if (secondButton != null) {
                            childId = ViewIds.noteText;
                            TextView subtitleText = (TextView) ViewBindings.findChildViewById(view, childId);
                            if (subtitleText != null) {
                                childId = ViewIds.titleText;
                                TextView secondLabel = (TextView) ViewBindings.findChildViewById(view, childId);
                                if (secondLabel != null) {
                                    childId = ViewIds.toolbar;
                                    Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, childId);
                                    if (toolbar != null) {
                                        // The view itself must be a ConstraintLayout; any other
                                        // root type fails with ClassCastException, and only after
                                        // every child was found.
                                        return new ActionScreenBinding((ConstraintLayout) view, listView, firstLabel, firstButton, titleText, secondButton, subtitleText, secondLabel, toolbar);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the failing ID into its full resource name for the message.
        String missingId = view.getResources().getResourceName(childId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ActionScreenBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Inflating with attachToRoot false returns the layout's own root rather than the parent,
        // which bind needs; the parent still supplies layout parameters, and the view is added by
        // hand when asked.
        View view = inflater.inflate(LayoutIds.actionScreen, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    public static ActionScreenBinding inflate(LayoutInflater inflater) {
        // With no parent, no layout parameters are generated for the layout's root and the view is
        // returned detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return constraintRoot;
    }
}
