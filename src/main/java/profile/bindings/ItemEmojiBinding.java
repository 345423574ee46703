/*
 * Builds or wraps one emoji cell: a FrameLayout root holding a MaterialButton. inflate always
 * inflates without attaching, then adds the root itself when asked, and hands the result to bind,
 * so both paths share the same typed lookup.
 */
package profile.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import profile.R;

/**
 * Binds R.layout.item_emoji, one cell of the emoji reaction grid.
 */
public final class ItemEmojiBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton emojiButton;

  private ItemEmojiBinding(@NonNull FrameLayout rootView, @NonNull MaterialButton emojiButton) {
    this.rootView = rootView;
    this.emojiButton = emojiButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEmojiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, supplies layout params to the inflated root. If attachToParent is
    // true, parent must be non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.item_emoji, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEmojiBinding bind(@NonNull View rootView) {
    int id = R.id.emojiButton;
    MaterialButton emojiButton = ViewBindings.findChildViewById(rootView, id);
    if (emojiButton == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast assumes item_emoji's top element is a FrameLayout; any other root type throws
    // ClassCastException.
    return new ItemEmojiBinding((FrameLayout) rootView, emojiButton);
  }
}
