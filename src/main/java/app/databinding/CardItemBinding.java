/*
 * Holds typed references to the children of a card layout whose root is a CardView, filled by one
 * static bind call on a view that is already inflated. bind looks up four required descendants by
 * id and stops at the first one that is absent; otherwise it casts the root and passes everything
 * to the private constructor, and the references never change afterwards.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import io.aldefen.cards.ui.widget.AldefenCardView;
import profile.flags.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CardItemBinding implements ViewBinding {

  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
   * CardView.
   */
  private final CardView root;

  public final AldefenCardView contentCard;

  public final ImageView imageView;

  public final TextView subtitleView;

  public final TextView titleView;

  private CardItemBinding(CardView root, AldefenCardView contentCard, ImageView imageView,
      TextView titleView, TextView subtitleView) {
    this.root = root;
    this.contentCard = contentCard;
    this.imageView = imageView;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
  }

  @Override
  public CardView getRoot() {
    return root;
  }

  /**
   * There is no inflate here, so callers must pass a view built from the matching layout; a root
   * that is not a CardView throws ClassCastException at the constructor call.
   */
  public static CardItemBinding bind(View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.contentCard;
      AldefenCardView contentCard = ViewBindings.findChildViewById(rootView, id);
      if (contentCard == null) {
        break missingId;
      }

      id = R.id.cardImageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.cardTitleView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.subtitleView;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      // titleView and subtitleView are both TextView, so only the positional argument order keeps
      // them from swapping.
      return new CardItemBinding((CardView) rootView, contentCard, imageView, titleView,
          subtitleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
