/*
 * Holds three static int constants, firstId, secondId and thirdId, for direct static access.
 */
package io.aldefen.signup_queue;

public final class GarlaRoViewIds {
    public static final int firstId = 0x7f120159;
    public static final int secondId = 0x7f120256;
    public static final int thirdId = 0x7f120473;
}
