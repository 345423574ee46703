/*
 * Binds the dialog screen layout. inflate creates the view tree and optionally attaches it, then
 * bind finds six child views by id, casts each one to its type, and returns an object that holds
 * them along with the ConstraintLayout root. The first view that cannot be found stops the lookup
 * and raises a NullPointerException naming that view's resource.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.aldefen.ui_widgets.widget.LoadingButton;

import screenresources.Ids;
import screenresources.Layouts;

public final class ScreenDialogBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final LoadingButton firstButton;
    public final ImageView icon;
    public final LoadingButton secondButton;
    public final TextView subtitleText;
    public final TextView titleText;
    public final Toolbar toolbar;

    /**
     * Parameter order matches the lookup order in bind. Both buttons share the LoadingButton type,
     * so swapping firstButton and secondButton in the call would still compile, and the positions
     * must be checked by hand.
     */
    private ScreenDialogBinding(ConstraintLayout rootView, LoadingButton firstButton, ImageView icon, LoadingButton secondButton, TextView subtitleText, TextView titleText, Toolbar toolbar) {
        this.rootView = rootView;
        this.firstButton = firstButton;
        this.icon = icon;
        this.secondButton = secondButton;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
        this.toolbar = toolbar;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Lookups run in this order: first button, icon, second button, subtitle, title, toolbar. For
     * example, if both buttons and the icon are found but the subtitle is missing, id ends as the
     * subtitle id and the title and toolbar are never searched.
     */
    public static ScreenDialogBinding bind(View rootView) {
        int id = Ids.first_button;
        LoadingButton firstButton = (LoadingButton) ViewBindings.findChildViewById(rootView, id);
        if (firstButton != null) {
            int iconId = Ids.icon;
            ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, iconId);
            if (icon != null) {
                int secondButtonId = Ids.second_button;
                LoadingButton secondButton = (LoadingButton) ViewBindings.findChildViewById(rootView, secondButtonId);
                if (secondButton != null) {
                    int subtitleTextId = Ids.subtitle_text;
                    TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, subtitleTextId);
                    if (subtitleText != null) {
                        int titleTextId = Ids.title_text;
                        TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, titleTextId);
                        if (titleText != null) {
                            int toolbarId = Ids.toolbar;
                            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, toolbarId);
                            if (toolbar != null) {
                                // Reached only with all six children found. The root is cast to
                                // ConstraintLayout last, so a root of another type passes every
                                // lookup and then fails here with ClassCastException.
                                return new ScreenDialogBinding((ConstraintLayout) rootView, firstButton, icon, secondButton, subtitleText, titleText, toolbar);
                            }
                            id = toolbarId;
                        } else {
                            id = titleTextId;
                        }
                    } else {
                        id = subtitleTextId;
                    }
                } else {
                    id = secondButtonId;
                }
            } else {
                id = iconId;
            }
        }
        // id keeps its initial first-button value when that first lookup fails; otherwise it holds
        // the id set by whichever else branch ran.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public static ScreenDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true needs a non-null parent. The view is added before bind runs, so it stays
     * attached if bind then throws.
     */
    public static ScreenDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View inflate = inflater.inflate(Layouts.screen_dialog, parent, false);
        if (attachToParent) {
            parent.addView(inflate);
        }
        return bind(inflate);
    }
}
