/*
 * Binds the search screen, a ConstraintLayout with an input area, two lists, a GIF view and a
 * submit button. bind looks up fifteen children below the root one after another, casting each to
 * its declared type. Only when every lookup returns a view does it cast the root and build the
 * binding. A missing child ends the search at once: the id of the view that came back null is
 * turned into its resource name and thrown as a NullPointerException. Both inflate overloads
 * inflate the search layout and pass the result through bind, so they fail in the same way.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.giphy.sdk.ui.views.GPHMediaView;
import com.google.android.material.textfield.TextInputEditText;

import io.aldefen.ui_widgets.widget.LoadingButton;

import screenresources.Ids;
import screenresources.Layouts;

/**
 * All fields are final and set once, and the public ones hand callers the exact view objects
 * inside getRoot's tree.
 */
public final class ScreenSearchBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final TextView caption;
    public final GPHMediaView gifView;
    public final TextView hintText;
    /**
     * Declared as a plain View, so any view type under this id passes. The same holds for
     * mediaOverlay and topDivider.
     */
    public final View inputBackground;
    public final TextView inputCounter;
    public final ImageView leadingImage;
    public final ImageView mediaIcon;
    public final View mediaOverlay;
    /**
     * TextInputEditText is the Material text field, so the view with this id must be that class or
     * a subclass.
     */
    public final TextInputEditText messageInput;
    public final RecyclerView resultsList;
    public final LoadingButton submitButton;
    public final RecyclerView suggestionsList;
    public final Toolbar toolbar;
    public final Barrier topBarrier;
    public final View topDivider;

    /**
     * Private and fed only by bind, in lookup order. Several parameters share a type: three plain
     * Views, two RecyclerViews, three TextViews and two ImageViews. Swapping same-typed arguments
     * in the call would still compile, so the positions must be checked by hand.
     */
    private ScreenSearchBinding(ConstraintLayout rootView, TextView caption, LoadingButton submitButton, ImageView leadingImage, RecyclerView suggestionsList, View inputBackground, TextInputEditText messageInput, TextView inputCounter, ImageView mediaIcon, GPHMediaView gifView, View mediaOverlay, RecyclerView resultsList, Barrier topBarrier, View topDivider, TextView hintText, Toolbar toolbar) {
        this.rootView = rootView;
        this.caption = caption;
        this.submitButton = submitButton;
        this.leadingImage = leadingImage;
        this.suggestionsList = suggestionsList;
        this.inputBackground = inputBackground;
        this.messageInput = messageInput;
        this.inputCounter = inputCounter;
        this.mediaIcon = mediaIcon;
        this.gifView = gifView;
        this.mediaOverlay = mediaOverlay;
        this.resultsList = resultsList;
        this.topBarrier = topBarrier;
        this.topDivider = topDivider;
        this.hintText = hintText;
        this.toolbar = toolbar;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Each findChildViewById call searches below rootView, not rootView itself, and returns null
     * when nothing under it has the id. Because of the nesting, a lookup runs only if all earlier
     * ones succeeded.
     */
    public static ScreenSearchBinding bind(View rootView) {
        int id = Ids.caption;
        TextView caption = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (caption != null) {
            int submitButtonId = Ids.submit_button;
            LoadingButton submitButton = (LoadingButton) ViewBindings.findChildViewById(rootView, submitButtonId);
            if (submitButton != null) {
                int leadingImageId = Ids.leading_image;
                ImageView leadingImage = (ImageView) ViewBindings.findChildViewById(rootView, leadingImageId);
                if (leadingImage != null) {
                    int suggestionsListId = Ids.suggestions_list;
                    RecyclerView suggestionsList = (RecyclerView) ViewBindings.findChildViewById(rootView, suggestionsListId);
                    if (suggestionsList != null) {
                        int inputBackgroundId = Ids.input_background;
                        View inputBackground = ViewBindings.findChildViewById(rootView, inputBackgroundId);
                        if (inputBackground != null) {
                            int messageInputId = Ids.message_input;
                            // A view with this id that is only a plain EditText or another
                            // TextView fails this cast with ClassCastException, which is thrown
                            // instead of the missing-view message.
                            TextInputEditText messageInput = (TextInputEditText) ViewBindings.findChildViewById(rootView, messageInputId);
                            if (messageInput != null) {
                                int inputCounterId = Ids.input_counter;
                                TextView inputCounter = (TextView) ViewBindings.findChildViewById(rootView, inputCounterId);
                                if (inputCounter != null) {
                                    int mediaIconId = Ids.media_icon;
                                    ImageView mediaIcon = (ImageView) ViewBindings.findChildViewById(rootView, mediaIconId);
                                    if (mediaIcon != null) {
                                        int gifViewId = Ids.gif_view;
                                        // Same rule for the Giphy media view: the id must belong
                                        // to a GPHMediaView.
                                        GPHMediaView gifView = (GPHMediaView) ViewBindings.findChildViewById(rootView, gifViewId);
                                        if (gifView != null) {
                                            int mediaOverlayId = Ids.media_overlay;
                                            View mediaOverlay = ViewBindings.findChildViewById(rootView, mediaOverlayId);
                                            if (mediaOverlay != null) {
                                                int resultsListId = Ids.results_list;
                                                RecyclerView resultsList = (RecyclerView) ViewBindings.findChildViewById(rootView, resultsListId);
                                                if (resultsList != null) {
                                                    int topBarrierId = Ids.top_barrier;
                                                    Barrier topBarrier = (Barrier) ViewBindings.findChildViewById(rootView, topBarrierId);
                                                    if (topBarrier != null) {
                                                        int topDividerId = Ids.top_divider;
                                                        View topDivider = ViewBindings.findChildViewById(rootView, topDividerId);
                                                        if (topDivider != null) {
                                                            int hintTextId = Ids.hint_text;
                                                            TextView hintText = (TextView) ViewBindings.findChildViewById(rootView, hintTextId);
                                                            if (hintText != null) {
                                                                int toolbarId = Ids.toolbar;
                                                                Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, toolbarId);
                                                                if (toolbar != null) {
                                                                    // Reached only when all fifteen lookups returned
                                                                    // non-null. The root cast is the last check, so a
                                                                    // root that is not a ConstraintLayout throws
                                                                    // ClassCastException here.
                                                                    return new ScreenSearchBinding((ConstraintLayout) rootView, caption, submitButton, leadingImage, suggestionsList, inputBackground, messageInput, inputCounter, mediaIcon, gifView, mediaOverlay, resultsList, topBarrier, topDivider, hintText, toolbar);
                                                                }
                                                                id = toolbarId;
                                                            } else {
                                                                id = hintTextId;
                                                            }
                                                        } else {
                                                            id = topDividerId;
                                                        }
                                                    } else {
                                                        id = topBarrierId;
                                                    }
                                                } else {
                                                    id = resultsListId;
                                                }
                                            } else {
                                                id = mediaOverlayId;
                                            }
                                        } else {
                                            id = gifViewId;
                                        }
                                    } else {
                                        id = mediaIconId;
                                    }
                                } else {
                                    id = inputCounterId;
                                }
                            } else {
                                id = messageInputId;
                            }
                        } else {
                            // For example, if caption, the submit button, the leading image and
                            // the suggestions list are found but inputBackground is missing,
                            // control lands here. id becomes the input background id, and the ten
                            // later lookups never run.
                            id = inputBackgroundId;
                        }
                    } else {
                        id = suggestionsListId;
                    }
                } else {
                    id = leadingImageId;
                }
            } else {
                id = submitButtonId;
            }
        }
        // If caption itself is missing, no else branch runs, so id keeps its initial caption
        // value.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * Inflates with no parent and no attachment; the caller places getRoot in a hierarchy.
     */
    public static ScreenSearchBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ScreenSearchBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent supplies layout params for the root, while false leaves attachment to the addView
        // below.
        View inflate = inflater.inflate(Layouts.screen_search, parent, false);
        if (attachToParent) {
            // Needs a non-null parent when attachToParent is true. The add happens before bind, so
            // the view stays in parent if bind throws.
            parent.addView(inflate);
        }
        return bind(inflate);
    }
}
