/*
 * Binds the grid item layout: a ConstraintLayout with three text views, three image views and
 * three Barrier helpers. bind finds the nine children in a fixed order, casts each to its declared
 * type, and returns the binding only when all are present. The first missing child stops the
 * search and is reported by resource name in a NullPointerException. The single inflate overload
 * inflates the layout against a parent, optionally attaches it, and passes the result to bind.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import screenresources.Ids;
import screenresources.Layouts;

public final class ScreenGridBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final TextView caption;
    public final TextView dateText;
    public final TextView detailText;
    /**
     * Barrier is a ConstraintLayout helper positioned from the views it references. The layout's
     * barrier ids must belong to Barrier views, or the casts in bind fail with ClassCastException.
     */
    public final Barrier endBarrier;
    public final ImageView endImage;
    public final ImageView mainImage;
    public final Barrier middleBarrier;
    public final Barrier startBarrier;
    public final ImageView statusImage;

    /**
     * Parameters follow the lookup order, which mixes barriers and images (endBarrier,
     * middleBarrier, endImage, startBarrier) and differs from the field order. A new view must be
     * inserted at the same position both here and in the call in bind.
     */
    private ScreenGridBinding(ConstraintLayout rootView, TextView caption, TextView dateText, TextView detailText, Barrier endBarrier, Barrier middleBarrier, ImageView endImage, Barrier startBarrier, ImageView mainImage, ImageView statusImage) {
        this.rootView = rootView;
        this.caption = caption;
        this.dateText = dateText;
        this.detailText = detailText;
        this.endBarrier = endBarrier;
        this.middleBarrier = middleBarrier;
        this.endImage = endImage;
        this.startBarrier = startBarrier;
        this.mainImage = mainImage;
        this.statusImage = statusImage;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Each search is independent, but a later one runs only when all earlier ones succeeded. For
     * example, with caption, dateText and detailText present and endBarrier absent, the ladder
     * stops at the fourth check, id becomes the end barrier id, and the five remaining lookups
     * never run.
     */
    public static ScreenGridBinding bind(View rootView) {
        int id = Ids.caption;
        TextView caption = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (caption != null) {
            int dateTextId = Ids.date_text;
            TextView dateText = (TextView) ViewBindings.findChildViewById(rootView, dateTextId);
            if (dateText != null) {
                int detailTextId = Ids.detail_text;
                TextView detailText = (TextView) ViewBindings.findChildViewById(rootView, detailTextId);
                if (detailText != null) {
                    int endBarrierId = Ids.end_barrier;
                    Barrier endBarrier = (Barrier) ViewBindings.findChildViewById(rootView, endBarrierId);
                    if (endBarrier != null) {
                        int middleBarrierId = Ids.middle_barrier;
                        Barrier middleBarrier = (Barrier) ViewBindings.findChildViewById(rootView, middleBarrierId);
                        if (middleBarrier != null) {
                            int endImageId = Ids.end_image;
                            ImageView endImage = (ImageView) ViewBindings.findChildViewById(rootView, endImageId);
                            if (endImage != null) {
                                int startBarrierId = Ids.start_barrier;
                                Barrier startBarrier = (Barrier) ViewBindings.findChildViewById(rootView, startBarrierId);
                                if (startBarrier != null) {
                                    int mainImageId = Ids.main_image;
                                    ImageView mainImage = (ImageView) ViewBindings.findChildViewById(rootView, mainImageId);
                                    if (mainImage != null) {
                                        int statusImageId = Ids.status_image;
                                        ImageView statusImage = (ImageView) ViewBindings.findChildViewById(rootView, statusImageId);
                                        if (statusImage != null) {
                                            // Reached only when all nine lookups returned views.
                                            // The root is cast to ConstraintLayout here and throws
                                            // ClassCastException for any other root type.
                                            return new ScreenGridBinding((ConstraintLayout) rootView, caption, dateText, detailText, endBarrier, middleBarrier, endImage, startBarrier, mainImage, statusImage);
                                        }
                                        id = statusImageId;
                                    } else {
                                        id = mainImageId;
                                    }
                                } else {
                                    id = startBarrierId;
                                }
                            } else {
                                id = endImageId;
                            }
                        } else {
                            id = middleBarrierId;
                        }
                    } else {
                        id = endBarrierId;
                    }
                } else {
                    id = detailTextId;
                }
            } else {
                id = dateTextId;
            }
        }
        // id is the caption id when the first lookup fails; otherwise it is the id assigned by the
        // failed view's else branch.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * attachToParent true needs a non-null parent. The view is added before bind, so it remains in
     * parent if bind throws.
     */
    public static ScreenGridBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View inflate = inflater.inflate(Layouts.screen_grid, parent, false);
        if (attachToParent) {
            parent.addView(inflate);
        }
        return bind(inflate);
    }
}
