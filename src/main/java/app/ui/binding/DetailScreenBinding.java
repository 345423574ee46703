/*
 * Holds typed references to the detail screen's child views, including a nested binding for an
 * included layout, over a ConstraintLayout root. bind resolves fifteen references by ID in a fixed
 * order and throws naming the first ID it cannot find. The inflate methods create the layout and
 * hand its root to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;

import io.aldefen.ui_widgets.widget.RetryableErrorView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import resources.LayoutIds;
import resources.ViewIds;

public final class DetailScreenBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout constraintRoot;

    @NonNull
    public final ImageView firstImage;

    @NonNull
    public final ImageView secondImage;

    @NonNull
    public final TextView firstText;

    @NonNull
    public final TextView secondText;

    @NonNull
    public final ScrollView scrollContainer;

    /**
     * A ConstraintLayout Group draws nothing itself; it applies visibility and elevation to the
     * views it references.
     */
    @NonNull
    public final Group firstGroup;

    @NonNull
    public final TextView thirdText;

    /**
     * Filled from the detailList ID.
     */
    @NonNull
    public final RecyclerView listView;

    /**
     * Built from the view found under the includedSection ID by that layout's own binding class
     * rather than stored as a plain view.
     */
    @NonNull
    public final ShimmerCardLayoutBinding includedSection;

    @NonNull
    public final RetryableErrorView errorView;

    @NonNull
    public final MaterialCardView cardView;

    @NonNull
    public final Group secondGroup;

    /**
     * Filled from the titleText ID.
     */
    @NonNull
    public final TextView fourthText;

    @NonNull
    public final Toolbar toolbar;

    private DetailScreenBinding(@NonNull ConstraintLayout constraintRoot, @NonNull ImageView firstImage, @NonNull ImageView secondImage, @NonNull TextView firstText, @NonNull TextView secondText, @NonNull ScrollView scrollContainer, @NonNull Group firstGroup, @NonNull TextView thirdText, @NonNull RecyclerView listView, @NonNull ShimmerCardLayoutBinding includedSection, @NonNull RetryableErrorView errorView, @NonNull MaterialCardView cardView, @NonNull Group secondGroup, @NonNull TextView fourthText, @NonNull Toolbar toolbar) {
        this.constraintRoot = constraintRoot;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.firstText = firstText;
        this.secondText = secondText;
        this.scrollContainer = scrollContainer;
        this.firstGroup = firstGroup;
        this.thirdText = thirdText;
        this.listView = listView;
        this.includedSection = includedSection;
        this.errorView = errorView;
        this.cardView = cardView;
        this.secondGroup = secondGroup;
        this.fourthText = fourthText;
        this.toolbar = toolbar;
    }

    /**
     * Each lookup nests inside the one before, so a later child is never searched for once an
     * earlier one is missing; childId always holds the ID that failed.
     * ViewBindings.findChildViewById searches the view's descendants and returns null for an
     * absent ID.
     */
    public static DetailScreenBinding bind(View view) {
        int childId;
        childId = ViewIds.firstImage;
        ImageView firstImage = (ImageView) ViewBindings.findChildViewById(view, childId);
        if (firstImage != null) {
            childId = ViewIds.secondImage;
            ImageView secondImage = (ImageView) ViewBindings.findChildViewById(view, childId);
            if (secondImage != null) {
                childId = ViewIds.firstText;
                TextView firstText = (TextView) ViewBindings.findChildViewById(view, childId);
                if (firstText != null) {
                    childId = ViewIds.secondText;
                    TextView secondText = (TextView) ViewBindings.findChildViewById(view, childId);
                    if (secondText != null) {
                        childId = ViewIds.scrollContainer;
                        ScrollView scrollContainer = (ScrollView) ViewBindings.findChildViewById(view, childId);
                        if (scrollContainer != null) {
                            childId = ViewIds.firstGroup;
                            Group firstGroup = (Group) ViewBindings.findChildViewById(view, childId);
                            if (firstGroup != null) {
                                childId = ViewIds.thirdText;
                                TextView thirdText = (TextView) ViewBindings.findChildViewById(view, childId);
                                if (thirdText != null) {
                                    childId = ViewIds.detailList;
                                    RecyclerView listView = (RecyclerView) ViewBindings.findChildViewById(view, childId);
                                    if (listView != null) {
                                        childId = ViewIds.includedSection;
                                        // Found as a plain View because it is the root of an
                                        // included layout, then bound in turn.
                                        View includedSectionView = ViewBindings.findChildViewById(view, childId);
                                        if (includedSectionView != null) {
                                            // Any failure inside the nested bind escapes from here
                                            // before the remaining IDs are checked.
                                            ShimmerCardLayoutBinding includedSection = ShimmerCardLayoutBinding.bind(includedSectionView);
                                            childId = ViewIds.errorView;
                                            RetryableErrorView errorView = (RetryableErrorView) ViewBindings.findChildViewById(view, childId);
                                            if (errorView != null) {
                                                childId = ViewIds.cardView;
                                                MaterialCardView cardView = (MaterialCardView) ViewBindings.findChildViewById(view, childId);
                                                if (cardView != null) {
                                                    childId = ViewIds.secondGroup;
                                                    Group secondGroup = (Group) ViewBindings.findChildViewById(view, childId);
                                                    if (secondGroup != null) {
                                                        childId = ViewIds.titleText;
                                                        TextView fourthText = (TextView) ViewBindings.findChildViewById(view, childId);
                                                        if (fourthText != null) {
                                                            childId = ViewIds.toolbar;
                                                            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, childId);
                                                            if (toolbar != null) {
                                                                // The cast requires the bound view itself to be a
                                                                // ConstraintLayout; another root type fails with
                                                                // ClassCastException after every lookup succeeded.
                                                                return new DetailScreenBinding((ConstraintLayout) view, firstImage, secondImage, firstText, secondText, scrollContainer, firstGroup, thirdText, listView, includedSection, errorView, cardView, secondGroup, fourthText, toolbar);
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
        }
        // getResourceName converts the numeric ID into its resource name for the error message.
        String missingId = view.getResources().getResourceName(childId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static DetailScreenBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // attachToRoot is false so inflate returns the layout's own root, not the parent; the
        // parent only provides layout parameters, and addView attaches the view afterwards when
        // asked.
        View view = inflater.inflate(LayoutIds.detailScreen, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    public static DetailScreenBinding inflate(LayoutInflater inflater) {
        // A null parent means the root's layout parameters are not generated and the view comes
        // back unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return constraintRoot;
    }
}
