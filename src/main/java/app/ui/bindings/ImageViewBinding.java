/*
 * Wraps a layout whose root is itself an ImageView, so the one view is exposed both as the root
 * and as image. inflate builds that layout and hands the new view to bind.
 */
package app.ui.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

import java.util.Objects;

import app.ui.bindings.res.Layouts;

public final class ImageViewBinding implements ViewBinding {
    private final ImageView root;

    public final ImageView image;

    private ImageViewBinding(ImageView root, ImageView image) {
        this.root = root;
        this.image = image;
    }

    @Override
    public ImageView getRoot() {
        return root;
    }

    public static ImageViewBinding bind(View rootView) {
        Objects.requireNonNull(rootView, "rootView");
        // A root that is not an ImageView throws ClassCastException here; otherwise root and image
        // end up as the same object.
        ImageView view = (ImageView) rootView;
        return new ImageViewBinding(view, view);
    }

    public static ImageViewBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean addToParent) {
        View root = inflater.inflate(Layouts.image_view, parent, false);
        if (addToParent) parent.addView(root);
        return bind(root);
    }
}
