/*
 * Inflates pickup_location_item, optionally attaches it to the parent, and lets the constructor
 * fill the five fields through find. find is package-private and static because ScreenBinding uses
 * it for all of its lookups too, so a change to its behaviour or message affects both bindings.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.aldefen.R;

/**
 * View binding for the pickup_location_item layout: a branch's name, address, opening hours, open
 * or closed label and the icon shown while the row is highlighted.
 */
public final class DetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final TextView footerText;
  @NonNull
  public final TextView titleText;
  @NonNull
  public final TextView firstLabel;
  @NonNull
  public final TextView secondLabel;
  @NonNull
  public final ImageView firstIcon;

  private DetailsBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.footerText = find(rootView, R.id.footer_text);
    this.titleText = find(rootView, R.id.title_text);
    this.firstLabel = find(rootView, R.id.first_label);
    this.secondLabel = find(rootView, R.id.second_label);
    this.firstIcon = find(rootView, R.id.first_icon);
  }

  /**
   * Returns the child with this id or throws NullPointerException naming the resource. T comes
   * from the assignment target, so a wrong view class surfaces as ClassCastException at the
   * caller.
   */
  static <T extends View> T find(View rootView, int id) {
    T view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    return view;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against the parent for its layout params but not attached; attaching happens next,
    // only when asked.
    View root = inflater.inflate(R.layout.pickup_location_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The root must be a LinearLayout. Construction runs all five lookups, footer first and icon
    // last, and the first missing one is reported.
    return new DetailsBinding((LinearLayout) root);
  }
}
