/*
 * Binds the footer layout, whose root is a LinearLayout holding an included toolbar header and two
 * loading buttons. bind first finds the header container and wraps it in its own
 * ToolbarHeaderBinding, then finds the two buttons, and only then builds this binding. A missing
 * view raises a NullPointerException naming its resource.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.aldefen.ui_widgets.widget.LoadingButton;

import screenresources.Ids;
import screenresources.Layouts;

public final class ScreenFooterBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final LoadingButton primaryButton;
    public final LoadingButton secondaryButton;
    /**
     * A nested binding rather than a View; the header's views are reached through this object.
     */
    public final ToolbarHeaderBinding toolbarContainer;

    private ScreenFooterBinding(LinearLayout rootView, ToolbarHeaderBinding toolbarContainer, LoadingButton primaryButton, LoadingButton secondaryButton) {
        this.rootView = rootView;
        this.toolbarContainer = toolbarContainer;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static ScreenFooterBinding bind(View rootView) {
        int id = Ids.toolbar_container;
        View toolbarContainer = ViewBindings.findChildViewById(rootView, id);
        if (toolbarContainer != null) {
            // Called as soon as the container is found, before the buttons are checked, so any
            // exception thrown by ToolbarHeaderBinding.bind propagates out of this method first.
            ToolbarHeaderBinding toolbarContainerBinding = ToolbarHeaderBinding.bind(toolbarContainer);
            int primaryButtonId = Ids.primary_button;
            LoadingButton primaryButton = (LoadingButton) ViewBindings.findChildViewById(rootView, primaryButtonId);
            if (primaryButton != null) {
                int secondaryButtonId = Ids.secondary_button;
                LoadingButton secondaryButton = (LoadingButton) ViewBindings.findChildViewById(rootView, secondaryButtonId);
                if (secondaryButton != null) {
                    // The root must be a LinearLayout here, unlike the ConstraintLayout roots of
                    // the other screens, or this cast throws ClassCastException.
                    return new ScreenFooterBinding((LinearLayout) rootView, toolbarContainerBinding, primaryButton, secondaryButton);
                }
                id = secondaryButtonId;
            } else {
                id = primaryButtonId;
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * The only inflate overload, so callers always pass a parent and an attach flag.
     * attachToParent true needs a non-null parent, and the view is added before bind runs.
     */
    public static ScreenFooterBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View inflate = inflater.inflate(Layouts.screen_footer, parent, false);
        if (attachToParent) {
            parent.addView(inflate);
        }
        return bind(inflate);
    }
}
