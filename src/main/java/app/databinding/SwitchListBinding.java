/*
 * Binds a settings-style screen with a LinearLayout root, a top and a bottom ConstraintLayout, and
 * a toolbar. Between them sit numbered rows: the first, second and third each have an icon, a
 * progress bar, an option switch and a label; the sixth has an icon, progress bar and switch; the
 * fourth has an icon and label; the fifth, seventh, eighth, ninth and tenth are labels only. The
 * one-argument inflate delegates to the three-argument form, which inflates switch_list and hands
 * the root to bind. bind performs twenty-six lookups in a fixed order and throws at the first
 * missing id, so a returned binding never holds a null field.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import io.aldefen.ui_widgets.widget.OptionSwitchView;

import profile.flags.IdRes;
import profile.flags.LayoutRes;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding for the {@link LayoutRes#switch_list} layout.
 */
public final class SwitchListBinding implements ViewBinding {
  /**
   * The root is a LinearLayout, so getRoot() returns that type rather than ConstraintLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView bottomIcon;

  /**
   * Looked up after bottomIcon, so a tree missing both reports bottom_icon.
   */
  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final TextView eighthLabel;

  @NonNull
  public final TextView fifthLabel;

  @NonNull
  public final ImageView firstIcon;

  @NonNull
  public final TextView firstLabel;

  @NonNull
  public final ProgressBar firstProgress;

  @NonNull
  public final OptionSwitchView firstSwitch;

  @NonNull
  public final ImageView fourthIcon;

  @NonNull
  public final TextView fourthLabel;

  /**
   * Filled from the generic title_text id, so a missing view is reported as title_text rather than
   * under a row name.
   */
  @NonNull
  public final TextView ninthLabel;

  @NonNull
  public final ImageView secondIcon;

  @NonNull
  public final TextView secondLabel;

  @NonNull
  public final ProgressBar secondProgress;

  @NonNull
  public final OptionSwitchView secondSwitch;

  @NonNull
  public final TextView seventhLabel;

  @NonNull
  public final ImageView sixthIcon;

  @NonNull
  public final ProgressBar sixthProgress;

  @NonNull
  public final OptionSwitchView sixthSwitch;

  /**
   * Filled from the generic value_text id; when it is missing, the error names value_text.
   */
  @NonNull
  public final TextView tenthLabel;

  @NonNull
  public final ImageView thirdIcon;

  @NonNull
  public final TextView thirdLabel;

  @NonNull
  public final ProgressBar thirdProgress;

  @NonNull
  public final OptionSwitchView thirdSwitch;

  @NonNull
  public final Toolbar toolbar;

  /**
   * The first view searched in bind, so an empty or wrong tree always fails with top_layout named.
   */
  @NonNull
  public final ConstraintLayout topLayout;

  /**
   * Parameters are in alphabetical order of field name, not in lookup or screen order; many share
   * TextView, ImageView, ProgressBar or OptionSwitchView, so the call in bind must keep each
   * argument in its exact position to land in the right field.
   */
  private SwitchListBinding(@NonNull LinearLayout rootView, @NonNull ImageView bottomIcon,
      @NonNull ConstraintLayout bottomLayout, @NonNull TextView eighthLabel,
      @NonNull TextView fifthLabel, @NonNull ImageView firstIcon,
      @NonNull TextView firstLabel, @NonNull ProgressBar firstProgress,
      @NonNull OptionSwitchView firstSwitch, @NonNull ImageView fourthIcon,
      @NonNull TextView fourthLabel, @NonNull TextView ninthLabel, @NonNull ImageView secondIcon,
      @NonNull TextView secondLabel, @NonNull ProgressBar secondProgress,
      @NonNull OptionSwitchView secondSwitch, @NonNull TextView seventhLabel,
      @NonNull ImageView sixthIcon, @NonNull ProgressBar sixthProgress,
      @NonNull OptionSwitchView sixthSwitch, @NonNull TextView tenthLabel,
      @NonNull ImageView thirdIcon, @NonNull TextView thirdLabel,
      @NonNull ProgressBar thirdProgress, @NonNull OptionSwitchView thirdSwitch,
      @NonNull Toolbar toolbar, @NonNull ConstraintLayout topLayout) {
    this.rootView = rootView;
    this.bottomIcon = bottomIcon;
    this.bottomLayout = bottomLayout;
    this.eighthLabel = eighthLabel;
    this.fifthLabel = fifthLabel;
    this.firstIcon = firstIcon;
    this.firstLabel = firstLabel;
    this.firstProgress = firstProgress;
    this.firstSwitch = firstSwitch;
    this.fourthIcon = fourthIcon;
    this.fourthLabel = fourthLabel;
    this.ninthLabel = ninthLabel;
    this.secondIcon = secondIcon;
    this.secondLabel = secondLabel;
    this.secondProgress = secondProgress;
    this.secondSwitch = secondSwitch;
    this.seventhLabel = seventhLabel;
    this.sixthIcon = sixthIcon;
    this.sixthProgress = sixthProgress;
    this.sixthSwitch = sixthSwitch;
    this.tenthLabel = tenthLabel;
    this.thirdIcon = thirdIcon;
    this.thirdLabel = thirdLabel;
    this.thirdProgress = thirdProgress;
    this.thirdSwitch = thirdSwitch;
    this.toolbar = toolbar;
    this.topLayout = topLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwitchListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, leaving the caller to place the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwitchListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent gives the root layout params from it; attaching happens only through
    // addView below, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(LayoutRes.switch_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwitchListBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the first missing view.
    int id;
    missingId: {
      // Lookup order is top layout, then the first three rows (icon, progress, switch, label
      // each), bottom icon and layout, rows four to eight, the ninth and tenth labels, and the
      // toolbar last; this order alone decides which id a failure names.
      id = IdRes.top_layout;
      ConstraintLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      // Each of the first three rows is checked icon, progress, switch, then label, so within a
      // row the icon is reported first when several of its views are absent.
      id = IdRes.first_icon;
      ImageView firstIcon = ViewBindings.findChildViewById(rootView, id);
      if (firstIcon == null) {
        break missingId;
      }

      id = IdRes.first_progress;
      ProgressBar firstProgress = ViewBindings.findChildViewById(rootView, id);
      if (firstProgress == null) {
        break missingId;
      }

      id = IdRes.first_switch;
      OptionSwitchView firstSwitch = ViewBindings.findChildViewById(rootView, id);
      if (firstSwitch == null) {
        break missingId;
      }

      id = IdRes.first_label;
      TextView firstLabel = ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = IdRes.second_icon;
      ImageView secondIcon = ViewBindings.findChildViewById(rootView, id);
      if (secondIcon == null) {
        break missingId;
      }

      id = IdRes.second_progress;
      ProgressBar secondProgress = ViewBindings.findChildViewById(rootView, id);
      if (secondProgress == null) {
        break missingId;
      }

      id = IdRes.second_switch;
      OptionSwitchView secondSwitch = ViewBindings.findChildViewById(rootView, id);
      if (secondSwitch == null) {
        break missingId;
      }

      id = IdRes.second_label;
      TextView secondLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      id = IdRes.third_icon;
      ImageView thirdIcon = ViewBindings.findChildViewById(rootView, id);
      if (thirdIcon == null) {
        break missingId;
      }

      id = IdRes.third_progress;
      ProgressBar thirdProgress = ViewBindings.findChildViewById(rootView, id);
      if (thirdProgress == null) {
        break missingId;
      }

      id = IdRes.third_switch;
      OptionSwitchView thirdSwitch = ViewBindings.findChildViewById(rootView, id);
      if (thirdSwitch == null) {
        break missingId;
      }

      id = IdRes.third_label;
      TextView thirdLabel = ViewBindings.findChildViewById(rootView, id);
      if (thirdLabel == null) {
        break missingId;
      }

      // The bottom icon is searched before the bottom layout that follows it in this sequence.
      id = IdRes.bottom_icon;
      ImageView bottomIcon = ViewBindings.findChildViewById(rootView, id);
      if (bottomIcon == null) {
        break missingId;
      }

      id = IdRes.bottom_layout;
      ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = IdRes.fourth_icon;
      ImageView fourthIcon = ViewBindings.findChildViewById(rootView, id);
      if (fourthIcon == null) {
        break missingId;
      }

      id = IdRes.fourth_label;
      TextView fourthLabel = ViewBindings.findChildViewById(rootView, id);
      if (fourthLabel == null) {
        break missingId;
      }

      id = IdRes.fifth_label;
      TextView fifthLabel = ViewBindings.findChildViewById(rootView, id);
      if (fifthLabel == null) {
        break missingId;
      }

      // The sixth row has no label lookup, unlike rows one to three.
      id = IdRes.sixth_icon;
      ImageView sixthIcon = ViewBindings.findChildViewById(rootView, id);
      if (sixthIcon == null) {
        break missingId;
      }

      id = IdRes.sixth_progress;
      ProgressBar sixthProgress = ViewBindings.findChildViewById(rootView, id);
      if (sixthProgress == null) {
        break missingId;
      }

      id = IdRes.sixth_switch;
      OptionSwitchView sixthSwitch = ViewBindings.findChildViewById(rootView, id);
      if (sixthSwitch == null) {
        break missingId;
      }

      id = IdRes.seventh_label;
      TextView seventhLabel = ViewBindings.findChildViewById(rootView, id);
      if (seventhLabel == null) {
        break missingId;
      }

      id = IdRes.eighth_label;
      TextView eighthLabel = ViewBindings.findChildViewById(rootView, id);
      if (eighthLabel == null) {
        break missingId;
      }

      // The ninth label uses the shared title_text id; the search is limited to this root, so only
      // a title_text inside this tree can match.
      id = IdRes.title_text;
      TextView ninthLabel = ViewBindings.findChildViewById(rootView, id);
      if (ninthLabel == null) {
        break missingId;
      }

      id = IdRes.value_text;
      TextView tenthLabel = ViewBindings.findChildViewById(rootView, id);
      if (tenthLabel == null) {
        break missingId;
      }

      // The toolbar comes last, so it is reported only when all twenty-five earlier views were
      // found.
      id = IdRes.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root cast requires a LinearLayout, unlike most sibling bindings whose roots are
      // ConstraintLayout.
      return new SwitchListBinding((LinearLayout) rootView, bottomIcon, bottomLayout, eighthLabel,
          fifthLabel, firstIcon, firstLabel, firstProgress, firstSwitch, fourthIcon, fourthLabel,
          ninthLabel, secondIcon, secondLabel, secondProgress, secondSwitch, seventhLabel,
          sixthIcon, sixthProgress, sixthSwitch, tenthLabel, thirdIcon, thirdLabel, thirdProgress,
          thirdSwitch, toolbar, topLayout);
    }
    // Example: a tree missing only second_switch passes the first seven lookups and breaks at the
    // eighth, so the message names second_switch.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
