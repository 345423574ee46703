package res;

import io.aldefen.R;

/**
 * Animations of the contacts header when its details are shown or hidden (ContactsConfirmBinder).
 */
public final class AnimRes {
    public static final int fadeIn = R.anim.fade_in_animation;
    public static final int slideIn = R.anim.slide_in_from_right;
    public static final int slideOut = R.anim.slide_out_to_left;

    private AnimRes() {
    }
}
