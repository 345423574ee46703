/*
 * Gives callers ready-found, typed references to the views of one reward row. inflate builds the
 * row from item_reward and passes it to bind, which looks up each child by id once and keeps it in
 * a public final field. getRoot returns the ConstraintLayout at the top of the row.
 */
package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import io.aldefen.R;

/**
 * Binds one row of the rewards list (item_reward).
 */
public final class ItemRewardBinding implements ViewBinding {
    private final ConstraintLayout root;

    public final ImageView rewardImage;

    public final View overlay;

    public final ImageView stateLogo;

    public final TextView title;

    public final TextView description;

    public final TextView expiry;

    public final View accent;

    private ItemRewardBinding(ConstraintLayout root, ImageView rewardImage, View overlay,
            ImageView stateLogo, TextView title, TextView description, TextView expiry,
            View accent) {
        this.root = root;
        this.rewardImage = rewardImage;
        this.overlay = overlay;
        this.stateLogo = stateLogo;
        this.title = title;
        this.description = description;
        this.expiry = expiry;
        this.accent = accent;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * The cast means rootView must be a ConstraintLayout, or this throws ClassCastException. No
     * lookup result is checked, so a child id absent from the layout leaves its field null.
     */
    public static ItemRewardBinding bind(View rootView) {
        return new ItemRewardBinding((ConstraintLayout) rootView,
                rootView.findViewById(R.id.rewardImage), rootView.findViewById(R.id.overlay),
                rootView.findViewById(R.id.stateLogo), rootView.findViewById(R.id.title),
                rootView.findViewById(R.id.description), rootView.findViewById(R.id.expiry),
                rootView.findViewById(R.id.accent));
    }

    public static ItemRewardBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean addToParent) {
        // With attachToRoot false, parent only supplies the root's layout params. The row is added
        // by hand only when addToParent is true, and parent must then be non-null.
        View root = inflater.inflate(R.layout.item_reward, parent, false);
        if (addToParent) parent.addView(root);
        return bind(root);
    }
}
