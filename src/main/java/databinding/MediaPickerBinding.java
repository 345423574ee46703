/*
 * Turns the media-picker screen into twenty-two typed child references under a CoordinatorLayout
 * root. inflate creates the layout detached, optionally attaches it, and hands the root to bind.
 * bind performs one id lookup per field in a fixed sequence and either constructs the binding or
 * throws, naming the first absent id. Custom view types, such as the loading buttons, the media
 * view and the retryable error view, are cast straight from the lookup, so a layout that gives one
 * of these ids a different class fails with ClassCastException rather than returning null.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import com.giphy.sdk.ui.views.GPHMediaView;

import io.aldefen.ui_widgets.widget.LoadingButton;
import io.aldefen.ui_widgets.widget.RetryableErrorView;

import res.Ids;
import res.Layouts;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds every child view of the media-picker layout, resolved once in bind. All fields are final
 * and non-null after construction, so callers need no null checks. The root stays private and is
 * exposed only through getRoot().
 */
public final class MediaPickerBinding implements ViewBinding {
    /**
     * Each field is set once by the private constructor, and callers reach views directly, e.g.
     * binding.toolbar.
     */
    public final LoadingButton loadingButton1;
    public final LoadingButton loadingButton2;
    public final TextView textView1;
    public final TextView textView2;
    /**
     * Barriers and the group (barrier1 to barrier3, group1) are ConstraintLayout helper views;
     * they carry ids like other children, so bind requires them to be present too.
     */
    public final Barrier barrier1;
    public final Barrier barrier2;
    public final ImageView imageView1;
    /**
     * Typed as the SDK's GPHMediaView; the lookup result is cast to it directly.
     */
    public final GPHMediaView mediaView;
    public final ProgressBar progressBar1;
    public final NestedScrollView scrollView1;
    public final Group group1;
    public final LoadingButton loadingButton3;
    public final TextView textView3;
    public final TextView textView4;
    public final RetryableErrorView errorView;
    public final Barrier barrier3;
    public final LoadingButton loadingButton4;
    public final TextView textView5;
    /**
     * The androidx.appcompat Toolbar, not android.widget.Toolbar, so the cast in bind depends on
     * the layout using the appcompat class.
     */
    public final Toolbar toolbar;
    public final TextView textView6;
    public final TextView textView7;
    public final ImageView imageView2;
    /**
     * The CoordinatorLayout root comes from casting the view given to bind, not from an id lookup.
     */
    private final CoordinatorLayout rootView;

    /**
     * Takes the views in the exact order bind passes them. Parameters share types heavily (seven
     * TextViews, four LoadingButtons), so a positional mistake would compile but assign fields to
     * the wrong views.
     */
    private MediaPickerBinding(CoordinatorLayout coordinatorLayout, LoadingButton loadingButton, LoadingButton loadingButton2, TextView textView, TextView textView2, Barrier barrier, Barrier barrier2, ImageView imageView, GPHMediaView mediaView, ProgressBar progressBar, NestedScrollView nestedScrollView, Group group, LoadingButton loadingButton3, TextView textView3, TextView textView4, RetryableErrorView retryableErrorView, Barrier barrier3, LoadingButton loadingButton4, TextView textView5, Toolbar toolbar, TextView textView6, TextView textView7, ImageView imageView2) {
        this.rootView = coordinatorLayout;
        this.loadingButton1 = loadingButton;
        this.loadingButton2 = loadingButton2;
        this.textView1 = textView;
        this.textView2 = textView2;
        this.barrier1 = barrier;
        this.barrier2 = barrier2;
        this.imageView1 = imageView;
        this.mediaView = mediaView;
        this.progressBar1 = progressBar;
        this.scrollView1 = nestedScrollView;
        this.group1 = group;
        this.loadingButton3 = loadingButton3;
        this.textView3 = textView3;
        this.textView4 = textView4;
        this.errorView = retryableErrorView;
        this.barrier3 = barrier3;
        this.loadingButton4 = loadingButton4;
        this.textView5 = textView5;
        this.toolbar = toolbar;
        this.textView6 = textView6;
        this.textView7 = textView7;
        this.imageView2 = imageView2;
    }

    /**
     * Runs twenty-two lookups in this sequence: loadingButton1, loadingButton2, textView1,
     * textView2, barrier1, barrier2, imageView1, mediaView, progressBar1, scrollView1, group1,
     * loadingButton3, textView3, textView4, errorView, barrier3, loadingButton4, textView5,
     * toolbar, textView6, textView7, imageView2. Each step runs only after the previous one found
     * its view, so a failure skips every later lookup.
     */
    public static MediaPickerBinding bind(View view) {
        // i is overwritten just before each lookup and never after it, so on failure it still
        // names the id that returned null.
        int i = Ids.loadingButton1;
        LoadingButton loadingButton = (LoadingButton) ViewBindings.findChildViewById(view, i);
        if (loadingButton != null) {
            i = Ids.loadingButton2;
            LoadingButton loadingButton2 = (LoadingButton) ViewBindings.findChildViewById(view, i);
            if (loadingButton2 != null) {
                i = Ids.textView1;
                TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
                if (textView != null) {
                    i = Ids.textView2;
                    TextView textView2 = (TextView) ViewBindings.findChildViewById(view, i);
                    if (textView2 != null) {
                        i = Ids.barrier1;
                        Barrier barrier = (Barrier) ViewBindings.findChildViewById(view, i);
                        if (barrier != null) {
                            i = Ids.barrier2;
                            Barrier barrier2 = (Barrier) ViewBindings.findChildViewById(view, i);
                            if (barrier2 != null) {
                                i = Ids.imageView1;
                                ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i);
                                if (imageView != null) {
                                    i = Ids.mediaView;
                                    // Cast from the generic View result: a null passes the cast
                                    // and is caught by the check below, while a view of another
                                    // class throws here.
                                    GPHMediaView mediaView = (GPHMediaView) ViewBindings.findChildViewById(view, i);
                                    if (mediaView != null) {
                                        i = Ids.progressBar1;
                                        ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, i);
                                        if (progressBar != null) {
                                            i = Ids.scrollView1;
                                            NestedScrollView nestedScrollView = (NestedScrollView) ViewBindings.findChildViewById(view, i);
                                            if (nestedScrollView != null) {
                                                i = Ids.group1;
                                                Group group = (Group) ViewBindings.findChildViewById(view, i);
                                                if (group != null) {
                                                    i = Ids.loadingButton3;
                                                    LoadingButton loadingButton3 = (LoadingButton) ViewBindings.findChildViewById(view, i);
                                                    if (loadingButton3 != null) {
                                                        i = Ids.textView3;
                                                        TextView textView3 = (TextView) ViewBindings.findChildViewById(view, i);
                                                        if (textView3 != null) {
                                                            i = Ids.textView4;
                                                            TextView textView4 = (TextView) ViewBindings.findChildViewById(view, i);
                                                            if (textView4 != null) {
                                                                i = Ids.errorView;
                                                                RetryableErrorView retryableErrorView = (RetryableErrorView) ViewBindings.findChildViewById(view, i);
                                                                if (retryableErrorView != null) {
                                                                    i = Ids.barrier3;
                                                                    Barrier barrier3 = (Barrier) ViewBindings.findChildViewById(view, i);
                                                                    if (barrier3 != null) {
                                                                        i = Ids.loadingButton4;
                                                                        LoadingButton loadingButton4 = (LoadingButton) ViewBindings.findChildViewById(view, i);
                                                                        if (loadingButton4 != null) {
                                                                            i = Ids.textView5;
                                                                            TextView textView5 = (TextView) ViewBindings.findChildViewById(view, i);
                                                                            if (textView5 != null) {
                                                                                i = Ids.toolbar;
                                                                                Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, i);
                                                                                if (toolbar != null) {
                                                                                    i = Ids.textView6;
                                                                                    TextView textView6 = (TextView) ViewBindings.findChildViewById(view, i);
                                                                                    if (textView6 != null) {
                                                                                        i = Ids.textView7;
                                                                                        TextView textView7 = (TextView) ViewBindings.findChildViewById(view, i);
                                                                                        if (textView7 != null) {
                                                                                            i = Ids.imageView2;
                                                                                            ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, i);
                                                                                            if (imageView2 != null) {
                                                                                                // The root cast happens only after every child is
                                                                                                // found, so a root that is not a CoordinatorLayout
                                                                                                // still fails here with ClassCastException even when
                                                                                                // all children are present.
                                                                                                return new MediaPickerBinding((CoordinatorLayout) view, loadingButton, loadingButton2, textView, textView2, barrier, barrier2, imageView, mediaView, progressBar, nestedScrollView, group, loadingButton3, textView3, textView4, retryableErrorView, barrier3, loadingButton4, textView5, toolbar, textView6, textView7, imageView2);
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: with loadingButton1 through group1 all present and loadingButton3 absent, i
        // equals Ids.loadingButton3 and getResourceName turns it into the full resource name in
        // the message; later ids such as errorView are never looked up.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * Inflates against viewGroup without attaching, so the root gets that parent's layout params.
     * The root is added only when z is true, and then viewGroup must be non-null. The inflated
     * root, not the parent, is what gets bound.
     */
    public static MediaPickerBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View root = layoutInflater.inflate(Layouts.mediaPicker, viewGroup, false);
        if (z) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    /**
     * Parent-less form: the root is neither attached nor given parent-derived layout params.
     */
    public static MediaPickerBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    public CoordinatorLayout getRoot() {
        // Returns the CoordinatorLayout itself, the same view the inflater returned, so callers
        // can use its type without casting.
        return this.rootView;
    }
}
