/*
 * Inflates form without a parent and resolves the toolbar, the label, five address inputs and the
 * continue button in the constructor, each through find. The lookups run in field order, so when
 * several ids are missing only the first in that order is named.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.aldefen.R;
import io.aldefen.ui_widgets.widget.LoadingButton;

/**
 * View binding for the form layout: the delivery address form (country, city, area, address,
 * building number) with its label, toolbar and continue button.
 */
public final class FormBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final Toolbar toolbar;
  @NonNull
  public final TextView label;
  @NonNull
  public final EditText countryEt;
  @NonNull
  public final EditText cityEt;
  @NonNull
  public final EditText areaEt;
  @NonNull
  public final EditText addressEt;
  @NonNull
  public final EditText buildingNumberEt;
  @NonNull
  public final LoadingButton continueBtn;

  private FormBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    // Each field's type fixes the view class expected, so an id bound to another widget class in
    // the layout fails here with ClassCastException.
    this.toolbar = find(rootView, R.id.toolbar);
    this.label = find(rootView, R.id.label);
    this.countryEt = find(rootView, R.id.country_et);
    this.cityEt = find(rootView, R.id.city_et);
    this.areaEt = find(rootView, R.id.area_et);
    this.addressEt = find(rootView, R.id.address_et);
    this.buildingNumberEt = find(rootView, R.id.building_number_et);
    this.continueBtn = find(rootView, R.id.continue_btn);
  }

  /**
   * A null result from the child search becomes a NullPointerException that names the id's
   * resource, so the failure points at the layout entry rather than at a later use.
   */
  private static <T extends View> T find(View rootView, int id) {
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
  public static FormBinding inflate(@NonNull LayoutInflater inflater) {
    // The root must be a LinearLayout, or the cast throws before any lookup runs.
    return new FormBinding((LinearLayout) inflater.inflate(R.layout.form, null, false));
  }
}
