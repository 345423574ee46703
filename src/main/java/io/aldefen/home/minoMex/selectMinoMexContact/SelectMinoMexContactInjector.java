package io.aldefen.home.minoMex.selectMinoMexContact;

/**
 * SelectMinoMexContactBaseActivity.inject() casts c0() to this type and calls it at most
 * once.
 */
public interface SelectMinoMexContactInjector {
  void injectActivity(SelectMinoMexContactActivity activity);
}
