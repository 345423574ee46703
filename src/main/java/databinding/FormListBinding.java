/*
 * Resolves the form-list layout into typed fields, including two nested bindings: the shimmer
 * placeholder and the media card, each built by its own bind from the child found here. inflate
 * creates the layout unattached, optionally adds it to a parent, and then binds it. bind casts the
 * root to ConstraintLayout and throws if any required child is absent. Instances do not change
 * once built.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toolbar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;

import io.aldefen.ui_widgets.widget.LoadingButton;

import app.ui.cards.MediaCardBinding;
import res.Ids;
import res.Layouts;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FormListBinding implements ViewBinding {
    /**
     * A nested binding rather than a view; its own root is the child found under Ids.shimmer.
     */
    public final ShimmerBinding shimmer;
    public final RecyclerView recyclerView1;
    public final LoadingButton loadingButton5;
    public final TextView textView8;
    public final TextView textView9;
    public final Group group2;
    public final TextInputEditText inputEditText;
    public final ProgressBar progressBar2;
    public final RecyclerView recyclerView2;
    /**
     * A plain View with id Ids.view, kept untyped because bind performs no cast on it.
     */
    public final View view;
    public final MediaCardBinding mediaCard;
    public final TextView textView10;
    public final Toolbar toolbar;
    private final ConstraintLayout rootView;

    private FormListBinding(ConstraintLayout constraintLayout, ShimmerBinding shimmerBinding, RecyclerView recyclerView, LoadingButton loadingButton, TextView textView, TextView textView2, Group group, TextInputEditText textInputEditText, ProgressBar progressBar, RecyclerView recyclerView2, View view, MediaCardBinding mediaCardBinding, TextView textView3, Toolbar toolbar) {
        this.rootView = constraintLayout;
        this.shimmer = shimmerBinding;
        this.recyclerView1 = recyclerView;
        this.loadingButton5 = loadingButton;
        this.textView8 = textView;
        this.textView9 = textView2;
        this.group2 = group;
        this.inputEditText = textInputEditText;
        this.progressBar2 = progressBar;
        this.recyclerView2 = recyclerView2;
        this.view = view;
        this.mediaCard = mediaCardBinding;
        this.textView10 = textView3;
        this.toolbar = toolbar;
    }

    /**
     * Performs the lookups in field order; the first absent id stops the chain and is named in the
     * error message.
     */
    public static FormListBinding bind(View view) {
        View plainView;
        View mediaCardRoot;
        int i = Ids.shimmer;
        View shimmerRoot = ViewBindings.findChildViewById(view, i);
        if (shimmerRoot != null) {
            // Bound right away, before the remaining lookups, so a shimmer child that lacks its
            // own content view throws from ShimmerBinding.bind with that inner id rather than from
            // this method.
            ShimmerBinding shimmer = ShimmerBinding.bind(shimmerRoot);
            i = Ids.recyclerView1;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, i);
            if (recyclerView != null) {
                i = Ids.loadingButton5;
                LoadingButton loadingButton = (LoadingButton) ViewBindings.findChildViewById(view, i);
                if (loadingButton != null) {
                    i = Ids.textView8;
                    TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
                    if (textView != null) {
                        i = Ids.textView9;
                        TextView textView2 = (TextView) ViewBindings.findChildViewById(view, i);
                        if (textView2 != null) {
                            i = Ids.group2;
                            Group group = (Group) ViewBindings.findChildViewById(view, i);
                            if (group != null) {
                                i = Ids.inputEditText;
                                TextInputEditText textInputEditText = (TextInputEditText) ViewBindings.findChildViewById(view, i);
                                if (textInputEditText != null) {
                                    i = Ids.progressBar2;
                                    ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, i);
                                    if (progressBar != null) {
                                        i = Ids.recyclerView2;
                                        RecyclerView recyclerView2 = (RecyclerView) ViewBindings.findChildViewById(view, i);
                                        // Three lookups are chained with && and i is reassigned
                                        // inside each test, so short-circuiting still leaves i at
                                        // the id that failed. For example, if recyclerView2 exists
                                        // but Ids.view does not, the media card is never searched
                                        // and the message names Ids.view.
                                        if (recyclerView2 != null && (plainView = ViewBindings.findChildViewById(view, (i = Ids.view))) != null && (mediaCardRoot = ViewBindings.findChildViewById(view, (i = Ids.mediaCard))) != null) {
                                            // The card's inner fields are resolved by
                                            // MediaCardBinding.bind from mediaCardRoot, not by
                                            // this method.
                                            MediaCardBinding mediaCard = MediaCardBinding.bind(mediaCardRoot);
                                            i = Ids.textView10;
                                            TextView textView3 = (TextView) ViewBindings.findChildViewById(view, i);
                                            if (textView3 != null) {
                                                i = Ids.toolbar;
                                                Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, i);
                                                if (toolbar != null) {
                                                    // The cast throws ClassCastException if the bound
                                                    // root is not a ConstraintLayout, even after every
                                                    // child was found.
                                                    return new FormListBinding((ConstraintLayout) view, shimmer, recyclerView, loadingButton, textView, textView2, group, textInputEditText, progressBar, recyclerView2, plainView, mediaCard, textView3, toolbar);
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
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * Inflates with attachToRoot false so the returned view is the layout's own root, then adds it
     * only when z is true. If z is true and viewGroup is null, the call fails in addView.
     */
    public static FormListBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View root = layoutInflater.inflate(Layouts.formList, viewGroup, false);
        if (z) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    /**
     * Convenience form with no parent: nothing is attached, and because no parent is given, the
     * layout root's XML layout params are not applied to it.
     */
    public static FormListBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
