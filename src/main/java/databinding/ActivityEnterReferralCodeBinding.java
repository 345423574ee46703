/*
 * Binds the referral-code entry screen. inflate inflates the layout unattached, and the
 * constructor looks up the toolbar, the input layout, the field and the button by id. These
 * lookups use findViewById with no check, so a field is null when the layout lacks its id, and the
 * failure shows only when that field is used.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputLayout;

import io.aldefen.R;
import io.aldefen.ui_widgets.widget.LoadingButton;

/**
 * Binds activity_enter_referral_code: the code field with its error and the submit button.
 */
public final class ActivityEnterReferralCodeBinding implements ViewBinding {
    private final View root;

    public final Toolbar toolbar;

    public final TextInputLayout referralCodeInputLayout;

    public final EditText referralCodeEt;

    public final LoadingButton addReferralCodeBtn;

    /**
     * The root must be the inflated layout, because each field is found among its descendants.
     */
    private ActivityEnterReferralCodeBinding(View root) {
        this.root = root;
        toolbar = root.findViewById(R.id.toolbar);
        referralCodeInputLayout = root.findViewById(R.id.referralCodeInputLayout);
        referralCodeEt = root.findViewById(R.id.referralCodeEt);
        addReferralCodeBtn = root.findViewById(R.id.addReferralCodeBtn);
    }

    @Override
    public View getRoot() {
        return root;
    }

    public static ActivityEnterReferralCodeBinding inflate(LayoutInflater inflater) {
        return new ActivityEnterReferralCodeBinding(inflater.inflate(R.layout.activity_enter_referral_code, null, false));
    }
}
