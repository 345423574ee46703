/*
 * Gives typed access to the five views of the received P2P request row layout. inflate creates the
 * row from that layout, optionally adds it to a parent, and hands the root to bind. bind can also
 * wrap a row that was inflated elsewhere. bind either finds every view and returns a binding or
 * throws, so the public fields are never null.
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
 * Binding for R.layout.p2p_request_item, a received P2P request row.
 */
public final class P2pRequestItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView p2pRequestPendingIv;

  @NonNull
  public final TextView p2pRequestItemTitle;

  @NonNull
  public final ImageView p2pRequestUserPhotoIv;

  @NonNull
  public final TextView p2pRequestUserInitialsTv;

  @NonNull
  public final TextView p2pRequestItemValue;

  /**
   * Private so that instances come only from bind, after all five views have been found.
   */
  private P2pRequestItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView p2pRequestPendingIv, @NonNull TextView p2pRequestItemTitle, @NonNull ImageView p2pRequestUserPhotoIv, @NonNull TextView p2pRequestUserInitialsTv, @NonNull TextView p2pRequestItemValue) {
    this.rootView = rootView;
    this.p2pRequestPendingIv = p2pRequestPendingIv;
    this.p2pRequestItemTitle = p2pRequestItemTitle;
    this.p2pRequestUserPhotoIv = p2pRequestUserPhotoIv;
    this.p2pRequestUserInitialsTv = p2pRequestUserInitialsTv;
    this.p2pRequestItemValue = p2pRequestItemValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * When attachToParent is true, parent must not be null, because parent.addView is called on it;
   * with false, parent may be null.
   */
  @NonNull
  public static P2pRequestItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated with attach set to false even when a parent is given: the parent still supplies the
    // root's layout params, and attaching is left to the explicit addView below.
    View root = inflater.inflate(R.layout.p2p_request_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static P2pRequestItemBinding bind(@NonNull View rootView) {
    // Each view is looked up by its id; the first one missing is named in the exception.
    int id;
    // Any break out of this labelled block leaves id holding the view that was not found, so the
    // code after the block can report it.
    missingId: {
      id = R.id.p2pRequestPendingIv;
      ImageView p2pRequestPendingIv = ViewBindings.findChildViewById(rootView, id);
      if (p2pRequestPendingIv == null) {
        break missingId;
      }

      id = R.id.p2pRequestItemTitle;
      TextView p2pRequestItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (p2pRequestItemTitle == null) {
        break missingId;
      }

      id = R.id.p2pRequestUserPhotoIv;
      ImageView p2pRequestUserPhotoIv = ViewBindings.findChildViewById(rootView, id);
      if (p2pRequestUserPhotoIv == null) {
        break missingId;
      }

      id = R.id.p2pRequestUserInitialsTv;
      TextView p2pRequestUserInitialsTv = ViewBindings.findChildViewById(rootView, id);
      if (p2pRequestUserInitialsTv == null) {
        break missingId;
      }

      id = R.id.p2pRequestItemValue;
      TextView p2pRequestItemValue = ViewBindings.findChildViewById(rootView, id);
      if (p2pRequestItemValue == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so binding a view of another type throws
      // ClassCastException here.
      return new P2pRequestItemBinding((LinearLayout) rootView, p2pRequestPendingIv, p2pRequestItemTitle, p2pRequestUserPhotoIv, p2pRequestUserInitialsTv, p2pRequestItemValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
