/*
 * Describes an in-app campaign by id and name, optionally carrying a custom action, a self-handled
 * campaign or a navigation action. Fields are @JvmField so Java code reads them directly. The
 * secondary constructors give Java callers, who cannot use Kotlin default arguments, one overload
 * per action kind, and each overload leaves the other two actions null.
 */
package inapp.campaign

import action.CustomAction
import action.NavigationAction

/**
 * In-App Campaign
 *
 * @property campaignId Campaign Id.
 * @property campaignName Campaign Name.
 * @property customAction Custom Action.
 * @property selfHandledCampaign Self Handled Campaign.
 * @property navigationAction Navigation Action.
 */
class InAppCampaign(
        @JvmField val campaignId: String,
        @JvmField val campaignName: String,
        @JvmField val customAction: CustomAction? = null,
        @JvmField val selfHandledCampaign: SelfHandledCampaign? = null,
        @JvmField val navigationAction: NavigationAction? = null
) {
    constructor(campaignId: String, campaignName: String) : this(campaignId, campaignName, null, null, null)

    /**
     * customAction is nullable here, so passing null builds the same object as the two-argument
     * constructor.
     */
    constructor(campaignId: String, campaignName: String, customAction: CustomAction?) : this(campaignId, campaignName, customAction, null, null)

    constructor(campaignId: String, campaignName: String, selfHandledCampaign: SelfHandledCampaign) : this(campaignId, campaignName, null, selfHandledCampaign, null)

    constructor(campaignId: String, campaignName: String, navigationCampaign: NavigationAction) : this(campaignId, campaignName, null, null, navigationCampaign)

    /**
     * Prints every field, and nested actions appear through their own toString.
     */
    override fun toString(): String {
        return "MoEInAppCampaign(campaignId='$campaignId', campaignName='$campaignName', customAction=$customAction, selfHandledCampaign=$selfHandledCampaign, navigationAction=$navigationAction)"
    }

}
