package app.vellevan;

/**
 * BaseBindingBottomSheetDialog, the dialog's Hilt base, casts the fragment component to this type
 * and calls it once, when the dialog is first attached.
 */
public interface VelleVanInjector {
  void inject(VelleVanConfirmationDialog dialog);
}
