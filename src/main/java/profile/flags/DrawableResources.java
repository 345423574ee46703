/*
 * Gives card screens drawable ids from io.aldefen's R under local names; each constant just copies
 * one R.drawable value. Some fields keep the resource name, while others use camel case for a
 * snake-case resource, such as contactSupportIcon for contact_support_icon. A search by resource
 * name can therefore miss uses of these constants.
 */
package profile.flags;

/**
 * Drawables under the names the card screens use.
 */
public final class DrawableResources {
    public static final int bg_card_active = io.aldefen.R.drawable.bg_card_active;
    public static final int bg_card_inactive = io.aldefen.R.drawable.bg_card_inactive;
    public static final int ic_card_locked = io.aldefen.R.drawable.ic_card_locked;
    public static final int ic_card_unavailable = io.aldefen.R.drawable.ic_card_unavailable;
    public static final int ic_card_empty = io.aldefen.R.drawable.ic_card_empty;
    public static final int ic_card_blocked = io.aldefen.R.drawable.ic_card_blocked;
    public static final int ic_card_closed = io.aldefen.R.drawable.ic_card_closed;
    public static final int contactSupportIcon = io.aldefen.R.drawable.contact_support_icon;
    public static final int activeCardIcon = io.aldefen.R.drawable.active_card_icon;
    public static final int card_image = io.aldefen.R.drawable.card_image;
    public static final int ill_id_expired = io.aldefen.R.drawable.ill_id_expired;
    public static final int cameraIcon = io.aldefen.R.drawable.camera_icon;
    public static final int flashOff = io.aldefen.R.drawable.flash_off;
    public static final int flashOn = io.aldefen.R.drawable.flash_on;

    /**
     * The private constructor blocks instantiation. The fields declared after it are static
     * constants like those before it, and none reads another during class initialisation, so their
     * position has no effect.
     */
    private DrawableResources() {
    }
    public static final int ic_done_24 = io.aldefen.R.drawable.ic_done_24;
    public static final int ic_loading = io.aldefen.R.drawable.ic_loading;
    public static final int ic_refresh_24 = io.aldefen.R.drawable.ic_refresh_24;
}
