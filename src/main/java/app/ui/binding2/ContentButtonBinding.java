/*
 * Binds the content_button layout, which has a LinearLayout root, a header bound through
 * HeaderInfoBinding, and a LoadingButton. inflate builds the view tree and passes its root to
 * bind. bind looks up each child by id in a fixed order. It either returns a binding that holds
 * typed references or throws an exception naming the first id it could not find.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.aldefen.ui_widgets.widget.LoadingButton;

import res.Ids;
import res.Layouts;

public final class ContentButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HeaderInfoBinding content;

  @NonNull
  public final LoadingButton actionButton;

  /**
   * The constructor is private, so bind is the only way to create an instance, and every field it
   * stores has already been checked to be non-null.
   */
  private ContentButtonBinding(@NonNull LinearLayout rootView, @NonNull HeaderInfoBinding content,
      @NonNull LoadingButton actionButton) {
    this.rootView = rootView;
    this.content = content;
    this.actionButton = actionButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the parent supply layout parameters without attaching the tree;
    // attaching, if requested, happens separately below. This means a null parent is only usable
    // when attachToParent is false.
    View root = inflater.inflate(Layouts.content_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentButtonBinding bind(@NonNull View rootView) {
    int id;
    // id is set just before each lookup. After a break, or when the header is absent and control
    // falls out of the if, the exception below names that exact view; for example, a missing
    // action_button produces the message with its resource name.
    missingId: {
      id = Ids.header;
      View content = ViewBindings.findChildViewById(rootView, id);
      if (content != null) {
        // The header's own children are resolved here. If one of them is missing,
        // HeaderInfoBinding.bind throws its own exception before action_button is tried.
        HeaderInfoBinding binding_content = HeaderInfoBinding.bind(content);
        id = Ids.action_button;
        LoadingButton actionButton = ViewBindings.findChildViewById(rootView, id);
        if (actionButton == null) {
          break missingId;
        }

        // The cast requires the layout root to be a LinearLayout; any other root fails with
        // ClassCastException.
        return new ContentButtonBinding((LinearLayout) rootView, binding_content, actionButton);
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
