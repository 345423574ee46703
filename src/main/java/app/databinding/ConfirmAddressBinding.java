/*
 * Inflates confirm_address without a parent. bind first checks that all four required ids exist,
 * then fetches each view again and builds the binding, so a missing view is reported before any
 * cast or construction happens.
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

import io.aldefen.ui_widgets.widget.LoadingButton;

/**
 * View binding for the confirm_address layout: a toolbar, the delivery address, a link to change
 * it and the confirm button.
 */
public final class ConfirmAddressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvChangeAddress;

  @NonNull
  public final LoadingButton confirmButton;

  private ConfirmAddressBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar,
      @NonNull TextView tvAddress, @NonNull TextView tvChangeAddress, @NonNull LoadingButton confirmButton) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.tvAddress = tvAddress;
    this.tvChangeAddress = tvChangeAddress;
    this.confirmButton = confirmButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfirmAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(io.aldefen.R.layout.confirm_address, null, false));
  }

  @NonNull
  public static ConfirmAddressBinding bind(@NonNull View rootView) {
    // The array order decides both which missing id is reported first and which view lands in
    // which constructor parameter: toolbar, address, change-address link, confirm button.
    int[] ids = {io.aldefen.R.id.toolbar, io.aldefen.R.id.tv_address, io.aldefen.R.id.tv_change_address, io.aldefen.R.id.confirm_button};
    for (int id : ids) {
      // Only presence is checked here; the found views are dropped and fetched again below.
      if (ViewBindings.findChildViewById(rootView, id) == null) {
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
      }
    }
    // findViewById returns the views already found above. Each result is cast to its parameter's
    // type, so a view of the wrong class throws ClassCastException here. Reordering ids without
    // reordering these arguments would hand views to the wrong fields, and the two TextViews would
    // even compile swapped.
    return new ConfirmAddressBinding((LinearLayout) rootView, rootView.findViewById(ids[0]), rootView.findViewById(ids[1]),
        rootView.findViewById(ids[2]), rootView.findViewById(ids[3]));
  }
}
