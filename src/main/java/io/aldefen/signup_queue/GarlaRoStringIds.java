/*
 * Holds one static int constant, stringId, readable without creating an instance.
 */
package io.aldefen.signup_queue;

public final class GarlaRoStringIds {
    public static final int stringId = 0x7f100007;
}
