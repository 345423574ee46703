/*
 * Decides, for one trigger event, whether an in-app campaign should be shown, and shows it.
 * showTriggerInApp passes a chain of gates: module enabled, sync done, event listed as a trigger,
 * campaigns present, filters passed, a campaign selected and the controller permitting display. It
 * then builds the payload and either hands it to the self-handled callback or displays it. Each
 * failed gate logs and returns, and any exception is caught and logged, so the caller never sees
 * an error.
 */
package app.inapp

import android.content.Context
import com.moe.pushlibrary.MoEHelper
import com.moengage.core.SdkConfig
import com.moengage.evaluator.ConditionEvaluator
import com.moengage.inapp.internal.InAppController
import jj.SdkIdentifiers
import ji.JsonUtils
import org.json.JSONObject
import logging.Logger
import si.TriggerEvent
import tj.CampaignEventData
import wj.Campaign
import wj.CampaignFilter
import xj.PayloadRequest

class InAppTriggerBuilder {

    private val logTag = "InApp_5.1.00_InAppBuilder"

    /**
     * It will find matching trigger campaigns and show in-app
     *
     * @param event contains trigger event information
     */
    fun showTriggerInApp(context: Context, event: TriggerEvent) {
        try {
            Logger.verbose("$logTag buildAndShowTriggerInApp() : $event")
            // The module is built on first use with the current SDK config.
            val module = InAppModuleProvider.instance.getModule(context, SdkConfig.getConfig())
            val controller = InAppController.getInstance()
            if (!module.isModuleEnabled()) {
                Logger.verbose("$logTag buildAndShowTriggerInApp() : InApp Module is disabled. Cannot show in-app.")
                return
            }
            // Until the controller reports the in-app sync as done, no trigger campaign is shown.
            if (!controller.isInAppSynced()) {
                Logger.verbose("$logTag buildAndShowTriggerInApp() : Cannot show trigger in-app as sync is pending")
                return
            }

            InAppSetup.initialize(context)
            val campaignSelector = CampaignSelector()
            // Only event names in the config's trigger list go on; any other event returns here.
            if (!module.getConfig().getTriggerEvents().contains(event.name)) {
                Logger.verbose("$logTag buildAndShowTriggerInApp() : Given event is not a trigger event, event name: ${event.name}")
                return
            }

            val eventCampaigns = module.getCampaigns(event.name)
            if (eventCampaigns.isEmpty()) {
                Logger.verbose("$logTag buildAndShowTriggerInApp() : No campaign for given event, This is strange.")
                return
            }

            val filteredCampaigns = mutableListOf<Campaign>()
            // A campaign whose filter is null is dropped, while one whose filter has an empty
            // expression passes, see evaluateCondition. Each campaign is evaluated against its own
            // copy of the event attributes.
            eventCampaigns.forEach { campaign ->
                val eventAttributes = JsonUtils.copyJson(event.attributes)
                val filter = campaign.meta.filter
                if (filter != null && evaluateCondition(filter, eventAttributes)) {
                    filteredCampaigns.add(campaign)
                }
            }

            if (filteredCampaigns.size == 0) {
                Logger.verbose("$logTag buildAndShowTriggerInApp() : No campaign satisfies the filter condition.")
                return
            }

            // The selector sees only the campaigns that passed the filter; null means none was
            // eligible.
            val selectedCampaign =
                campaignSelector.select(filteredCampaigns, module.getSdkState(), MoEHelper.getInstance(context).getAppContext())

            if (selectedCampaign == null) {
                Logger.verbose("$logTag buildAndShowTriggerInApp() : Did not find any suitable in-app")
                return
            }

            // Self-handled campaigns skip the controller's display check. For the others,
            // canShowInApp receives the whole filtered list, not only the selected campaign.
            if (selectedCampaign.meta.templateType != "SELF_HANDLED" &&
                !controller.canShowInApp(context, filteredCampaigns)
            ) {
                Logger.verbose("$logTag buildAndShowTriggerInApp() : Cannot show in-app for config.")
                return
            }

            Logger.verbose("$logTag buildAndShowTriggerInApp() : Suitable Campaign: $selectedCampaign")
            // The selected campaign's delivery persistence setting is passed alongside the
            // request; a null payload stops display.
            val payload = module.buildPayload(
                PayloadRequest(
                    repository = module.getRepository(),
                    campaignId = selectedCampaign.meta.campaignId,
                    testInApp = controller
                        .isTestInApp(),
                    allTags = MoEHelper.getInstance(context)
                        .getAppContext(),
                    campaignEventData = CampaignEventData(
                        event = event.name,
                        rawEventAttributes = JsonUtils.copyJson(event.attributes),
                        sdkIdentifiers = SdkIdentifiers.current()
                    )
                ), selectedCampaign.meta.deliveryControl.persistence
            )

            if (payload == null) {
                Logger.verbose("$logTag buildAndShowTriggerInApp() : Campaign Payload is empty. Cannot show campaign.")
                return
            }

            // This branch uses the payload's template type, not the campaign meta checked above.
            if (payload.templateType == "SELF_HANDLED") {
                InAppController.getInstance().onSelfHandledAvailable(payload)
            } else {
                controller.showInApp(context, selectedCampaign, payload)
            }
        } catch (e: Exception) {
            Logger.error("$logTag buildAndShowTriggerInApp() : ", e)
        }
    }

    /**
     * Returns true when the expression is missing or empty, otherwise the ConditionEvaluator
     * result. Any exception gives false, so a filter that cannot be evaluated excludes its
     * campaign. Example: an expression of length 0 returns true without building an evaluator.
     */
    private fun evaluateCondition(filter: CampaignFilter, attributes: JSONObject): Boolean {
        var result: Boolean
        try {
            Logger.verbose("$logTag execute() : Attribute JSON for evaluation $attributes")
            val expression = filter.condition.expression
            if (expression == null || expression.length() == 0) {
                return true
            }
            result = ConditionEvaluator(expression, attributes).evaluate()
        } catch (e: Exception) {
            Logger.error("$logTag evaluateCondition() : ", e)
            result = false
        }
        Logger.verbose("$logTag evaluateCondition() : Evaluation result: $result")
        return result
    }
}
