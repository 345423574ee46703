/*
 * Binds the profile picture chooser. inflate inflates the layout unattached, and bind builds the
 * holder from the root's children. Only the shimmer placeholder is required. It is checked first,
 * and if it is missing a NullPointerException names its id. The other five views are looked up
 * without checks, so each can be null when the layout lacks its id, and the failure shows only
 * when that field is used.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.aldefen.R;
import io.aldefen.ui_widgets.widget.LoadingButton;

/**
 * Binding for R.layout.choose_profile_picture.
 */
public final class ChooseProfilePictureBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final Toolbar toolbar;
    public final ImageView profilePictureIv;
    /**
     * avatarsShimmer holds a nested binding over an included layout rather than a single view, so
     * its inner views are reached through it.
     */
    public final ShimmerBinding avatarsShimmer;
    public final RecyclerView avatarsRv;
    public final Button chooseFromGalleryBtn;
    public final LoadingButton submitProfilePictureBtn;

    private ChooseProfilePictureBinding(LinearLayout rootView, Toolbar toolbar, ImageView profilePictureIv,
            ShimmerBinding avatarsShimmer, RecyclerView avatarsRv, Button chooseFromGalleryBtn,
            LoadingButton submitProfilePictureBtn) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.profilePictureIv = profilePictureIv;
        this.avatarsShimmer = avatarsShimmer;
        this.avatarsRv = avatarsRv;
        this.chooseFromGalleryBtn = chooseFromGalleryBtn;
        this.submitProfilePictureBtn = submitProfilePictureBtn;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ChooseProfilePictureBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.choose_profile_picture, null, false));
    }

    public static ChooseProfilePictureBinding bind(View rootView) {
        int id = R.id.avatarsShimmer;
        // The shimmer is checked before ShimmerBinding.bind receives it, so that call never gets
        // null.
        View shimmer = ViewBindings.findChildViewById(rootView, id);
        if (shimmer == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // Each findChildViewById result takes its type by inference from the constructor
        // parameter. A view of the wrong class at an id therefore throws ClassCastException here,
        // and an absent one passes through as null.
        return new ChooseProfilePictureBinding((LinearLayout) rootView,
                ViewBindings.findChildViewById(rootView, R.id.toolbar),
                ViewBindings.findChildViewById(rootView, R.id.profilePictureIv),
                ShimmerBinding.bind(shimmer),
                ViewBindings.findChildViewById(rootView, R.id.avatarsRv),
                ViewBindings.findChildViewById(rootView, R.id.chooseFromGalleryBtn),
                ViewBindings.findChildViewById(rootView, R.id.submitProfilePictureBtn));
    }
}
