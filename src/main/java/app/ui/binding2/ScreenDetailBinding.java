/*
 * Holds typed references to the views of the detail screen layout, so callers can reach them
 * without their own lookups. Either inflate overload inflates the layout, optionally adds it to a
 * parent, and passes the new view to bind; bind can also be called on a view that was inflated
 * elsewhere. bind looks up fifteen child views by id in a fixed order and casts each one to its
 * declared type. It builds the binding only when every view is found, and the first missing view
 * ends the search with an exception that names its resource. All fields are final and are set
 * once, and each one points into the same view tree that getRoot returns.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.giphy.sdk.ui.views.GPHMediaView;

import io.aldefen.ui_widgets.widget.LoadingButton;

import screenresources.Ids;
import screenresources.Layouts;

/**
 * The root must be a ConstraintLayout because bind casts it to one. The public final fields expose
 * the child views directly, and an instance can only be obtained through bind or inflate.
 */
public final class ScreenDetailBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
     * ConstraintLayout.
     */
    private final ConstraintLayout rootView;
    public final LoadingButton actionButton;
    public final Barrier bottomBarrier;
    public final TextView caption;
    public final ConstraintLayout contentLayout;
    public final TextView counterText;
    public final TextView descriptionText;
    public final View divider;
    /**
     * Typed as the Giphy SDK's GPHMediaView, so the view with this id must be that class or a
     * subclass, or the cast in bind fails with a ClassCastException.
     */
    public final GPHMediaView gifView;
    public final ImageView headerImage;
    public final RecyclerView itemsList;
    public final TextView messageText;
    public final ImageView previewImage;
    public final NestedScrollView scrollView;
    public final TextView secondaryText;
    public final Toolbar toolbar;

    /**
     * Private, so bind is the only caller. The parameters come in the order bind finds the views,
     * which differs from the order the fields are declared in. A new view must therefore be added
     * to both this parameter list and the call in bind, in matching positions.
     */
    private ScreenDetailBinding(ConstraintLayout rootView, TextView caption, TextView counterText, TextView descriptionText, View divider, ConstraintLayout contentLayout, RecyclerView itemsList, LoadingButton actionButton, ImageView headerImage, GPHMediaView gifView, ImageView previewImage, TextView messageText, TextView secondaryText, NestedScrollView scrollView, Toolbar toolbar, Barrier bottomBarrier) {
        this.rootView = rootView;
        this.caption = caption;
        this.counterText = counterText;
        this.descriptionText = descriptionText;
        this.divider = divider;
        this.contentLayout = contentLayout;
        this.itemsList = itemsList;
        this.actionButton = actionButton;
        this.headerImage = headerImage;
        this.gifView = gifView;
        this.previewImage = previewImage;
        this.messageText = messageText;
        this.secondaryText = secondaryText;
        this.scrollView = scrollView;
        this.toolbar = toolbar;
        this.bottomBarrier = bottomBarrier;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Each lookup uses ViewBindings.findChildViewById, which searches the views below rootView
     * rather than rootView itself and returns null when no child has the id. Because of the
     * nesting, a view is searched for only after all earlier ones are found, so the exception
     * reports the first missing view in this order, not all of them.
     */
    public static ScreenDetailBinding bind(View rootView) {
        // id starts as the caption id and is reassigned in the else branch of whichever lookup
        // came back null, so at the throw it always names the failing view.
        int id = Ids.caption;
        // The cast is checked only at run time: a child with this id that is not a TextView throws
        // ClassCastException here instead of the missing-view exception.
        TextView caption = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (caption != null) {
            int counterTextId = Ids.counter_text;
            TextView counterText = (TextView) ViewBindings.findChildViewById(rootView, counterTextId);
            if (counterText != null) {
                int descriptionTextId = Ids.description_text;
                TextView descriptionText = (TextView) ViewBindings.findChildViewById(rootView, descriptionTextId);
                if (descriptionText != null) {
                    int dividerId = Ids.divider;
                    View divider = ViewBindings.findChildViewById(rootView, dividerId);
                    if (divider != null) {
                        int contentLayoutId = Ids.content_layout;
                        ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, contentLayoutId);
                        if (contentLayout != null) {
                            int itemsListId = Ids.items_list;
                            RecyclerView itemsList = (RecyclerView) ViewBindings.findChildViewById(rootView, itemsListId);
                            if (itemsList != null) {
                                int actionButtonId = Ids.action_button;
                                LoadingButton actionButton = (LoadingButton) ViewBindings.findChildViewById(rootView, actionButtonId);
                                if (actionButton != null) {
                                    int headerImageId = Ids.header_image;
                                    ImageView headerImage = (ImageView) ViewBindings.findChildViewById(rootView, headerImageId);
                                    if (headerImage != null) {
                                        int gifViewId = Ids.gif_view;
                                        GPHMediaView gifView = (GPHMediaView) ViewBindings.findChildViewById(rootView, gifViewId);
                                        if (gifView != null) {
                                            int previewImageId = Ids.preview_image;
                                            ImageView previewImage = (ImageView) ViewBindings.findChildViewById(rootView, previewImageId);
                                            if (previewImage != null) {
                                                int messageTextId = Ids.message_text;
                                                TextView messageText = (TextView) ViewBindings.findChildViewById(rootView, messageTextId);
                                                if (messageText != null) {
                                                    int secondaryTextId = Ids.secondary_text;
                                                    TextView secondaryText = (TextView) ViewBindings.findChildViewById(rootView, secondaryTextId);
                                                    if (secondaryText != null) {
                                                        int scrollViewId = Ids.scroll_view;
                                                        NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, scrollViewId);
                                                        if (scrollView != null) {
                                                            int toolbarId = Ids.toolbar;
                                                            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, toolbarId);
                                                            if (toolbar != null) {
                                                                int bottomBarrierId = Ids.bottom_barrier;
                                                                Barrier bottomBarrier = (Barrier) ViewBindings.findChildViewById(rootView, bottomBarrierId);
                                                                if (bottomBarrier != null) {
                                                                    // Reached only when all fifteen lookups returned
                                                                    // non-null. rootView itself is cast to
                                                                    // ConstraintLayout here, so a root of another type
                                                                    // fails at this point even though every child was
                                                                    // found.
                                                                    return new ScreenDetailBinding((ConstraintLayout) rootView, caption, counterText, descriptionText, divider, contentLayout, itemsList, actionButton, headerImage, gifView, previewImage, messageText, secondaryText, scrollView, toolbar, bottomBarrier);
                                                                }
                                                                // Reached when every view except bottomBarrier was
                                                                // found, so the message names the barrier.
                                                                id = bottomBarrierId;
                                                            } else {
                                                                id = toolbarId;
                                                            }
                                                        } else {
                                                            id = scrollViewId;
                                                        }
                                                    } else {
                                                        id = secondaryTextId;
                                                    }
                                                } else {
                                                    id = messageTextId;
                                                }
                                            } else {
                                                id = previewImageId;
                                            }
                                        } else {
                                            id = gifViewId;
                                        }
                                    } else {
                                        id = headerImageId;
                                    }
                                } else {
                                    id = actionButtonId;
                                }
                            } else {
                                id = itemsListId;
                            }
                        } else {
                            id = contentLayoutId;
                        }
                    } else {
                        // Worked case: if caption, counterText and descriptionText are found but
                        // divider is missing, control lands here and id becomes the divider id.
                        // The ten lookups after divider never run.
                        id = dividerId;
                    }
                } else {
                    id = descriptionTextId;
                }
            } else {
                id = counterTextId;
            }
        }
        // Runs only after a failed lookup. getResourceName turns the numeric id into its full
        // resource name through the root view's Resources, and that name is appended to the fixed
        // prefix.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * Inflates without a parent, so the root gets no layout params from a container and is not
     * attached; the caller must add getRoot to a hierarchy itself.
     */
    public static ScreenDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ScreenDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the inflater build layout params for the root from the layout's
        // attributes. Passing false keeps the inflater from attaching the view, so attachment
        // happens only through the explicit addView below.
        View inflate = inflater.inflate(Layouts.screen_detail, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null, or this call throws a
            // NullPointerException.
            parent.addView(inflate);
        }
        // Binding runs after the optional addView, so if bind throws, the view has already been
        // added to parent.
        return bind(inflate);
    }
}
