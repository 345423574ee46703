/*
 * Inflates kyc_result and attaches it only when asked. bind then finds the header row and the
 * try-again button, and wraps the header in a nested ButtonBarBinding built from that row. A
 * missing child stops construction with a NullPointerException that names its resource.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding for the kyc_result layout: the card status row and its tryAgainButton button.
 */
public final class KycResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ButtonBarBinding header;

  @NonNull
  public final Button tryAgainButton;

  private KycResultBinding(@NonNull LinearLayout rootView, @NonNull ButtonBarBinding header, @NonNull Button tryAgainButton) {
    this.rootView = rootView;
    this.header = header;
    this.tryAgainButton = tryAgainButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KycResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for the root's layout params even when attachToParent is false; adding
    // the view happens separately.
    View root = inflater.inflate(io.aldefen.R.layout.kyc_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KycResultBinding bind(@NonNull View rootView) {
    View row = ViewBindings.findChildViewById(rootView, io.aldefen.R.id.header);
    Button second = ViewBindings.findChildViewById(rootView, io.aldefen.R.id.try_again_button);
    // Both lookups run before the check. The header's id is reported whenever the header is
    // missing, so with both absent the button goes unnamed.
    if (row == null || second == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(row == null ? io.aldefen.R.id.header : io.aldefen.R.id.try_again_button));
    }
    // The root must be a LinearLayout; ButtonBarBinding.bind applies its own lookups inside the
    // header view.
    return new KycResultBinding((LinearLayout) rootView, ButtonBarBinding.bind(row), second);
  }
}
