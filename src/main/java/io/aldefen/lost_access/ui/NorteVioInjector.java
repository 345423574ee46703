package io.aldefen.lost_access.ui;

/**
 * NorteVioBaseActivity.inject() casts c0() to this type and calls it at most once.
 */
public interface NorteVioInjector {
  void injectActivity(NorteVioActivity activity);
}
