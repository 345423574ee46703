/*
 * Wraps one inflated P2P transfer row, giving typed access to its seven child views: five text
 * views, one image and a progress bar. inflate builds the tree and defers to bind, which resolves
 * each child by id in a fixed order and throws on the first absent one before the private
 * constructor runs. Callers can also call bind directly on an already inflated view.
 */
package app.home.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.aldefen.home.R;

/**
 * Binding for R.layout.feed_item_small, the feed's P2P transfer row.
 */
public final class FeedItemSmallBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView p2pTransferItemTitle;

  @NonNull
  public final TextView p2pTransferItemDescription;

  @NonNull
  public final TextView p2pTransferItemInfo;

  @NonNull
  public final TextView p2pTransferItemValue;

  @NonNull
  public final TextView p2pTransferUserInitialsTv;

  @NonNull
  public final ImageView p2pTransferUserPhotoIv;

  @NonNull
  public final ProgressBar pendingStateProgressBar;

  /**
   * Reached only from bind after all seven lookups succeed, so none of the fields is ever null.
   */
  private FeedItemSmallBinding(@NonNull LinearLayout rootView, @NonNull TextView p2pTransferItemTitle, @NonNull TextView p2pTransferItemDescription, @NonNull TextView p2pTransferItemInfo, @NonNull TextView p2pTransferItemValue, @NonNull TextView p2pTransferUserInitialsTv, @NonNull ImageView p2pTransferUserPhotoIv, @NonNull ProgressBar pendingStateProgressBar) {
    this.rootView = rootView;
    this.p2pTransferItemTitle = p2pTransferItemTitle;
    this.p2pTransferItemDescription = p2pTransferItemDescription;
    this.p2pTransferItemInfo = p2pTransferItemInfo;
    this.p2pTransferItemValue = p2pTransferItemValue;
    this.p2pTransferUserInitialsTv = p2pTransferUserInitialsTv;
    this.p2pTransferUserPhotoIv = p2pTransferUserPhotoIv;
    this.pendingStateProgressBar = pendingStateProgressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedItemSmallBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The root is inflated unattached so parent only supplies its layout params; addView then
    // attaches it when asked, which requires a non-null parent in that case.
    View root = inflater.inflate(R.layout.feed_item_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedItemSmallBinding bind(@NonNull View rootView) {
    // Each view is looked up by its id; the first one missing is named in the exception.
    int id;
    // On any failed lookup the break lands at the getResourceName call below with id set to the
    // view just searched; views found earlier are dropped.
    missingId: {
      id = R.id.p2pTransferItemTitle;
      TextView p2pTransferItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (p2pTransferItemTitle == null) {
        break missingId;
      }

      id = R.id.p2pTransferItemDescription;
      TextView p2pTransferItemDescription = ViewBindings.findChildViewById(rootView, id);
      if (p2pTransferItemDescription == null) {
        break missingId;
      }

      id = R.id.p2pTransferItemInfo;
      TextView p2pTransferItemInfo = ViewBindings.findChildViewById(rootView, id);
      if (p2pTransferItemInfo == null) {
        break missingId;
      }

      id = R.id.p2pTransferItemValue;
      TextView p2pTransferItemValue = ViewBindings.findChildViewById(rootView, id);
      if (p2pTransferItemValue == null) {
        break missingId;
      }

      id = R.id.p2pTransferUserInitialsTv;
      TextView p2pTransferUserInitialsTv = ViewBindings.findChildViewById(rootView, id);
      if (p2pTransferUserInitialsTv == null) {
        break missingId;
      }

      id = R.id.p2pTransferUserPhotoIv;
      ImageView p2pTransferUserPhotoIv = ViewBindings.findChildViewById(rootView, id);
      // If only the photo view is absent, the first five lookups pass, id becomes
      // R.id.p2pTransferUserPhotoIv, and the exception names that resource even though the
      // progress bar was never looked up.
      if (p2pTransferUserPhotoIv == null) {
        break missingId;
      }

      id = R.id.pendingStateProgressBar;
      ProgressBar pendingStateProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (pendingStateProgressBar == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed to bind is not a LinearLayout.
      return new FeedItemSmallBinding((LinearLayout) rootView, p2pTransferItemTitle, p2pTransferItemDescription, p2pTransferItemInfo, p2pTransferItemValue, p2pTransferUserInitialsTv, p2pTransferUserPhotoIv, pendingStateProgressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null means a layout whose ids differ from these fields
    // fails at bind time rather than when a field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
