/*
 * Inflates card_invalid_address_fragment and attaches it only when asked. bind then looks up the
 * status row and the support label, wraps the row in its own ButtonBarBinding and stores all
 * three. A missing child stops construction with a NullPointerException that names its resource.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding for the card_invalid_address_fragment layout: the card status row and its tvLblSupport textview.
 */
public final class CardInvalidAddressFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ButtonBarBinding cardAvailabilityView;

  @NonNull
  public final TextView tvLblSupport;

  private CardInvalidAddressFragmentBinding(@NonNull LinearLayout rootView, @NonNull ButtonBarBinding cardAvailabilityView, @NonNull TextView tvLblSupport) {
    this.rootView = rootView;
    this.cardAvailabilityView = cardAvailabilityView;
    this.tvLblSupport = tvLblSupport;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardInvalidAddressFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout params are built for that container, but attaching
    // is left to the next step, so it happens only when asked and always before bind runs.
    View root = inflater.inflate(io.aldefen.R.layout.card_invalid_address_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardInvalidAddressFragmentBinding bind(@NonNull View rootView) {
    View row = ViewBindings.findChildViewById(rootView, io.aldefen.R.id.card_availability_view);
    TextView second = ViewBindings.findChildViewById(rootView, io.aldefen.R.id.tv_lbl_support);
    // Both lookups run before the check, and the row is tested first, so when both are missing
    // only the row's id is named.
    if (row == null || second == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(row == null ? io.aldefen.R.id.card_availability_view : io.aldefen.R.id.tv_lbl_support));
    }
    // The row view goes to ButtonBarBinding.bind, so the nested binding applies its own lookups
    // inside the row; the root must be a LinearLayout or the cast throws.
    return new CardInvalidAddressFragmentBinding((LinearLayout) rootView, ButtonBarBinding.bind(row), second);
  }
}
