/*
 * Binds the QR activation screen's layout. inflate inflates it with no parent and hands the root
 * to bind. bind looks up seven required children by id and builds the holder. The ids array, the
 * views array and the casts in the constructor call share one order, so adding a view means
 * inserting it at the same index in all three places. A child missing from the layout stops
 * binding with a NullPointerException that names the resource.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.camera.view.PreviewView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import io.aldefen.R;
import io.aldefen.cards.inactive_card.card_activation_code.ui.camera.PreviewViewOverlay;

/**
 * Holds the views of activity_activate_card_by_qr_code: the camera preview under its dimmed
 * overlay and finder frame, the torch and manual-entry buttons, and the toolbar.
 */
public final class ActivityActivateCardByQrCodeBinding implements ViewBinding {
  private final FrameLayout root;
  public final FrameLayout containerLayout;
  public final PreviewView viewFinder;
  public final PreviewViewOverlay viewFinderOverlay;
  public final View viewFinderFrame;
  public final Toolbar toolbar;
  public final ImageView flashIv;
  public final View progress;
  public final View continueButton;

  private ActivityActivateCardByQrCodeBinding(FrameLayout root, PreviewView viewFinder,
      PreviewViewOverlay viewFinderOverlay, View viewFinderFrame, Toolbar toolbar, ImageView flashIv,
      View progress, View continueButton) {
    this.root = root;
    // containerLayout and root hold the same FrameLayout, so both names reach one view.
    this.containerLayout = root;
    this.viewFinder = viewFinder;
    this.viewFinderOverlay = viewFinderOverlay;
    this.viewFinderFrame = viewFinderFrame;
    this.toolbar = toolbar;
    this.flashIv = flashIv;
    this.progress = progress;
    this.continueButton = continueButton;
  }

  @Override
  public FrameLayout getRoot() {
    return root;
  }

  public static ActivityActivateCardByQrCodeBinding inflate(LayoutInflater inflater) {
    // Inflated with a null parent and attachToParent false, so the root comes back unattached and
    // the caller places it.
    return bind(inflater.inflate(R.layout.activity_activate_card_by_qr_code, null, false));
  }

  public static ActivityActivateCardByQrCodeBinding bind(View rootView) {
    int[] ids = {R.id.view_finder, R.id.view_finder_overlay, R.id.view_finder_frame, R.id.toolbar,
        R.id.flash_iv, R.id.progress, R.id.continue_button};
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      // Each index of views holds the view for the id at the same index in ids.
      views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
      if (views[i] == null) {
        // getResourceName turns the numeric id into its full resource name for the message.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ids[i]));
      }
    }
    // Casts go by index, so a view of another class at one of these ids throws ClassCastException
    // here.
    return new ActivityActivateCardByQrCodeBinding((FrameLayout) rootView, (PreviewView) views[0],
        (PreviewViewOverlay) views[1], views[2], (Toolbar) views[3], (ImageView) views[4], views[5], views[6]);
  }
}
