/*
 * Holds one static int constant, layoutId, readable without creating an instance.
 */
package io.aldefen.signup_queue;

public final class GarlaRoLayoutIds {
    public static final int layoutId = 0x7f0d0061;
}
