/*
 * Binds the referral screen. inflate inflates activity_referral with no parent, and the
 * constructor finds nine views under the root by id. findViewById is called without checks, so any
 * field may be null if the layout drops its id. Each lookup's type is inferred from its field, so
 * a view of another class at an id throws ClassCastException during construction.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import io.aldefen.R;

/**
 * Binds activity_referral: the referral campaign, the code to copy, the invite button and the link
 * to all referrals.
 */
public final class ActivityReferralBinding implements ViewBinding {
    private final View root;

    public final Toolbar toolbar;

    public final View parentLayout;

    public final ImageView rewardIv;

    public final TextView titleTv;

    public final TextView descriptionTv;

    /**
     * referralCodeBtn is typed as a TextView, so the shown code can be set on it directly.
     */
    public final TextView referralCodeBtn;

    public final View inviteFriendBtn;

    public final TextView showAllTv;

    public final View loadingProgress;

    private ActivityReferralBinding(View root) {
        this.root = root;
        toolbar = root.findViewById(R.id.toolbar);
        parentLayout = root.findViewById(R.id.parentLayout);
        rewardIv = root.findViewById(R.id.rewardIv);
        titleTv = root.findViewById(R.id.titleTv);
        descriptionTv = root.findViewById(R.id.descriptionTv);
        referralCodeBtn = root.findViewById(R.id.referralCodeBtn);
        inviteFriendBtn = root.findViewById(R.id.inviteFriendBtn);
        showAllTv = root.findViewById(R.id.showAllTv);
        loadingProgress = root.findViewById(R.id.loadingProgress);
    }

    @Override
    public View getRoot() {
        return root;
    }

    public static ActivityReferralBinding inflate(LayoutInflater inflater) {
        return new ActivityReferralBinding(inflater.inflate(R.layout.activity_referral, null, false));
    }
}
