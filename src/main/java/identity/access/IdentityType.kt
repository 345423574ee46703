/*
 * Distinguishes two identity kinds, IDENTITY and OWNER_IDENTITY, with no attached data.
 */
package identity.access

enum class IdentityType {
  IDENTITY, OWNER_IDENTITY
}
