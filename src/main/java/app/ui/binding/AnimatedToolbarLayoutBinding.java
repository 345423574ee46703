/*
 * Holds typed references to the views of an inflated layout whose root is a ConstraintLayout: one
 * animation view, two loading buttons, six text views and a toolbar. Both inflate overloads end in
 * bind. bind looks up the ten children by id in a fixed order and builds the binding only once
 * every lookup has succeeded. Otherwise it throws, naming the first id it could not find. The
 * private constructor sets the fields once, so an instance keeps the views it was built with.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;

import io.aldefen.ui_widgets.widget.LoadingButton;

import resources.LayoutIds;
import resources.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Instances come only from bind, because the constructor is private; inflate is a wrapper that
 * produces the root view first.
 */
public final class AnimatedToolbarLayoutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LottieAnimationView animationView;

    @NonNull
    public final LoadingButton primaryButton;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView captionText;

    @NonNull
    public final LoadingButton secondaryButton;

    @NonNull
    public final TextView detailText;

    @NonNull
    public final TextView valueText;

    @NonNull
    public final TextView footerText;

    @NonNull
    public final Toolbar toolbar;

    /**
     * bind has already checked every argument against null before it calls this; the constructor
     * only stores them.
     */
    private AnimatedToolbarLayoutBinding(@NonNull ConstraintLayout rootView,
            @NonNull LottieAnimationView animationView, @NonNull LoadingButton primaryButton, @NonNull TextView titleText,
            @NonNull TextView subtitleText, @NonNull TextView captionText,
            @NonNull LoadingButton secondaryButton, @NonNull TextView detailText,
            @NonNull TextView valueText, @NonNull TextView footerText, @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.animationView = animationView;
        this.primaryButton = primaryButton;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.captionText = captionText;
        this.secondaryButton = secondaryButton;
        this.detailText = detailText;
        this.valueText = valueText;
        this.footerText = footerText;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AnimatedToolbarLayoutBinding inflate(LayoutInflater inflater) {
        // Passes no parent, so the root's layout parameters from the layout file are not resolved
        // against any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AnimatedToolbarLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Always inflates unattached and passes parent only so layout parameters can be generated
        // for it. Attaching is left to the addView below, so a true flag with a null parent fails
        // with a NullPointerException.
        View root = inflater.inflate(LayoutIds.animatedToolbarLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any addView, so if a lookup fails the root is already in the parent when
        // the exception is thrown.
        return bind(root);
    }

    @NonNull
    public static AnimatedToolbarLayoutBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress and outlives the labelled block, so the error
        // path knows which view was absent.
        int id;
        // Each lookup is nested inside the previous success, so the first null falls out of all
        // the nested ifs to the break with id still set to that view's id.
        missingId: {
            id = ViewIds.animatedToolbarAnimation;
            // findChildViewById returns null when nothing under rootView has this id; the cast
            // throws ClassCastException if the view found is some other type.
            LottieAnimationView animationView = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
            if (animationView != null) {
                id = ViewIds.animatedPrimaryButton;
                LoadingButton primaryButton = (LoadingButton) ViewBindings.findChildViewById(rootView, id);
                if (primaryButton != null) {
                    id = ViewIds.animatedTitleText;
                    TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (titleText != null) {
                        id = ViewIds.animatedSubtitleText;
                        TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (subtitleText != null) {
                            id = ViewIds.animatedCaptionText;
                            TextView captionText = (TextView) ViewBindings.findChildViewById(rootView, id);
                            if (captionText != null) {
                                id = ViewIds.animatedSecondaryButton;
                                LoadingButton secondaryButton = (LoadingButton) ViewBindings.findChildViewById(rootView, id);
                                if (secondaryButton != null) {
                                    id = ViewIds.animatedDetailText;
                                    TextView detailText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                    if (detailText != null) {
                                        id = ViewIds.animatedValueText;
                                        TextView valueText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                        if (valueText != null) {
                                            id = ViewIds.animatedFooterText;
                                            TextView footerText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                            if (footerText != null) {
                                                id = ViewIds.toolbar;
                                                Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
                                                if (toolbar != null) {
                                                    // Reached only when all ten lookups returned views;
                                                    // the root cast requires the layout's root element
                                                    // to be a ConstraintLayout.
                                                    return new AnimatedToolbarLayoutBinding((ConstraintLayout) rootView, animationView, primaryButton, titleText, subtitleText, captionText, secondaryButton, detailText, valueText, footerText, toolbar);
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
            // Reached only after a null lookup, since full success returns from inside the nest.
            break missingId;
        }
        // Example: if only the subtitle view is absent, id equals ViewIds.animatedSubtitleText
        // here, and getResourceName turns it into the package:type/entry name used in the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Failing here, at bind time, means a layout that lacks a required view is reported at
        // once rather than on some later field access.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
