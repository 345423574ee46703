/*
 * Gives typed access to the PIN-verification layout under a ConstraintLayout root. Its views are a
 * PinView, timer, message, resend and title texts, and a progress bar. inflate builds the tree and
 * passes its root to bind, which can also wrap an existing tree. bind looks up the six children in
 * a fixed order and returns a binding only if all exist; otherwise it throws with the first
 * missing id's resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.aldefen.ui_widgets.widget.PinView;

import resources.Layouts;
import resources.ViewIds;

public final class PinVerificationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PinView pinView;

  /**
   * Four of the six fields are TextView, so the binding tells them apart only by the id each was
   * found under in bind.
   */
  @NonNull
  public final TextView timerText;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView resendText;

  /**
   * Bound through the shared header_text id, used here as the title as in the passcode and PIN
   * bindings.
   */
  @NonNull
  public final TextView titleText;

  private PinVerificationBinding(@NonNull ConstraintLayout rootView, @NonNull PinView pinView,
      @NonNull TextView timerText, @NonNull ProgressBar progressBar, @NonNull TextView messageText,
      @NonNull TextView resendText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.pinView = pinView;
    this.timerText = timerText;
    this.progressBar = progressBar;
    this.messageText = messageText;
    this.resendText = resendText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PinVerificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only contributes layout params; the addView below does the attaching so that bind
    // always sees the inflated root. A true attachToParent with a null parent throws.
    View root = inflater.inflate(Layouts.pin_verification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PinVerificationBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    // id tracks the lookup in progress, so a break leaves the block with the exact id that was not
    // found.
    missingId: {
      id = ViewIds.pin_verification_view;
      PinView pinView = ViewBindings.findChildViewById(rootView, id);
      if (pinView == null) {
        break missingId;
      }

      id = ViewIds.timer_text;
      TextView timerText = ViewBindings.findChildViewById(rootView, id);
      if (timerText == null) {
        break missingId;
      }

      // Looks up the shared progress_bar id that the passcode binding also uses.
      id = ViewIds.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = ViewIds.message_text;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = ViewIds.resend_text;
      TextView resendText = ViewBindings.findChildViewById(rootView, id);
      if (resendText == null) {
        break missingId;
      }

      id = ViewIds.header_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Several TextView arguments are passed in a row, so their order must match the constructor
      // exactly; a swap would compile but bind the wrong views.
      return new PinVerificationBinding((ConstraintLayout) rootView, pinView, timerText,
          progressBar, messageText, resendText, titleText);
    }
    // Example: if resend_text is absent but every earlier view exists, the break fires at
    // resend_text, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
