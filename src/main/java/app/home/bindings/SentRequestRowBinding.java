/*
 * Gives typed access to the four views of a sent P2P request row: description, status, user
 * initials and user photo. inflate creates the row from its layout, optionally adds it to a parent
 * and passes the root to bind. bind either finds all four views or throws, so no public field is
 * ever null.
 */
package app.home.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.aldefen.home.R;

/**
 * Binding for R.layout.sent_request_row, a P2P request the user sent.
 */
public final class SentRequestRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView p2pRequestDescriptionTv;

  @NonNull
  public final TextView p2pRequestStatusTv;

  @NonNull
  public final TextView p2pRequestUserInitialsTv;

  @NonNull
  public final ImageView p2pRequestUserPhotoIv;

  /**
   * Only bind calls this, after every view was found.
   */
  private SentRequestRowBinding(@NonNull LinearLayout rootView, @NonNull TextView p2pRequestDescriptionTv, @NonNull TextView p2pRequestStatusTv, @NonNull TextView p2pRequestUserInitialsTv, @NonNull ImageView p2pRequestUserPhotoIv) {
    this.rootView = rootView;
    this.p2pRequestDescriptionTv = p2pRequestDescriptionTv;
    this.p2pRequestStatusTv = p2pRequestStatusTv;
    this.p2pRequestUserInitialsTv = p2pRequestUserInitialsTv;
    this.p2pRequestUserPhotoIv = p2pRequestUserPhotoIv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * When attachToParent is true, parent must not be null, as addView is then called on it.
   */
  @NonNull
  public static SentRequestRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent, when given, only supplies layout params here; the row joins it only through the
    // addView below.
    View root = inflater.inflate(R.layout.sent_request_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SentRequestRowBinding bind(@NonNull View rootView) {
    // Each view is looked up by its id; the first one missing is named in the exception.
    int id;
    // Leaving this block by break means a lookup failed; id then still holds that view's id for
    // the message below.
    missingId: {
      id = R.id.p2pRequestDescriptionTv;
      TextView p2pRequestDescriptionTv = ViewBindings.findChildViewById(rootView, id);
      if (p2pRequestDescriptionTv == null) {
        break missingId;
      }

      id = R.id.p2pRequestStatusTv;
      TextView p2pRequestStatusTv = ViewBindings.findChildViewById(rootView, id);
      if (p2pRequestStatusTv == null) {
        break missingId;
      }

      id = R.id.p2pRequestUserInitialsTv;
      TextView p2pRequestUserInitialsTv = ViewBindings.findChildViewById(rootView, id);
      if (p2pRequestUserInitialsTv == null) {
        break missingId;
      }

      id = R.id.p2pRequestUserPhotoIv;
      ImageView p2pRequestUserPhotoIv = ViewBindings.findChildViewById(rootView, id);
      if (p2pRequestUserPhotoIv == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; the root must be a LinearLayout or the cast
      // throws.
      return new SentRequestRowBinding((LinearLayout) rootView, p2pRequestDescriptionTv, p2pRequestStatusTv, p2pRequestUserInitialsTv, p2pRequestUserPhotoIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
