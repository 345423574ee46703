/*
 * Gives typed access to the feed screen's list, title, subtitle and toolbar. bind looks up the
 * four children under the root in order, casts each to its declared type, and creates the binding
 * only when none is missing. inflate builds the view tree from the feed layout and passes it
 * through bind.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import screenresources.Ids;
import screenresources.Layouts;

public final class ScreenFeedBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final RecyclerView feedList;
    public final TextView subtitleText;
    public final TextView titleText;
    public final Toolbar toolbar;

    /**
     * Private; bind supplies the views in the order it finds them.
     */
    private ScreenFeedBinding(ConstraintLayout rootView, RecyclerView feedList, TextView subtitleText, TextView titleText, Toolbar toolbar) {
        this.rootView = rootView;
        this.feedList = feedList;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
        this.toolbar = toolbar;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Four nested checks, where the first null result skips the rest and leaves id at that view's
     * id. For example, a missing title leaves id at the title id even though the subtitle was
     * found.
     */
    public static ScreenFeedBinding bind(View rootView) {
        int id = Ids.feed_list;
        RecyclerView feedList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
        if (feedList != null) {
            int subtitleTextId = Ids.subtitle_text;
            TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, subtitleTextId);
            if (subtitleText != null) {
                int titleTextId = Ids.title_text;
                TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, titleTextId);
                if (titleText != null) {
                    int toolbarId = Ids.toolbar;
                    Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, toolbarId);
                    if (toolbar != null) {
                        return new ScreenFeedBinding((ConstraintLayout) rootView, feedList, subtitleText, titleText, toolbar);
                    }
                    id = toolbarId;
                } else {
                    id = titleTextId;
                }
            } else {
                id = subtitleTextId;
            }
        }
        // A missing view surfaces as a NullPointerException, so callers who want to handle that
        // case must catch this type.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * Convenience form with no parent and no attachment; the root gets no container layout params.
     */
    public static ScreenFeedBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ScreenFeedBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View inflate = inflater.inflate(Layouts.screen_feed, parent, false);
        if (attachToParent) {
            parent.addView(inflate);
        }
        return bind(inflate);
    }
}
