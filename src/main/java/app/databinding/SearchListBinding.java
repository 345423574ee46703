/*
 * Binds a searchable list screen with a ConstraintLayout root, a title, a RecyclerView, a Material
 * text input and a toolbar. The one-argument inflate delegates to the three-argument form, which
 * inflates the search_list layout and always ends in bind. bind looks up the four views in a fixed
 * order and throws at the first one missing, so a returned binding has every field set. The root
 * must be a ConstraintLayout for the final cast to succeed.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;

import profile.flags.IdRes;
import profile.flags.LayoutRes;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding for the {@link LayoutRes#search_list} layout.
 */
public final class SearchListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView itemList;

  @NonNull
  public final TextInputEditText searchInput;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final Toolbar toolbar;

  private SearchListBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView itemList,
      @NonNull TextInputEditText searchInput, @NonNull TextView titleText,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.itemList = itemList;
    this.searchInput = searchInput;
    this.titleText = titleText;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; the caller is left to place the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params during inflation, while attaching happens only through
    // addView, which needs a non-null parent.
    View root = inflater.inflate(LayoutRes.search_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchListBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the first missing view.
    int id;
    missingId: {
      // Lookups run title, item list, search input, toolbar; this order decides which id the
      // exception names when several views are absent.
      id = IdRes.search_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = IdRes.item_list;
      RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
      if (itemList == null) {
        break missingId;
      }

      id = IdRes.search_input;
      // The found view must be a TextInputEditText, since the assignment target fixes the type the
      // lookup returns.
      TextInputEditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = IdRes.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The constructor takes the list and input before the title, unlike the lookup order;
      // arguments must match its parameter positions.
      return new SearchListBinding((ConstraintLayout) rootView, itemList, searchInput, titleText,
          toolbar);
    }
    // Example: a tree missing item_list and search_input breaks at the second check and reports
    // item_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
