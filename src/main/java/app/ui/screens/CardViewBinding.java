/*
 * Wraps a layout whose root is one MaterialCardView, giving it out as both root and card; inflate
 * creates the card_view layout and bind wraps it.
 */
package app.ui.screens;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

import java.util.Objects;

import app.ui.screens.res.ScreenLayouts;

public final class CardViewBinding implements ViewBinding {
    private final MaterialCardView root;

    public final MaterialCardView card;

    private CardViewBinding(MaterialCardView root, MaterialCardView card) {
        this.root = root;
        this.card = card;
    }

    @Override
    public MaterialCardView getRoot() {
        return root;
    }

    public static CardViewBinding bind(View rootView) {
        Objects.requireNonNull(rootView, "rootView");
        // The cast throws ClassCastException for any other root type; requireNonNull above makes a
        // null argument fail first with the message rootView.
        MaterialCardView view = (MaterialCardView) rootView;
        return new CardViewBinding(view, view);
    }

    public static CardViewBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean addToParent) {
        View root = inflater.inflate(ScreenLayouts.card_view, parent, false);
        if (addToParent) parent.addView(root);
        return bind(root);
    }
}
