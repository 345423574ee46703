/*
 * Binds the selreRo layout's thirteen named children under a ConstraintLayout root, including a
 * ContactsListToEditLayout and a nested ConstraintLayout that is separate from the root. bind
 * looks up each id in turn and constructs the binding only when all are present; otherwise it
 * throws with the first missing id's resource name. Both inflate overloads create the layout
 * detached, optionally attach it, and bind the inflated root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import io.aldefen.transaction_details.selreRo.confirmSelreRo.ContactsListToEditLayout;
import io.aldefen.ui_widgets.widget.LoadingButton;

import res.Ids;
import res.Layouts;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SelreRoBinding implements ViewBinding {
    public final LoadingButton loadingButton6;
    public final TextView textView1;
    public final Barrier barrier4;
    /**
     * Custom layout class, cast directly from the lookup; its contents are not inspected here.
     */
    public final ContactsListToEditLayout contactsList;
    public final NestedScrollView scrollView2;
    public final TextView textView11;
    public final TextView textView10;
    /**
     * The androidx.appcompat Toolbar, matching the import, so a framework Toolbar in the layout
     * would fail the cast in bind.
     */
    public final Toolbar toolbar;
    public final ImageView imageView3;
    /**
     * A ConstraintLayout found by Ids.constraintLayout under the root; it is a separate field from
     * rootView, which is what getRoot returns.
     */
    public final ConstraintLayout constraintLayout;
    public final TextView textView12;
    public final TextView textView13;
    public final TextView textView14;
    private final ConstraintLayout rootView;

    /**
     * Parameters are numbered differently from the fields: textView2 fills textView11, textView3
     * fills textView10, and textView4 to textView6 fill textView12 to textView14, so bind must
     * pass them in exactly this order.
     */
    private SelreRoBinding(ConstraintLayout constraintLayout, LoadingButton loadingButton, TextView textView, Barrier barrier, ContactsListToEditLayout contactsListToEditLayout, NestedScrollView nestedScrollView, TextView textView2, TextView textView3, Toolbar toolbar, ImageView imageView, ConstraintLayout constraintLayout2, TextView textView4, TextView textView5, TextView textView6) {
        this.rootView = constraintLayout;
        this.loadingButton6 = loadingButton;
        this.textView1 = textView;
        this.barrier4 = barrier;
        this.contactsList = contactsListToEditLayout;
        this.scrollView2 = nestedScrollView;
        this.textView11 = textView2;
        this.textView10 = textView3;
        this.toolbar = toolbar;
        this.imageView3 = imageView;
        this.constraintLayout = constraintLayout2;
        this.textView12 = textView4;
        this.textView13 = textView5;
        this.textView14 = textView6;
    }

    /**
     * Lookup order follows field order, so textView11 is checked before textView10; if both are
     * missing, the message names textView11.
     */
    public static SelreRoBinding bind(View view) {
        int i = Ids.loadingButton6;
        LoadingButton loadingButton = (LoadingButton) ViewBindings.findChildViewById(view, i);
        if (loadingButton != null) {
            i = Ids.textView1;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
            if (textView != null) {
                i = Ids.barrier4;
                Barrier barrier = (Barrier) ViewBindings.findChildViewById(view, i);
                if (barrier != null) {
                    i = Ids.contactsList;
                    ContactsListToEditLayout contactsListToEditLayout = (ContactsListToEditLayout) ViewBindings.findChildViewById(view, i);
                    if (contactsListToEditLayout != null) {
                        i = Ids.scrollView2;
                        NestedScrollView nestedScrollView = (NestedScrollView) ViewBindings.findChildViewById(view, i);
                        if (nestedScrollView != null) {
                            i = Ids.textView11;
                            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, i);
                            if (textView2 != null) {
                                i = Ids.textView10;
                                TextView textView3 = (TextView) ViewBindings.findChildViewById(view, i);
                                if (textView3 != null) {
                                    i = Ids.toolbar;
                                    Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, i);
                                    if (toolbar != null) {
                                        i = Ids.imageView3;
                                        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i);
                                        if (imageView != null) {
                                            i = Ids.constraintLayout;
                                            // This lookup is separate from the root cast below,
                                            // and the two ConstraintLayout values are stored in
                                            // different fields.
                                            ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, i);
                                            if (constraintLayout != null) {
                                                i = Ids.textView12;
                                                TextView textView4 = (TextView) ViewBindings.findChildViewById(view, i);
                                                if (textView4 != null) {
                                                    i = Ids.textView13;
                                                    TextView textView5 = (TextView) ViewBindings.findChildViewById(view, i);
                                                    if (textView5 != null) {
                                                        i = Ids.textView14;
                                                        TextView textView6 = (TextView) ViewBindings.findChildViewById(view, i);
                                                        if (textView6 != null) {
                                                            // The root cast throws ClassCastException if the
                                                            // view is not a ConstraintLayout, even with every
                                                            // child present.
                                                            return new SelreRoBinding((ConstraintLayout) view, loadingButton, textView, barrier, contactsListToEditLayout, nestedScrollView, textView2, textView3, toolbar, imageView, constraintLayout, textView4, textView5, textView6);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // i holds the id of the failed lookup. For example, if toolbar is missing, i is
        // Ids.toolbar and imageView3 onward are never searched.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * With z true, viewGroup must be non-null for addView. Inflating against it without attaching
     * still applies that parent's layout params to the root.
     */
    public static SelreRoBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View root = layoutInflater.inflate(Layouts.selreRo, viewGroup, false);
        if (z) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    /**
     * No parent: the root is returned unattached and without parent-derived layout params.
     */
    public static SelreRoBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
