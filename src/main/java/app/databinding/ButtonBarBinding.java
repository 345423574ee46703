/*
 * Wraps the included card status row that a parent binding such as AccountBlockedBinding passes
 * in. bind looks up four children by id and casts each to its widget type. There is no inflate
 * method, so the row is bound only as part of a larger layout.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.aldefen.cards.ui.widget.AldefenCardView;

/**
 * Binding of the included card status row: the card as its state shows it, an icon, a title and a
 * subtitle.
 */
public final class ButtonBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AldefenCardView contentCard;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView subtitleView;

  private ButtonBarBinding(@NonNull LinearLayout rootView, @NonNull AldefenCardView contentCard,
      @NonNull ImageView imageView, @NonNull TextView titleView, @NonNull TextView subtitleView) {
    this.rootView = rootView;
    this.contentCard = contentCard;
    this.imageView = imageView;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonBarBinding bind(@NonNull View rootView) {
    // The ids array and the constructor arguments share one order: card, icon, title, subtitle.
    // Reordering one without the other casts the wrong view and throws ClassCastException.
    int[] ids = {io.aldefen.R.id.content_card, io.aldefen.R.id.icon_image, io.aldefen.R.id.title_text, io.aldefen.R.id.subtitle_text};
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
      // The loop stops at the first missing id, so the exception names only that one, even if
      // later ids are missing too.
      if (views[i] == null) {
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ids[i]));
      }
    }
    // The included root must be the row's LinearLayout; another view throws ClassCastException.
    return new ButtonBarBinding((LinearLayout) rootView, (AldefenCardView) views[0], (ImageView) views[1],
        (TextView) views[2], (TextView) views[3]);
  }
}
