/*
 * Declares one method, inject, taking a SignUpOTPFragment and returning nothing.
 */
package app.otp2;

public interface OtpInjector {
  void inject(SignUpOTPFragment fragment);
}
