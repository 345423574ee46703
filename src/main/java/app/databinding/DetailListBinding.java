/*
 * Binds the views of a list-detail layout rooted at a LinearLayout. inflate creates the hierarchy
 * from R.layout.detail_list and hands its root to bind, which collects twelve required descendants
 * plus the root itself and stores them in final public fields. The lookups run in a fixed order
 * and end at the first missing id, whose resource name goes into a NullPointerException. The same
 * root object is held twice, as the private root and as the public contentLayout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import io.aldefen.ui_widgets.widget.LoadingButton;
import profile.flags.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DetailListBinding implements ViewBinding {

  private final LinearLayout root;

  public final ImageView imageView;

  public final TextView subtitleView;

  public final TextView titleView;

  public final LoadingButton actionButton;

  /**
   * Bound from R.id.titleView, not from detailTitleView, which feeds the titleView field.
   */
  public final TextView captionView;

  /**
   * Refers to the root LinearLayout itself, not to a child, so it is the same object getRoot
   * returns.
   */
  public final LinearLayout contentLayout;

  /**
   * Bound from R.id.subtitleView; the subtitleView field comes from detailSubtitleView.
   */
  public final TextView footerView;

  public final ImageView leftIconView;

  public final TextView leftTextView;

  public final ProgressBar progressBar;

  public final ImageView rightIconView;

  public final ImageView secondImageView;

  public final TextView rightTextView;

  private DetailListBinding(LinearLayout root, ImageView leftIconView, ImageView rightIconView,
      TextView leftTextView, TextView rightTextView, LinearLayout contentLayout,
      ImageView imageView, ImageView secondImageView, TextView titleView, TextView subtitleView,
      LoadingButton actionButton, TextView captionView, TextView footerView,
      ProgressBar progressBar) {
    this.root = root;
    this.imageView = imageView;
    this.subtitleView = subtitleView;
    this.titleView = titleView;
    this.actionButton = actionButton;
    this.captionView = captionView;
    this.contentLayout = contentLayout;
    this.footerView = footerView;
    this.leftIconView = leftIconView;
    this.leftTextView = leftTextView;
    this.progressBar = progressBar;
    this.rightIconView = rightIconView;
    this.secondImageView = secondImageView;
    this.rightTextView = rightTextView;
  }

  @Override
  public LinearLayout getRoot() {
    return root;
  }

  /**
   * Passes a null parent, so the layout's root gets no layout params derived from a parent and is
   * not attached anywhere.
   */
  public static DetailListBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DetailListBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root rather than the
    // parent. Attaching is done by hand afterwards, and a true flag with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.detail_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DetailListBinding bind(View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.leftIconView;
      ImageView leftIconView = ViewBindings.findChildViewById(rootView, id);
      if (leftIconView == null) {
        break missingId;
      }

      id = R.id.rightIconView;
      ImageView rightIconView = ViewBindings.findChildViewById(rootView, id);
      if (rightIconView == null) {
        break missingId;
      }

      id = R.id.leftTextView;
      TextView leftTextView = ViewBindings.findChildViewById(rootView, id);
      if (leftTextView == null) {
        break missingId;
      }

      id = R.id.rightTextView;
      TextView rightTextView = ViewBindings.findChildViewById(rootView, id);
      if (rightTextView == null) {
        break missingId;
      }

      // No lookup or null check is done here, because the root itself is taken as the content
      // layout. A root of another type fails at this point with ClassCastException, before the
      // remaining eight children are searched.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = R.id.firstImageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.secondImageView;
      ImageView secondImageView = ViewBindings.findChildViewById(rootView, id);
      if (secondImageView == null) {
        break missingId;
      }

      id = R.id.detailTitleView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.detailSubtitleView;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.detailActionButton;
      LoadingButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.titleView;
      TextView captionView = ViewBindings.findChildViewById(rootView, id);
      if (captionView == null) {
        break missingId;
      }

      id = R.id.subtitleView;
      TextView footerView = ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingId;
      }

      id = R.id.detailProgressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Arguments go by position, and many neighbouring parameters share a type, such as the two
      // icon ImageViews or the title and subtitle TextViews. Reordering them still compiles but
      // puts widgets in the wrong fields.
      return new DetailListBinding((LinearLayout) rootView, leftIconView, rightIconView,
          leftTextView, rightTextView, contentLayout, imageView, secondImageView, titleView,
          subtitleView, actionButton, captionView, footerView, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
