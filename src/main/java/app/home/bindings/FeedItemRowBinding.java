/*
 * Wraps one inflated feed transaction row so callers reach its twelve child views (nine text views
 * and three images) through typed fields instead of repeated id lookups. inflate creates the view
 * tree and passes it to bind, which resolves every child by id, stops at the first absent one, and
 * only then calls the private constructor. Callers either inflate a fresh row or bind an already
 * inflated view, and afterwards read the public fields.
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
 * Binding for R.layout.feed_item_row, the feed's transaction row.
 */
public final class FeedItemRowBinding implements ViewBinding {
  /**
   * Kept private and handed out through getRoot, which returns it as a LinearLayout because bind
   * casts the root to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final TextView statusTv;

  @NonNull
  public final TextView amountTv;

  @NonNull
  public final ImageView logoIv;

  @NonNull
  public final ImageView purchaseItemIv;

  @NonNull
  public final ImageView purchaseItemStatusIv;

  @NonNull
  public final TextView purchaseItemTitleTv;

  @NonNull
  public final TextView purchaseItemSubtitleTv;

  @NonNull
  public final TextView purchaseItemAmountTv;

  @NonNull
  public final TextView purchaseItemInfoTv;

  @NonNull
  public final TextView purchaseItemDateTv;

  @NonNull
  public final TextView purchaseExtraInfo;

  /**
   * Private so that only bind can build an instance, and bind reaches this call only after every
   * lookup returned a view, which is what makes the NonNull annotations on all fields hold.
   */
  private FeedItemRowBinding(@NonNull LinearLayout rootView, @NonNull TextView titleTv, @NonNull TextView statusTv, @NonNull TextView amountTv, @NonNull ImageView logoIv, @NonNull ImageView purchaseItemIv, @NonNull ImageView purchaseItemStatusIv, @NonNull TextView purchaseItemTitleTv, @NonNull TextView purchaseItemSubtitleTv, @NonNull TextView purchaseItemAmountTv, @NonNull TextView purchaseItemInfoTv, @NonNull TextView purchaseItemDateTv, @NonNull TextView purchaseExtraInfo) {
    this.rootView = rootView;
    this.titleTv = titleTv;
    this.statusTv = statusTv;
    this.amountTv = amountTv;
    this.logoIv = logoIv;
    this.purchaseItemIv = purchaseItemIv;
    this.purchaseItemStatusIv = purchaseItemStatusIv;
    this.purchaseItemTitleTv = purchaseItemTitleTv;
    this.purchaseItemSubtitleTv = purchaseItemSubtitleTv;
    this.purchaseItemAmountTv = purchaseItemAmountTv;
    this.purchaseItemInfoTv = purchaseItemInfoTv;
    this.purchaseItemDateTv = purchaseItemDateTv;
    this.purchaseExtraInfo = purchaseExtraInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedItemRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToParent false still lets a non-null parent supply layout params for
    // the root, while attaching is done separately by addView; when attachToParent is true, parent
    // must not be null or addView throws.
    View root = inflater.inflate(R.layout.feed_item_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedItemRowBinding bind(@NonNull View rootView) {
    // Each view is looked up by its id; the first one missing is named in the exception.
    int id;
    // A break out of this labeled block skips the return and falls to the throw below, with id
    // still holding the id of the view that was just missing, so the search order decides which id
    // is reported.
    missingId: {
      id = R.id.titleTv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.statusTv;
      TextView statusTv = ViewBindings.findChildViewById(rootView, id);
      // For instance, if titleTv is found but statusTv is not, id was last set to R.id.statusTv,
      // the block is left at this check and the exception names statusTv's resource.
      if (statusTv == null) {
        break missingId;
      }

      id = R.id.amountTv;
      TextView amountTv = ViewBindings.findChildViewById(rootView, id);
      if (amountTv == null) {
        break missingId;
      }

      id = R.id.logoIv;
      ImageView logoIv = ViewBindings.findChildViewById(rootView, id);
      if (logoIv == null) {
        break missingId;
      }

      id = R.id.purchaseItemIv;
      ImageView purchaseItemIv = ViewBindings.findChildViewById(rootView, id);
      if (purchaseItemIv == null) {
        break missingId;
      }

      id = R.id.purchaseItemStatusIv;
      ImageView purchaseItemStatusIv = ViewBindings.findChildViewById(rootView, id);
      if (purchaseItemStatusIv == null) {
        break missingId;
      }

      id = R.id.purchaseItemTitleTv;
      TextView purchaseItemTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (purchaseItemTitleTv == null) {
        break missingId;
      }

      id = R.id.purchaseItemSubtitleTv;
      TextView purchaseItemSubtitleTv = ViewBindings.findChildViewById(rootView, id);
      if (purchaseItemSubtitleTv == null) {
        break missingId;
      }

      id = R.id.purchaseItemAmountTv;
      TextView purchaseItemAmountTv = ViewBindings.findChildViewById(rootView, id);
      if (purchaseItemAmountTv == null) {
        break missingId;
      }

      id = R.id.purchaseItemInfoTv;
      TextView purchaseItemInfoTv = ViewBindings.findChildViewById(rootView, id);
      if (purchaseItemInfoTv == null) {
        break missingId;
      }

      id = R.id.purchaseItemDateTv;
      TextView purchaseItemDateTv = ViewBindings.findChildViewById(rootView, id);
      if (purchaseItemDateTv == null) {
        break missingId;
      }

      id = R.id.purchaseExtraInfo;
      TextView purchaseExtraInfo = ViewBindings.findChildViewById(rootView, id);
      if (purchaseExtraInfo == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the given root is not a LinearLayout, even if all
      // twelve children were found.
      return new FeedItemRowBinding((LinearLayout) rootView, titleTv, statusTv, amountTv, logoIv, purchaseItemIv, purchaseItemStatusIv, purchaseItemTitleTv, purchaseItemSubtitleTv, purchaseItemAmountTv, purchaseItemInfoTv, purchaseItemDateTv, purchaseExtraInfo);
    }
    // getResourceName returns the full package:type/entry name of the id, so the message points to
    // the exact view in the layout file.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
