/*
 * Inflates or wraps the personal_details layout and holds its LinearLayout root plus ten required
 * child views: toolbar, avatarView, initialsTv, nameTv, usernameTv, updateUsernameTv, phoneTv, and
 * the nameRow, passCodeRow and addressRow layouts. The inflate overloads create the view tree and
 * hand it to bind. bind resolves each child by id in a fixed order, and either returns a complete
 * binding or throws naming the first id it could not find. Every field is set once in the private
 * constructor, so a binding always holds all ten views.
 */
package app.ui.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.aldefen.R;

/**
 * Binding for R.layout.personal_details.
 */
public final class PersonalDetailsBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  @NonNull
  public final android.widget.ImageView avatarView;

  @NonNull
  public final android.widget.TextView initialsTv;

  @NonNull
  public final android.widget.LinearLayout nameRow;

  @NonNull
  public final android.widget.TextView nameTv;

  @NonNull
  public final android.widget.TextView usernameTv;

  @NonNull
  public final android.widget.TextView updateUsernameTv;

  @NonNull
  public final android.widget.TextView phoneTv;

  @NonNull
  public final android.widget.LinearLayout passCodeRow;

  @NonNull
  public final android.widget.LinearLayout addressRow;

  /**
   * Only bind calls this, after every lookup has succeeded, so no argument is null here.
   */
  private PersonalDetailsBinding(@NonNull android.widget.LinearLayout rootView, @NonNull androidx.appcompat.widget.Toolbar toolbar, @NonNull android.widget.ImageView avatarView, @NonNull android.widget.TextView initialsTv, @NonNull android.widget.LinearLayout nameRow, @NonNull android.widget.TextView nameTv, @NonNull android.widget.TextView usernameTv, @NonNull android.widget.TextView updateUsernameTv, @NonNull android.widget.TextView phoneTv, @NonNull android.widget.LinearLayout passCodeRow, @NonNull android.widget.LinearLayout addressRow) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.avatarView = avatarView;
    this.initialsTv = initialsTv;
    this.nameRow = nameRow;
    this.nameTv = nameTv;
    this.usernameTv = usernameTv;
    this.updateUsernameTv = updateUsernameTv;
    this.phoneTv = phoneTv;
    this.passCodeRow = passCodeRow;
    this.addressRow = addressRow;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonalDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonalDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflation never attaches by itself; when attachToParent is true the root is added to parent
    // afterwards, so parent must then be non-null.
    View root = inflater.inflate(R.layout.personal_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonalDetailsBinding bind(@NonNull View rootView) {
    // id always holds the id being looked up, so after a break it names the view that was missing.
    int id;
    missingId: {
      id = R.id.toolbar;
      androidx.appcompat.widget.Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.avatarView;
      android.widget.ImageView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.initialsTv;
      android.widget.TextView initialsTv = ViewBindings.findChildViewById(rootView, id);
      if (initialsTv == null) {
        break missingId;
      }

      // Lookups stop at the first missing view. If nameRow is absent, id is left as R.id.nameRow,
      // the views after it are never searched, and the message reports nameRow even if later views
      // are missing too.
      id = R.id.nameRow;
      android.widget.LinearLayout nameRow = ViewBindings.findChildViewById(rootView, id);
      if (nameRow == null) {
        break missingId;
      }

      id = R.id.nameTv;
      android.widget.TextView nameTv = ViewBindings.findChildViewById(rootView, id);
      if (nameTv == null) {
        break missingId;
      }

      id = R.id.usernameTv;
      android.widget.TextView usernameTv = ViewBindings.findChildViewById(rootView, id);
      if (usernameTv == null) {
        break missingId;
      }

      id = R.id.updateUsernameTv;
      android.widget.TextView updateUsernameTv = ViewBindings.findChildViewById(rootView, id);
      if (updateUsernameTv == null) {
        break missingId;
      }

      id = R.id.phoneTv;
      android.widget.TextView phoneTv = ViewBindings.findChildViewById(rootView, id);
      if (phoneTv == null) {
        break missingId;
      }

      id = R.id.passCodeRow;
      android.widget.LinearLayout passCodeRow = ViewBindings.findChildViewById(rootView, id);
      if (passCodeRow == null) {
        break missingId;
      }

      id = R.id.addressRow;
      android.widget.LinearLayout addressRow = ViewBindings.findChildViewById(rootView, id);
      if (addressRow == null) {
        break missingId;
      }

      // The root is cast, not checked, so a root that is not a LinearLayout makes this throw
      // ClassCastException rather than the missing-view error.
      return new PersonalDetailsBinding((android.widget.LinearLayout) rootView, toolbar, avatarView, initialsTv, nameRow, nameTv, usernameTv, updateUsernameTv, phoneTv, passCodeRow, addressRow);
    }
    // getResourceName turns the numeric id into its full resource name, so the message shows a
    // readable id rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
