package resources;

import io.aldefen.R;

/**
 * Drawables of the rewards list rows under the names the adapter uses.
 */
public final class ColorResources {
    public static final int activeStateIcon = R.drawable.reward_active;
    public static final int lockedStateIcon = R.drawable.lock;
    public static final int placeholder = R.drawable.reward_placeholder;

    private ColorResources() {
    }
}
