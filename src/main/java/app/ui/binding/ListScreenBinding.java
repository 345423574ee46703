/*
 * Holds typed references to the list screen's child views over a ConstraintLayout root, with two
 * RecyclerViews and an action button. bind finds each required child by ID and throws naming the
 * first one missing, and the inflate methods create the layout and give its root to bind.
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

public final class ListScreenBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout constraintRoot;

    /**
     * Filled from the listTitle ID.
     */
    @NonNull
    public final TextView titleText;

    @NonNull
    public final RecyclerView listView;

    /**
     * Filled from the secondaryList ID.
     */
    @NonNull
    public final RecyclerView secondListView;

    /**
     * Filled from the secondaryTitle ID.
     */
    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final LoadingButton actionButton;

    /**
     * Filled from the noteText ID.
     */
    @NonNull
    public final TextView firstLabel;

    /**
     * Filled from the titleText ID, not from the listTitle ID used for titleText.
     */
    @NonNull
    public final TextView secondLabel;

    @NonNull
    public final Toolbar toolbar;

    private ListScreenBinding(@NonNull ConstraintLayout constraintRoot, @NonNull TextView titleText, @NonNull RecyclerView listView, @NonNull RecyclerView secondListView, @NonNull TextView subtitleText, @NonNull LoadingButton actionButton, @NonNull TextView firstLabel, @NonNull TextView secondLabel, @NonNull Toolbar toolbar) {
        this.constraintRoot = constraintRoot;
        this.titleText = titleText;
        this.listView = listView;
        this.secondListView = secondListView;
        this.subtitleText = subtitleText;
        this.actionButton = actionButton;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
        this.toolbar = toolbar;
    }

    /**
     * The nested checks stop at the first missing child and leave its ID in childId for the
     * exception. ViewBindings.findChildViewById looks through the view's descendants and returns
     * null when the ID is absent.
     */
    public static ListScreenBinding bind(View view) {
        int childId;
        childId = ViewIds.listTitle;
        TextView titleText = (TextView) ViewBindings.findChildViewById(view, childId);
        if (titleText != null) {
            childId = ViewIds.itemList;
            RecyclerView listView = (RecyclerView) ViewBindings.findChildViewById(view, childId);
            if (listView != null) {
                childId = ViewIds.secondaryList;
                RecyclerView secondListView = (RecyclerView) ViewBindings.findChildViewById(view, childId);
                if (secondListView != null) {
                    childId = ViewIds.secondaryTitle;
                    TextView subtitleText = (TextView) ViewBindings.findChildViewById(view, childId);
                    if (subtitleText != null) {
                        childId = ViewIds.actionButton;
                        LoadingButton actionButton = (LoadingButton) ViewBindings.findChildViewById(view, childId);
                        if (actionButton != null) {
                            childId = ViewIds.noteText;
                            TextView firstLabel = (TextView) ViewBindings.findChildViewById(view, childId);
                            if (firstLabel != null) {
                                childId = ViewIds.titleText;
                                TextView secondLabel = (TextView) ViewBindings.findChildViewById(view, childId);
                                if (secondLabel != null) {
                                    childId = ViewIds.toolbar;
                                    Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, childId);
                                    if (toolbar != null) {
                                        // The view must be a ConstraintLayout; any other root
                                        // fails with ClassCastException only after all children
                                        // were found.
                                        return new ListScreenBinding((ConstraintLayout) view, titleText, listView, secondListView, subtitleText, actionButton, firstLabel, secondLabel, toolbar);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the failing ID into its resource name for the message.
        String missingId = view.getResources().getResourceName(childId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ListScreenBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Inflating with attachToRoot false makes inflate return the layout's root instead of the
        // parent; the parent only supplies layout parameters, and addView attaches the view when
        // asked.
        View view = inflater.inflate(LayoutIds.listScreen, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    public static ListScreenBinding inflate(LayoutInflater inflater) {
        // Without a parent, no layout parameters are generated for the root and the view is
        // returned detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return constraintRoot;
    }
}
