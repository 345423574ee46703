/*
 * Binds the crop screen: a toolbar, the zoomable picture and the done button under a LinearLayout
 * root. inflate inflates the layout unattached and hands it to bind. bind looks up the three views
 * with no check, so any of them may be null if the layout lacks its id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.aldefen.R;
import io.aldefen.ui_widgets.widget.LoadingButton;
import io.aldefen.ui_widgets.widget.TouchImageView;

/**
 * Binding for R.layout.crop_profile_picture.
 */
public final class CropProfilePictureBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final Toolbar toolbar;
    public final TouchImageView picture;
    public final LoadingButton doneBtn;

    private CropProfilePictureBinding(LinearLayout rootView, Toolbar toolbar, TouchImageView picture, LoadingButton doneBtn) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.picture = picture;
        this.doneBtn = doneBtn;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static CropProfilePictureBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.crop_profile_picture, null, false));
    }

    public static CropProfilePictureBinding bind(View rootView) {
        // The root cast throws ClassCastException for a root that is not a LinearLayout. The
        // children take their types by inference from the constructor parameters.
        return new CropProfilePictureBinding((LinearLayout) rootView,
                ViewBindings.findChildViewById(rootView, R.id.toolbar),
                ViewBindings.findChildViewById(rootView, R.id.picture),
                ViewBindings.findChildViewById(rootView, R.id.doneBtn));
    }
}
