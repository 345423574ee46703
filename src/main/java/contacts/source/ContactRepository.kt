/*
 * Declares a suspending read and a suspending write of a list of ReferralCache entries.
 */
package contacts.source

import referral2.ReferralCache

interface ContactRepository {
  suspend fun getContacts(): List<ReferralCache>

  suspend fun saveContacts(contacts: List<ReferralCache>)
 }
