/*
 * Holds typed references to the search screen's list, title, text input field and toolbar, under a
 * ConstraintLayout root. bind resolves each child by ID and throws naming the first one missing,
 * and the inflate methods create the layout and pass its root to bind.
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

import com.google.android.material.textfield.TextInputEditText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import resources.LayoutIds;
import resources.ViewIds;

public final class SearchScreenBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout constraintRoot;

    @NonNull
    public final RecyclerView listView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextInputEditText inputField;

    @NonNull
    public final Toolbar toolbar;

    private SearchScreenBinding(@NonNull ConstraintLayout constraintRoot, @NonNull RecyclerView listView, @NonNull TextView titleText, @NonNull TextInputEditText inputField, @NonNull Toolbar toolbar) {
        this.constraintRoot = constraintRoot;
        this.listView = listView;
        this.titleText = titleText;
        this.inputField = inputField;
        this.toolbar = toolbar;
    }

    /**
     * Lookups nest in a fixed order and stop at the first missing child, whose ID stays in childId
     * for the exception. ViewBindings.findChildViewById searches descendants and returns null for
     * an absent ID.
     */
    public static SearchScreenBinding bind(View view) {
        int childId;
        childId = ViewIds.searchList;
        RecyclerView listView = (RecyclerView) ViewBindings.findChildViewById(view, childId);
        if (listView != null) {
            childId = ViewIds.searchTitle;
            TextView titleText = (TextView) ViewBindings.findChildViewById(view, childId);
            if (titleText != null) {
                childId = ViewIds.searchInput;
                TextInputEditText inputField = (TextInputEditText) ViewBindings.findChildViewById(view, childId);
                if (inputField != null) {
                    childId = ViewIds.toolbar;
                    Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, childId);
                    if (toolbar != null) {
                        // The bound view itself must be a ConstraintLayout, otherwise
                        // ClassCastException is thrown after all four lookups.
                        return new SearchScreenBinding((ConstraintLayout) view, listView, titleText, inputField, toolbar);
                    }
                }
            }
        }
        String missingId = view.getResources().getResourceName(childId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static SearchScreenBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Inflating with attachToRoot false returns the layout's own root for bind; addView
        // attaches it to the parent afterwards when asked.
        View view = inflater.inflate(LayoutIds.searchScreen, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    public static SearchScreenBinding inflate(LayoutInflater inflater) {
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
