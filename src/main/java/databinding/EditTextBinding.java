/*
 * Binds the eight required children of the edit-text layout into typed final fields. Unlike the
 * other bindings here, inflate attaches the layout straight into the caller's parent and then runs
 * bind on that parent, so the lookups search beneath the parent. bind either returns an instance
 * with every field filled or throws, so no field is left null.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;

import io.aldefen.ui_widgets.widget.NoSelectionEditText;

import java.util.Objects;

import res.Ids;
import res.Layouts;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * rootView is the parent passed to inflate, not a view this layout created, so getRoot() returns the
 * caller's ViewGroup.
 */
public final class EditTextBinding implements ViewBinding {
    public final NoSelectionEditText text;
    public final TextView textView15;
    public final TextView textView2;
    public final Barrier barrier5;
    public final ImageView imageView1;
    public final TextView textView16;
    public final Barrier barrier6;
    public final ImageView imageView4;
    private final View rootView;

    private EditTextBinding(View view, NoSelectionEditText noSelectionEditText, TextView textView, TextView textView2, Barrier barrier, ImageView imageView, TextView textView3, Barrier barrier2, ImageView imageView2) {
        this.rootView = view;
        this.text = noSelectionEditText;
        this.textView15 = textView;
        this.textView2 = textView2;
        this.barrier5 = barrier;
        this.imageView1 = imageView;
        this.textView16 = textView3;
        this.barrier6 = barrier2;
        this.imageView4 = imageView2;
    }

    /**
     * Looks up each id in a fixed order, with one null check per view; the constructor is reached
     * only when all eight lookups succeed. The root is never cast, so any View is accepted as the
     * search root.
     */
    public static EditTextBinding bind(View view) {
        // i always holds the id of the lookup in progress, so when a check fails it names exactly
        // the view that was missing.
        int i = Ids.text;
        NoSelectionEditText noSelectionEditText = (NoSelectionEditText) ViewBindings.findChildViewById(view, i);
        if (noSelectionEditText != null) {
            i = Ids.textView15;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
            if (textView != null) {
                i = Ids.textView2;
                TextView textView2 = (TextView) ViewBindings.findChildViewById(view, i);
                if (textView2 != null) {
                    i = Ids.barrier5;
                    Barrier barrier = (Barrier) ViewBindings.findChildViewById(view, i);
                    if (barrier != null) {
                        i = Ids.imageView1;
                        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i);
                        if (imageView != null) {
                            i = Ids.textView16;
                            TextView textView3 = (TextView) ViewBindings.findChildViewById(view, i);
                            if (textView3 != null) {
                                i = Ids.barrier6;
                                Barrier barrier2 = (Barrier) ViewBindings.findChildViewById(view, i);
                                if (barrier2 != null) {
                                    i = Ids.imageView4;
                                    ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, i);
                                    if (imageView2 != null) {
                                        return new EditTextBinding(view, noSelectionEditText, textView, textView2, barrier, imageView, textView3, barrier2, imageView2);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. For example, if text and textView15 were found
        // but textView2 was not, i equals Ids.textView2 and the message carries that resource
        // name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * Requires a non-null parent because the layout is inflated directly into it; there is no
     * attach flag and no parent-less overload.
     */
    public static EditTextBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        Objects.requireNonNull(viewGroup, "parent");
        // The two-argument inflate attaches the inflated content to viewGroup, which is why bind
        // is handed the parent rather than the inflated view.
        layoutInflater.inflate(Layouts.editText, viewGroup);
        return bind(viewGroup);
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
