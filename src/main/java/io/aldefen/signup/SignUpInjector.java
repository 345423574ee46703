package io.aldefen.signup;

/**
 * Contract the component fulfils: inject() fills a SignUpActivity's members.
 */
public interface SignUpInjector {
    void inject(SignUpActivity activity);
}
