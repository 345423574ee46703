/*
 * Builds or wraps the emoji reactions view: a FrameLayout root holding one RecyclerView, exposed
 * as reactionsRv. The one-argument inflate delegates with no parent and no attach, and the
 * three-argument form inflates, optionally adds, then binds, as the other bindings here do.
 */
package profile.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import profile.R;

/**
 * Binds R.layout.view_emoji_reactions, the popup's grid of emojis (its RecyclerView carries a
 * GridLayoutManager from the layout).
 */
public final class ViewEmojiReactionsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView reactionsRv;

  private ViewEmojiReactionsBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView reactionsRv) {
    this.rootView = rootView;
    this.reactionsRv = reactionsRv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewEmojiReactionsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout_ attributes of the XML root are not applied, so the detached
    // view takes its size from whatever params the caller later gives it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewEmojiReactionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_emoji_reactions, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must be non-null, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewEmojiReactionsBinding bind(@NonNull View rootView) {
    int id = R.id.reactionsRv;
    RecyclerView reactionsRv = ViewBindings.findChildViewById(rootView, id);
    if (reactionsRv == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast assumes view_emoji_reactions has a FrameLayout root; any other root type throws
    // ClassCastException.
    return new ViewEmojiReactionsBinding((FrameLayout) rootView, reactionsRv);
  }
}
