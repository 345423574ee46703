/*
 * Each read repeats the lookup via requireViewById, which throws when no view has the id; the
 * plugin's accessors cached views per activity and gave null instead.
 */
package kotlinx.android.synthetic.main.activity_settings

// Stands in for the view accessors that Kotlin Android Extensions (a compiler plugin no Kotlin since
// 1.8 has) generated for layout activity_settings: each looks the view up by its id in the activity's views.

import android.app.Activity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import io.aldefen.R

val Activity.toolbar: Toolbar get() = requireViewById(R.id.toolbar)
val Activity.personal_details_tv: TextView get() = requireViewById(R.id.personal_details_tv)
val Activity.address_tv: TextView get() = requireViewById(R.id.address_tv)
val Activity.change_passcode_tv: TextView get() = requireViewById(R.id.change_passcode_tv)
val Activity.biometric_auth_layout: LinearLayout get() = requireViewById(R.id.biometric_auth_layout)
val Activity.biometric_auth_switch: SwitchCompat get() = requireViewById(R.id.biometric_auth_switch)
val Activity.referral_code_tv: TextView get() = requireViewById(R.id.referral_code_tv)
val Activity.security_tips_tv: TextView get() = requireViewById(R.id.security_tips_tv)
val Activity.facebook_tv: TextView get() = requireViewById(R.id.facebook_tv)
val Activity.instagram_tv: TextView get() = requireViewById(R.id.instagram_tv)
val Activity.twitter_tv: TextView get() = requireViewById(R.id.twitter_tv)
val Activity.rate_app_tv: TextView get() = requireViewById(R.id.rate_app_tv)
val Activity.terms_and_conditions_tv: TextView get() = requireViewById(R.id.terms_and_conditions_tv)
val Activity.privacy_policy_tv: TextView get() = requireViewById(R.id.privacy_policy_tv)
val Activity.logout_tv: TextView get() = requireViewById(R.id.logout_tv)
val Activity.app_version_tv: TextView get() = requireViewById(R.id.app_version_tv)
