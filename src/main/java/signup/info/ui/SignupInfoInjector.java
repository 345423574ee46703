/*
 * Declares one call that hands a SignUpInfoFragment to an implementation for injection.
 */
package signup.info.ui;

public interface SignupInfoInjector {
  void inject(SignUpInfoFragment fragment);
}
