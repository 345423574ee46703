/*
 * Inflates card_invalid_address_popup with no parent and lets the constructor resolve the toolbar,
 * address and continue views one by one through find. The lookups run in field order, so the first
 * missing id in that order is the one reported. There is no separate bind entry: inflate is the
 * only way in.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.aldefen.R;

/**
 * View binding for the card_invalid_address_popup layout: a toolbar, the refused address and the
 * link that continues to correct it.
 */
public final class CardInvalidAddressPopupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final Toolbar toolbar;
  @NonNull
  public final TextView tvAddress;
  @NonNull
  public final TextView tvContinue;

  private CardInvalidAddressPopupBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.toolbar = find(rootView, R.id.toolbar);
    this.tvAddress = find(rootView, R.id.tv_address);
    this.tvContinue = find(rootView, R.id.tv_continue);
  }

  /**
   * T is inferred from the field being assigned, and the cast to it happens at the caller, so a
   * view with the right id but the wrong class fails with ClassCastException in the constructor,
   * not with the missing-view message.
   */
  private static <T extends View> T find(View rootView, int id) {
    T view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    return view;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardInvalidAddressPopupBinding inflate(@NonNull LayoutInflater inflater) {
    // The inflated root must be a LinearLayout; the constructor then does every lookup.
    return new CardInvalidAddressPopupBinding((LinearLayout) inflater.inflate(R.layout.card_invalid_address_popup, null, false));
  }
}
