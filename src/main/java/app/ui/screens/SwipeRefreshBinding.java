/*
 * Binds the swipe_refresh screen: a SwipeRefreshLayout root over a toolbar, a list, a scroll view,
 * an error view, several text views and a nested skeleton. bind looks up each child by ID in a
 * fixed order and throws on the first one missing; the skeleton child is passed on to
 * ShimmerContentBinding.bind, which checks its own children. Both inflate overloads inflate
 * without attaching and end in bind.
 */
package app.ui.screens;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ui.screens.res.ScreenIds;
import app.ui.screens.res.ScreenLayouts;
import io.aldefen.ui_widgets.widget.RetryableErrorView;

public final class SwipeRefreshBinding implements ViewBinding {
    private final SwipeRefreshLayout root;

    /**
     * Typed as plain View, so any view under ScreenIds.overlay is accepted.
     */
    public final View overlay;

    public final TextView action;

    public final TextView badge;

    public final TextView caption;

    public final Group group;

    public final TextView header;

    public final TextView hint;

    public final ImageView icon;

    public final TextView message;

    public final TextView footer;

    public final TextView counter;

    public final NestedScrollView scrollView;

    public final RecyclerView list;

    public final RetryableErrorView errorView;

    /**
     * Nested binding for the skeleton child, built in bind from that child view rather than from
     * the root.
     */
    public final ShimmerContentBinding skeleton;

    /**
     * Same object as root; bind sets both from rootView.
     */
    public final SwipeRefreshLayout refreshLayout;

    public final Toolbar toolbar;

    /**
     * Views are assigned by position; many parameters are TextView, so a reordered call compiles
     * yet binds the wrong views.
     */
    private SwipeRefreshBinding(SwipeRefreshLayout root, View overlay, TextView header,
            Group group, ImageView icon, TextView message, TextView action, TextView caption,
            TextView hint, RetryableErrorView errorView, TextView footer, TextView badge,
            ShimmerContentBinding skeleton, NestedScrollView scrollView,
            SwipeRefreshLayout refreshLayout, RecyclerView list, TextView counter,
            Toolbar toolbar) {
        this.root = root;
        this.overlay = overlay;
        this.header = header;
        this.group = group;
        this.icon = icon;
        this.message = message;
        this.action = action;
        this.caption = caption;
        this.hint = hint;
        this.errorView = errorView;
        this.footer = footer;
        this.badge = badge;
        this.skeleton = skeleton;
        this.scrollView = scrollView;
        this.refreshLayout = refreshLayout;
        this.list = list;
        this.counter = counter;
        this.toolbar = toolbar;
    }

    @Override
    public SwipeRefreshLayout getRoot() {
        // Returns the same SwipeRefreshLayout also held in refreshLayout.
        return root;
    }

    public static SwipeRefreshBinding bind(View rootView) {
        // id tracks the lookup in progress so the error after the block can name it.
        int id;
        missingId: {
            id = ScreenIds.overlay;
            View overlay = ViewBindings.findChildViewById(rootView, id);
            if (overlay == null) {
                break missingId;
            }

            id = ScreenIds.header;
            TextView header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }

            id = ScreenIds.group;
            Group group = ViewBindings.findChildViewById(rootView, id);
            if (group == null) {
                break missingId;
            }

            id = ScreenIds.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = ScreenIds.message;
            TextView message = ViewBindings.findChildViewById(rootView, id);
            if (message == null) {
                break missingId;
            }

            id = ScreenIds.action;
            TextView action = ViewBindings.findChildViewById(rootView, id);
            if (action == null) {
                break missingId;
            }

            id = ScreenIds.caption;
            TextView caption = ViewBindings.findChildViewById(rootView, id);
            if (caption == null) {
                break missingId;
            }

            id = ScreenIds.hint;
            TextView hint = ViewBindings.findChildViewById(rootView, id);
            if (hint == null) {
                break missingId;
            }

            id = ScreenIds.error_view;
            RetryableErrorView errorView = ViewBindings.findChildViewById(rootView, id);
            if (errorView == null) {
                break missingId;
            }

            id = ScreenIds.footer;
            TextView footer = ViewBindings.findChildViewById(rootView, id);
            if (footer == null) {
                break missingId;
            }

            id = ScreenIds.badge;
            TextView badge = ViewBindings.findChildViewById(rootView, id);
            if (badge == null) {
                break missingId;
            }

            id = ScreenIds.skeleton;
            // The skeleton is found as a plain View first, so a missing skeleton ID takes the
            // usual break path.
            View _skeleton = ViewBindings.findChildViewById(rootView, id);
            if (_skeleton == null) {
                break missingId;
            }
            // This nested bind throws its own NullPointerException naming a shimmer ID if one of
            // the skeleton's children is missing, and can throw ClassCastException from its own
            // root cast; those errors bypass this method's error path.
            ShimmerContentBinding skeleton = ShimmerContentBinding.bind(_skeleton);

            id = ScreenIds.scroll_view;
            NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            // Cast placed mid-sequence: a root of another type throws ClassCastException before
            // list, counter and toolbar are checked.
            SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) rootView;

            id = ScreenIds.list;
            RecyclerView list = ViewBindings.findChildViewById(rootView, id);
            if (list == null) {
                break missingId;
            }

            id = ScreenIds.counter;
            TextView counter = ViewBindings.findChildViewById(rootView, id);
            if (counter == null) {
                break missingId;
            }

            // Shares ScreenIds.toolbar with DetailsBinding, so both layouts use the same toolbar
            // ID.
            id = ScreenIds.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            return new SwipeRefreshBinding((SwipeRefreshLayout) rootView, overlay, header, group, icon, message, action, caption, hint, errorView, footer, badge, skeleton, scrollView, refreshLayout, list, counter, toolbar);
        }
        // Only reached by break; for example, a missing list leaves id at ScreenIds.list and the
        // message names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static SwipeRefreshBinding inflate(LayoutInflater inflater) {
        // No parent means the root gets no parent layout params and nothing is attached.
        return inflate(inflater, null, false);
    }

    public static SwipeRefreshBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean addToParent) {
        // attachToRoot false keeps inflate returning the new root instead of parent, which bind
        // needs as its rootView.
        View root = inflater.inflate(ScreenLayouts.swipe_refresh, parent, false);
        // addToParent true requires a non-null parent; the root goes in as the last child.
        if (addToParent) parent.addView(root);
        return bind(root);
    }
}
