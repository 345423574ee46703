package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;

/**
 * Binding of the included button bar. It looks up no children: the bar is bound as a whole.
 */
public final class ButtonBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ButtonBarBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonBarBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The included root must be the bar's LinearLayout; another view throws ClassCastException.
    return new ButtonBarBinding((LinearLayout) rootView);
  }
}
