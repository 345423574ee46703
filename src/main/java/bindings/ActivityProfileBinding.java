/*
 * Inflates or wraps the activity_profile layout and holds its LinearLayout root and fourteen
 * required child views. These are a toolbar, profile and edit images, name and phone text views,
 * share and referral texts, the create-account text with its icon container and image, and text
 * views for limits, fees, settings and help. The inflate overloads build the view tree and pass it
 * to bind. bind looks each child up by id in the order the fields are declared, and either returns
 * a full binding or throws naming the first id it failed to find. No field is reassigned after
 * construction.
 */
package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.aldefen.R;

/**
 * Binding for R.layout.activity_profile.
 */
public final class ActivityProfileBinding implements ViewBinding {
  /**
   * The root is the inflated layout itself, typed as LinearLayout because bind casts it so;
   * getRoot returns it unchanged.
   */
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final androidx.appcompat.widget.Toolbar profileToolbar;

  @NonNull
  public final android.widget.ImageView profileImage;

  @NonNull
  public final android.widget.ImageView editProfileImageIcon;

  @NonNull
  public final android.widget.TextView profileName;

  @NonNull
  public final android.widget.TextView profileTelNum;

  @NonNull
  public final android.widget.TextView profileShare;

  @NonNull
  public final android.widget.TextView referralReward;

  @NonNull
  public final android.widget.TextView profileCreateAccount;

  /**
   * This one is a LinearLayout, while profileCreateAccountImage is the ImageView.
   */
  @NonNull
  public final android.widget.LinearLayout profileCreateAccountIcon;

  @NonNull
  public final android.widget.ImageView profileCreateAccountImage;

  @NonNull
  public final android.widget.TextView limitsView;

  @NonNull
  public final android.widget.TextView feesDetailsViewSelect;

  @NonNull
  public final android.widget.TextView settingsCard;

  @NonNull
  public final android.widget.TextView helpCard;

  /**
   * Called only from bind once all fourteen lookups succeed, so every field is non-null for the
   * binding's lifetime.
   */
  private ActivityProfileBinding(@NonNull android.widget.LinearLayout rootView, @NonNull androidx.appcompat.widget.Toolbar profileToolbar, @NonNull android.widget.ImageView profileImage, @NonNull android.widget.ImageView editProfileImageIcon, @NonNull android.widget.TextView profileName, @NonNull android.widget.TextView profileTelNum, @NonNull android.widget.TextView profileShare, @NonNull android.widget.TextView referralReward, @NonNull android.widget.TextView profileCreateAccount, @NonNull android.widget.LinearLayout profileCreateAccountIcon, @NonNull android.widget.ImageView profileCreateAccountImage, @NonNull android.widget.TextView limitsView, @NonNull android.widget.TextView feesDetailsViewSelect, @NonNull android.widget.TextView settingsCard, @NonNull android.widget.TextView helpCard) {
    this.rootView = rootView;
    this.profileToolbar = profileToolbar;
    this.profileImage = profileImage;
    this.editProfileImageIcon = editProfileImageIcon;
    this.profileName = profileName;
    this.profileTelNum = profileTelNum;
    this.profileShare = profileShare;
    this.referralReward = referralReward;
    this.profileCreateAccount = profileCreateAccount;
    this.profileCreateAccountIcon = profileCreateAccountIcon;
    this.profileCreateAccountImage = profileCreateAccountImage;
    this.limitsView = limitsView;
    this.feesDetailsViewSelect = feesDetailsViewSelect;
    this.settingsCard = settingsCard;
    this.helpCard = helpCard;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout attributes get no container to produce layout
    // parameters and the root is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false here. Attachment happens below through addView, which is why
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // A tree inflated here goes through the same lookups as one passed to bind directly, so both
    // paths fail the same way on a missing view.
    return bind(root);
  }

  @NonNull
  public static ActivityProfileBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so its last value survives a break and can name the
    // missing view.
    int id;
    missingId: {
      id = R.id.profileToolbar;
      androidx.appcompat.widget.Toolbar profileToolbar = ViewBindings.findChildViewById(rootView, id);
      if (profileToolbar == null) {
        break missingId;
      }

      id = R.id.profileImage;
      android.widget.ImageView profileImage = ViewBindings.findChildViewById(rootView, id);
      if (profileImage == null) {
        break missingId;
      }

      id = R.id.editProfileImageIcon;
      android.widget.ImageView editProfileImageIcon = ViewBindings.findChildViewById(rootView, id);
      if (editProfileImageIcon == null) {
        break missingId;
      }

      id = R.id.profileName;
      android.widget.TextView profileName = ViewBindings.findChildViewById(rootView, id);
      if (profileName == null) {
        break missingId;
      }

      id = R.id.profileTelNum;
      android.widget.TextView profileTelNum = ViewBindings.findChildViewById(rootView, id);
      if (profileTelNum == null) {
        break missingId;
      }

      id = R.id.profileShare;
      android.widget.TextView profileShare = ViewBindings.findChildViewById(rootView, id);
      if (profileShare == null) {
        break missingId;
      }

      id = R.id.referralReward;
      android.widget.TextView referralReward = ViewBindings.findChildViewById(rootView, id);
      if (referralReward == null) {
        break missingId;
      }

      // Example: if profileCreateAccount is absent, the break leaves id as
      // R.id.profileCreateAccount and the six lookups after it never run. The exception then names
      // profileCreateAccount even if limitsView is missing too.
      id = R.id.profileCreateAccount;
      android.widget.TextView profileCreateAccount = ViewBindings.findChildViewById(rootView, id);
      if (profileCreateAccount == null) {
        break missingId;
      }

      id = R.id.profileCreateAccountIcon;
      android.widget.LinearLayout profileCreateAccountIcon = ViewBindings.findChildViewById(rootView, id);
      if (profileCreateAccountIcon == null) {
        break missingId;
      }

      id = R.id.profileCreateAccountImage;
      android.widget.ImageView profileCreateAccountImage = ViewBindings.findChildViewById(rootView, id);
      if (profileCreateAccountImage == null) {
        break missingId;
      }

      id = R.id.limitsView;
      android.widget.TextView limitsView = ViewBindings.findChildViewById(rootView, id);
      if (limitsView == null) {
        break missingId;
      }

      id = R.id.feesDetailsViewSelect;
      android.widget.TextView feesDetailsViewSelect = ViewBindings.findChildViewById(rootView, id);
      if (feesDetailsViewSelect == null) {
        break missingId;
      }

      id = R.id.settingsCard;
      android.widget.TextView settingsCard = ViewBindings.findChildViewById(rootView, id);
      if (settingsCard == null) {
        break missingId;
      }

      id = R.id.helpCard;
      android.widget.TextView helpCard = ViewBindings.findChildViewById(rootView, id);
      if (helpCard == null) {
        break missingId;
      }

      // Only a root that is a LinearLayout passes this cast; any other root type throws
      // ClassCastException instead of the missing-view error.
      return new ActivityProfileBinding((android.widget.LinearLayout) rootView, profileToolbar, profileImage, editProfileImageIcon, profileName, profileTelNum, profileShare, referralReward, profileCreateAccount, profileCreateAccountIcon, profileCreateAccountImage, limitsView, feesDetailsViewSelect, settingsCard, helpCard);
    }
    // getResourceName gives the id's full resource name, so the message shows a readable id rather
    // than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
