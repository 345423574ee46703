/*
 * Builds a plain explicit intent, with no extras or flags, for the screen class named below.
 */
package app.navigation

import android.content.Context
import android.content.Intent

object ListRewardsIntents : ScreenTarget {
  override val className = "io.aldefen.rewards.listRewards.ListRewardsActivity"
  fun createIntent(context: Context): Intent = createIntent(context, this)
}
