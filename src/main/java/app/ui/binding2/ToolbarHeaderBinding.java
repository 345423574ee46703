/*
 * Binds a toolbar header, a ConstraintLayout containing a nested header info block, two text
 * views, an inner ConstraintLayout and a Toolbar. There is no inflate method; HeaderButtonBinding
 * calls bind on its header child. bind first binds the header_info child through
 * HeaderInfoBinding, then finds the remaining four views in order. It throws an exception naming
 * the first missing id, or the nested bind throws its own.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.Ids;

public final class ToolbarHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This binding refers to the header_info descendant, not to this binding's root.
   */
  @NonNull
  public final HeaderInfoBinding headerInfo;

  @NonNull
  public final TextView subtitleView;

  /**
   * Found by toolbar_content as a descendant, so unlike ListItemTextBinding's contentLayout it is
   * not the same object as the root.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView descriptionView;

  @NonNull
  public final Toolbar toolbar;

  private ToolbarHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull HeaderInfoBinding headerInfo, @NonNull TextView subtitleView,
      @NonNull ConstraintLayout contentLayout, @NonNull TextView descriptionView,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.headerInfo = headerInfo;
    this.subtitleView = subtitleView;
    this.contentLayout = contentLayout;
    this.descriptionView = descriptionView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = Ids.header_info;
      View headerInfo = ViewBindings.findChildViewById(rootView, id);
      // When header_info is absent, the if is skipped and the throw reports Ids.header_info.
      if (headerInfo != null) {
        // A missing title, icon, subtitle or value inside the header info is reported by
        // HeaderInfoBinding.bind, before toolbar_subtitle is tried.
        HeaderInfoBinding binding_headerInfo = HeaderInfoBinding.bind(headerInfo);
        id = Ids.toolbar_subtitle;
        TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
        if (subtitleView == null) {
          break missingId;
        }

        id = Ids.toolbar_content;
        ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
        if (contentLayout == null) {
          break missingId;
        }

        id = Ids.toolbar_description;
        TextView descriptionView = ViewBindings.findChildViewById(rootView, id);
        if (descriptionView == null) {
          break missingId;
        }

        // The same Ids.toolbar appears in EnterAmountBinding; each lookup searches only under its
        // own root.
        id = Ids.toolbar;
        Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
        if (toolbar == null) {
          break missingId;
        }

        // The cast requires a ConstraintLayout root, or a ClassCastException is thrown after all
        // lookups succeed.
        return new ToolbarHeaderBinding((ConstraintLayout) rootView, binding_headerInfo,
            subtitleView, contentLayout, descriptionView, toolbar);
      }
    }
    // Reached only after a break, with id left at the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
