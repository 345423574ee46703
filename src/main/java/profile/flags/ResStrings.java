/*
 * Gives the pick-up locations list upper-case names for strings prefixed pickup_. For example,
 * WORKING_PERIOD_TITLE resolves to pickup_working_period, which has no title in its name.
 */
package profile.flags;

/**
 * Strings under the names the pick-up locations list uses.
 */
public final class ResStrings {
    public static final int OPEN_NOW = io.aldefen.R.string.pickup_open_now;
    public static final int CLOSED = io.aldefen.R.string.pickup_closed;
    public static final int DAYS_RANGE = io.aldefen.R.string.pickup_days_range;
    public static final int HOURS_RANGE = io.aldefen.R.string.pickup_hours_range;
    public static final int WORKING_PERIOD_TITLE = io.aldefen.R.string.pickup_working_period;
}
