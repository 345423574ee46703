/*
 * Binds the loading button's own layout, whose ids come from the uiwidgets R rather than the
 * app's. inflate inflates the layout, attaches it by hand when asked, and passes the root to bind.
 * bind first checks every required id and throws a NullPointerException naming the first one
 * missing. It then looks each view up again with findViewById to build the holder, so every id is
 * searched twice.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uiwidgets.R;

/**
 * Holds the views of loading_button, which LoadingButton inflates into itself.
 */
public final class LoadingButtonBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final View button;
    public final TextView titleTv;
    public final ImageView iconIv;
    public final ImageView loadingAnimationIv;

    private LoadingButtonBinding(FrameLayout rootView, View button, TextView titleTv, ImageView iconIv,
            ImageView loadingAnimationIv) {
        this.rootView = rootView;
        this.button = button;
        this.titleTv = titleTv;
        this.iconIv = iconIv;
        this.loadingAnimationIv = loadingAnimationIv;
    }

    public static LoadingButtonBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attach false lets the parent supply layout params while the
        // returned view stays the layout root for bind.
        View root = inflater.inflate(R.layout.loading_button, parent, false);
        if (attachToParent) {
            // attachToParent true with a null parent throws NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    public static LoadingButtonBinding bind(View rootView) {
        // The order of this array sets which missing id is reported. If both title_tv and icon_iv
        // are absent, for example, the message names title_tv.
        int[] ids = {R.id.button, R.id.title_tv, R.id.icon_iv, R.id.loading_animation_iv};
        for (int id : ids) {
            if (ViewBindings.findChildViewById(rootView, id) == null) {
                String missingId = rootView.getResources().getResourceName(id);
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            }
        }
        // After the checks above, none of these lookups returns null. A wrong view class still
        // throws ClassCastException.
        return new LoadingButtonBinding((FrameLayout) rootView, rootView.findViewById(R.id.button),
                rootView.findViewById(R.id.title_tv), rootView.findViewById(R.id.icon_iv),
                rootView.findViewById(R.id.loading_animation_iv));
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }
}
