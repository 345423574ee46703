/*
 * Resolves the image-text layout: three text views, three barriers and three image views, each
 * looked up by id under a ConstraintLayout root. bind returns only when all nine are present;
 * otherwise it throws a NullPointerException naming the first missing id. inflate builds the
 * layout detached and optionally adds it to a parent before binding, and no parent-less overload
 * is offered.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import res.Ids;
import res.Layouts;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ImageTextBinding implements ViewBinding {
    public final TextView text;
    public final TextView textView17;
    public final TextView textView1;
    public final Barrier barrier1;
    public final Barrier barrier2;
    public final ImageView imageView5;
    public final Barrier barrier7;
    public final ImageView imageView6;
    public final ImageView imageView7;
    /**
     * Typed as ConstraintLayout so getRoot can return the concrete type without a cast at call
     * sites.
     */
    private final ConstraintLayout rootView;

    private ImageTextBinding(ConstraintLayout constraintLayout, TextView textView, TextView textView2, TextView textView3, Barrier barrier, Barrier barrier2, ImageView imageView, Barrier barrier3, ImageView imageView2, ImageView imageView3) {
        this.rootView = constraintLayout;
        this.text = textView;
        this.textView17 = textView2;
        this.textView1 = textView3;
        this.barrier1 = barrier;
        this.barrier2 = barrier2;
        this.imageView5 = imageView;
        this.barrier7 = barrier3;
        this.imageView6 = imageView2;
        this.imageView7 = imageView3;
    }

    /**
     * Lookup order is text, textView17, textView1, barrier1, barrier2, imageView5, barrier7,
     * imageView6, imageView7. This order decides which id is reported when several are missing:
     * with barrier2 and imageView6 both absent, the message names barrier2.
     */
    public static ImageTextBinding bind(View view) {
        int i = Ids.text;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
        if (textView != null) {
            i = Ids.textView17;
            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, i);
            if (textView2 != null) {
                i = Ids.textView1;
                TextView textView3 = (TextView) ViewBindings.findChildViewById(view, i);
                if (textView3 != null) {
                    i = Ids.barrier1;
                    Barrier barrier = (Barrier) ViewBindings.findChildViewById(view, i);
                    if (barrier != null) {
                        i = Ids.barrier2;
                        Barrier barrier2 = (Barrier) ViewBindings.findChildViewById(view, i);
                        if (barrier2 != null) {
                            i = Ids.imageView5;
                            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i);
                            if (imageView != null) {
                                i = Ids.barrier7;
                                Barrier barrier3 = (Barrier) ViewBindings.findChildViewById(view, i);
                                if (barrier3 != null) {
                                    i = Ids.imageView6;
                                    ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, i);
                                    if (imageView2 != null) {
                                        i = Ids.imageView7;
                                        ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(view, i);
                                        if (imageView3 != null) {
                                            // Constructor arguments are positional, so swapping
                                            // two views of the same type, such as the barriers,
                                            // would compile yet wire fields to the wrong views.
                                            // The root cast throws ClassCastException if the view
                                            // is not a ConstraintLayout.
                                            return new ImageTextBinding((ConstraintLayout) view, textView, textView2, textView3, barrier, barrier2, imageView, barrier3, imageView2, imageView3);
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
     * viewGroup must be non-null whenever z is true; with z false the parent may be null and the
     * root is returned unattached. Passing viewGroup to inflate without attaching lets the root
     * take layout params suited to that parent.
     */
    public static ImageTextBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View root = layoutInflater.inflate(Layouts.imageText, viewGroup, false);
        if (z) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
