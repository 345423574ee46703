package io.aldefen.home;

/**
 * Assigned in a static block, so it is not a compile-time constant and is not inlined into
 * callers.
 */
public final class HomeLayoutIds {
  // Android resource id.
  public static final int styleRes;

  // The bottom-sheet theme of the golden ticket's confirmation dialog.
  public static final int dialogTheme = io.aldefen.R.style.BottomSheetDialogTheme;

  static {
    styleRes = 2131952585;
  }
}
