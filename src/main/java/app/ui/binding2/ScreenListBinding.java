/*
 * Binds the list screen: a ConstraintLayout root with a spacer, a RecyclerView, a title and
 * toolbar, and a footer block with its own title, subtitle and loading button. bind searches for
 * eight children by id and also exposes the root a second time as container, because that field is
 * the root view itself rather than a looked-up child. inflate creates the tree from the list
 * layout and hands it to bind. bind either returns the full binding or throws a
 * NullPointerException naming the first missing view.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.aldefen.ui_widgets.widget.LoadingButton;

import screenresources.Ids;
import screenresources.Layouts;

public final class ScreenListBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    /**
     * Always the same object as rootView. bind casts the root rather than searching for a child,
     * so this field can never be missing.
     */
    public final ConstraintLayout container;
    public final LoadingButton footerButton;
    public final ConstraintLayout footerLayout;
    public final TextView footerSubtitle;
    public final TextView footerTitle;
    public final RecyclerView list;
    /**
     * A Space, so the view with the spacer id must be that widget, or the cast in bind fails.
     */
    public final Space spacer;
    public final TextView titleText;
    public final Toolbar toolbar;

    /**
     * container is taken as a separate argument even though bind passes the root for it, so
     * getRoot() and container are the same reference.
     */
    private ScreenListBinding(ConstraintLayout rootView, Space spacer, RecyclerView list, ConstraintLayout container, TextView titleText, Toolbar toolbar, ConstraintLayout footerLayout, TextView footerTitle, TextView footerSubtitle, LoadingButton footerButton) {
        this.rootView = rootView;
        this.spacer = spacer;
        this.list = list;
        this.container = container;
        this.titleText = titleText;
        this.toolbar = toolbar;
        this.footerLayout = footerLayout;
        this.footerTitle = footerTitle;
        this.footerSubtitle = footerSubtitle;
        this.footerButton = footerButton;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Lookup order is spacer, list, title, toolbar, then the footer layout, footer title, footer
     * subtitle and footer button. For instance, if the footer layout exists but the footer title
     * does not, id ends as the footer title id and the subtitle and button are never searched.
     */
    public static ScreenListBinding bind(View rootView) {
        int id = Ids.spacer;
        Space spacer = (Space) ViewBindings.findChildViewById(rootView, id);
        if (spacer != null) {
            int listId = Ids.list;
            RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(rootView, listId);
            if (list != null) {
                // The root is cast here, between the lookups, so a root that is not a
                // ConstraintLayout throws ClassCastException at this line before any later view is
                // checked.
                ConstraintLayout container = (ConstraintLayout) rootView;
                int titleTextId = Ids.title_text;
                TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, titleTextId);
                if (titleText != null) {
                    int toolbarId = Ids.toolbar;
                    Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, toolbarId);
                    if (toolbar != null) {
                        int footerLayoutId = Ids.footer_layout;
                        ConstraintLayout footerLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, footerLayoutId);
                        if (footerLayout != null) {
                            int footerTitleId = Ids.footer_title;
                            TextView footerTitle = (TextView) ViewBindings.findChildViewById(rootView, footerTitleId);
                            if (footerTitle != null) {
                                int footerSubtitleId = Ids.footer_subtitle;
                                TextView footerSubtitle = (TextView) ViewBindings.findChildViewById(rootView, footerSubtitleId);
                                if (footerSubtitle != null) {
                                    int footerButtonId = Ids.footer_button;
                                    LoadingButton footerButton = (LoadingButton) ViewBindings.findChildViewById(rootView, footerButtonId);
                                    if (footerButton != null) {
                                        return new ScreenListBinding((ConstraintLayout) rootView, spacer, list, container, titleText, toolbar, footerLayout, footerTitle, footerSubtitle, footerButton);
                                    }
                                    id = footerButtonId;
                                } else {
                                    id = footerSubtitleId;
                                }
                            } else {
                                id = footerTitleId;
                            }
                        } else {
                            id = footerLayoutId;
                        }
                    } else {
                        id = toolbarId;
                    }
                } else {
                    id = titleTextId;
                }
            } else {
                id = listId;
            }
        }
        // id still holds the spacer id if the first lookup failed; otherwise it was set by the
        // failed view's else branch.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * No parent, so the root gets no layout params from a container and is left unattached.
     */
    public static ScreenListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true requires a non-null parent. Attachment happens before bind, so a failed
     * bind leaves the view in parent.
     */
    public static ScreenListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View inflate = inflater.inflate(Layouts.screen_list, parent, false);
        if (attachToParent) {
            parent.addView(inflate);
        }
        return bind(inflate);
    }
}
