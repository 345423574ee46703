// Stand-in for the MoEngage in-app SDK's self-handled listener, which no registry serves: how the
// app receives a self-handled campaign to show in its own way.
package com.moengage.inapp.listeners

import inapp.campaign.InAppCampaign

fun interface SelfHandledAvailableListener {
    fun onSelfHandledAvailable(campaign: InAppCampaign?)
}
