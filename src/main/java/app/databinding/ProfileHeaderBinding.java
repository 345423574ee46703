/*
 * Inflates profile_header with no parent and fills the toolbar, image, subtitle and button
 * straight from four id lookups passed in constructor order. There is no bind step, so inflate is
 * the only entry.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.aldefen.ui_widgets.widget.LoadingButton;

/**
 * View binding for the profile_header layout: a toolbar, a picture, a line of text and a button.
 */
public final class ProfileHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final LoadingButton button;

  private ProfileHeaderBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull ImageView image,
      @NonNull TextView subtitleText, @NonNull LoadingButton button) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.image = image;
    this.subtitleText = subtitleText;
    this.button = button;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    View root = inflater.inflate(io.aldefen.R.layout.profile_header, null, false);
    // Argument order must follow the constructor: toolbar, image, subtitle, button. Each lookup's
    // type is inferred from its parameter, so a view of another class under one of these ids
    // throws ClassCastException here.
    return new ProfileHeaderBinding((LinearLayout) root,
        ViewBindings.findChildViewById(root, io.aldefen.R.id.toolbar),
        ViewBindings.findChildViewById(root, io.aldefen.R.id.image),
        ViewBindings.findChildViewById(root, io.aldefen.R.id.subtitle_text),
        ViewBindings.findChildViewById(root, io.aldefen.R.id.button));
  }
}
