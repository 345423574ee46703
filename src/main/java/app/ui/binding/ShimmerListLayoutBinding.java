/*
 * Binds a list layout rooted in a LinearLayout that holds a constraint Group, a shimmer
 * placeholder, a retryable error view, a RecyclerView, a divider and a footer text. inflate
 * creates the root and hands it to bind. bind resolves the six children in that order and builds
 * the binding only if every one is present. Otherwise it throws a NullPointerException naming the
 * first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;

import io.aldefen.ui_widgets.widget.RetryableErrorView;

import resources.LayoutIds;
import resources.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Instances are made only in bind, so all six public fields are non-null once one exists.
 */
public final class ShimmerListLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Group groupContent;

    @NonNull
    public final ShimmerFrameLayout shimmerLayout;

    @NonNull
    public final RetryableErrorView errorView;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Typed as plain View because bind does not cast it, so any view type with the divider id is
     * accepted.
     */
    @NonNull
    public final View dividerView;

    @NonNull
    public final TextView footerText;

    private ShimmerListLayoutBinding(@NonNull LinearLayout rootView, @NonNull Group groupContent,
            @NonNull ShimmerFrameLayout shimmerLayout, @NonNull RetryableErrorView errorView,
            @NonNull RecyclerView recyclerView, @NonNull View dividerView,
            @NonNull TextView footerText) {
        this.rootView = rootView;
        this.groupContent = groupContent;
        this.shimmerLayout = shimmerLayout;
        this.errorView = errorView;
        this.recyclerView = recyclerView;
        this.dividerView = dividerView;
        this.footerText = footerText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ShimmerListLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflates without attaching; parent only supplies layout parameters, and the explicit
        // addView below needs parent non-null when attachToParent is true.
        View root = inflater.inflate(LayoutIds.shimmerListLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any addView, so a missing child throws while the root is already
        // attached.
        return bind(root);
    }

    @NonNull
    public static ShimmerListLayoutBinding bind(@NonNull View rootView) {
        int id;
        // Six nested checks: the first null reaches the break with id still naming that view, e.g.
        // ViewIds.errorView if the group and shimmer exist but the error view does not.
        missingId: {
            id = ViewIds.groupContent;
            Group groupContent = (Group) ViewBindings.findChildViewById(rootView, id);
            if (groupContent != null) {
                id = ViewIds.shimmerLayout;
                // findChildViewById yields null for an absent id; a present view of the wrong
                // class throws ClassCastException at the cast.
                ShimmerFrameLayout shimmerLayout = (ShimmerFrameLayout) ViewBindings.findChildViewById(rootView, id);
                if (shimmerLayout != null) {
                    id = ViewIds.errorView;
                    RetryableErrorView errorView = (RetryableErrorView) ViewBindings.findChildViewById(rootView, id);
                    if (errorView != null) {
                        id = ViewIds.recyclerView;
                        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                        if (recyclerView != null) {
                            id = ViewIds.dividerView;
                            // No cast here, so this lookup can fail only by returning null.
                            View dividerView = ViewBindings.findChildViewById(rootView, id);
                            if (dividerView != null) {
                                id = ViewIds.footerText;
                                TextView footerText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                if (footerText != null) {
                                    // Runs only when all six lookups succeeded; the root must be a
                                    // LinearLayout or the cast throws.
                                    return new ShimmerListLayoutBinding((LinearLayout) rootView, groupContent, shimmerLayout, errorView, recyclerView, dividerView, footerText);
                                }
                            }
                        }
                    }
                }
            }
            break missingId;
        }
        // Turns the id left by the failed lookup into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
