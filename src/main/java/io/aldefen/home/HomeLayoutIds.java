package io.aldefen.home;

/**
 * Assigned in a static block, so it is not a compile-time constant and is not inlined into
 * callers.
 */
public final class HomeLayoutIds {
  // Android resource id.
  public static final int styleRes;

  static {
    styleRes = 2131952585;
  }
}
