/*
 * Declares one call that hands a UsernameFragment to an implementation for injection.
 */
package signup.username;

public interface SignupUsernameInjector {
  void inject(UsernameFragment fragment);
}
