/*
 * Binds the update-address screen. inflate inflates the layout, attaches it when asked and passes
 * the root to bind. bind resolves twelve required children in a fixed order and builds the holder.
 * Each lookup sets id before it searches, so when a view is missing the labelled block is left
 * with id naming that view. The code after the block turns that id into a NullPointerException
 * carrying the resource name. The holder is returned only from inside the block, once every view
 * is found.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.aldefen.R;

/**
 * Binding for R.layout.activity_update_address.
 */
public final class ActivityUpdateAddressBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  @NonNull
  public final android.widget.TextView titleText;

  @NonNull
  public final android.widget.TextView emptyAddressText;

  /**
   * A ConstraintLayout Group sets the visibility of every view it references, so toggling
   * dataGroup shows or hides the address fields together.
   */
  @NonNull
  public final androidx.constraintlayout.widget.Group dataGroup;

  @NonNull
  public final android.widget.EditText countryEt;

  @NonNull
  public final android.widget.EditText cityEt;

  @NonNull
  public final android.widget.EditText areaEt;

  @NonNull
  public final android.widget.EditText addressEt;

  @NonNull
  public final android.widget.EditText buildingNumberEt;

  @NonNull
  public final io.aldefen.ui_widgets.widget.RetryableErrorView errorView;

  @NonNull
  public final android.widget.ProgressBar progressBar;

  @NonNull
  public final io.aldefen.ui_widgets.widget.LoadingButton updateBtn;

  private ActivityUpdateAddressBinding(@NonNull android.widget.LinearLayout rootView, @NonNull androidx.appcompat.widget.Toolbar toolbar, @NonNull android.widget.TextView titleText, @NonNull android.widget.TextView emptyAddressText, @NonNull androidx.constraintlayout.widget.Group dataGroup, @NonNull android.widget.EditText countryEt, @NonNull android.widget.EditText cityEt, @NonNull android.widget.EditText areaEt, @NonNull android.widget.EditText addressEt, @NonNull android.widget.EditText buildingNumberEt, @NonNull io.aldefen.ui_widgets.widget.RetryableErrorView errorView, @NonNull android.widget.ProgressBar progressBar, @NonNull io.aldefen.ui_widgets.widget.LoadingButton updateBtn) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.titleText = titleText;
    this.emptyAddressText = emptyAddressText;
    this.dataGroup = dataGroup;
    this.countryEt = countryEt;
    this.cityEt = cityEt;
    this.areaEt = areaEt;
    this.addressEt = addressEt;
    this.buildingNumberEt = buildingNumberEt;
    this.errorView = errorView;
    this.progressBar = progressBar;
    this.updateBtn = updateBtn;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUpdateAddressBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates with no parent and does not attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUpdateAddressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToParent false is passed even when attaching, and the root is added by hand below. The
    // parent then only supplies the root's layout params. inflate keeps returning the layout root
    // rather than the parent, which bind needs.
    View root = inflater.inflate(R.layout.activity_update_address, parent, false);
    // Asking to attach with a null parent throws NullPointerException at addView, so callers that
    // attach must pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUpdateAddressBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out with id still set to the view it was seeking. For example, if
    // cityEt is absent, id holds R.id.cityEt, and the five views already found before it are
    // dropped.
    missingId: {
      id = R.id.toolbar;
      androidx.appcompat.widget.Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.titleText;
      android.widget.TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.emptyAddressText;
      android.widget.TextView emptyAddressText = ViewBindings.findChildViewById(rootView, id);
      if (emptyAddressText == null) {
        break missingId;
      }

      id = R.id.dataGroup;
      androidx.constraintlayout.widget.Group dataGroup = ViewBindings.findChildViewById(rootView, id);
      if (dataGroup == null) {
        break missingId;
      }

      id = R.id.countryEt;
      android.widget.EditText countryEt = ViewBindings.findChildViewById(rootView, id);
      if (countryEt == null) {
        break missingId;
      }

      id = R.id.cityEt;
      android.widget.EditText cityEt = ViewBindings.findChildViewById(rootView, id);
      if (cityEt == null) {
        break missingId;
      }

      id = R.id.areaEt;
      android.widget.EditText areaEt = ViewBindings.findChildViewById(rootView, id);
      if (areaEt == null) {
        break missingId;
      }

      id = R.id.addressEt;
      android.widget.EditText addressEt = ViewBindings.findChildViewById(rootView, id);
      if (addressEt == null) {
        break missingId;
      }

      id = R.id.buildingNumberEt;
      android.widget.EditText buildingNumberEt = ViewBindings.findChildViewById(rootView, id);
      if (buildingNumberEt == null) {
        break missingId;
      }

      id = R.id.errorView;
      io.aldefen.ui_widgets.widget.RetryableErrorView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      android.widget.ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.updateBtn;
      io.aldefen.ui_widgets.widget.LoadingButton updateBtn = ViewBindings.findChildViewById(rootView, id);
      if (updateBtn == null) {
        break missingId;
      }

      // Casting rootView to LinearLayout throws ClassCastException if bind gets a root of another
      // class. The children take their types from the generic lookups.
      return new ActivityUpdateAddressBinding((android.widget.LinearLayout) rootView, toolbar, titleText, emptyAddressText, dataGroup, countryEt, cityEt, areaEt, addressEt, buildingNumberEt, errorView, progressBar, updateBtn);
    }
    // Reached only through a break, so id is always the id of the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
