/*
 * Enumerates the three modes authentication can run in.
 */
package app.auth.mode

enum class AuthMode { SIGN_UP, LOGIN, LOST_MOBILE_NUMBER_ACCESS }
