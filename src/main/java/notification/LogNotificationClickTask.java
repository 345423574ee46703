/*
 * Records a push-notification click on a task that does not require the main thread. It reads the
 * click Intent's extras, reports the campaign click to analytics and hands the intent to the push
 * handler. A missing intent, missing extras or empty campaign id ends the task early, returning
 * the result without marking success.
 */
package notification;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import core.async.BaseTask;
import core.async.TaskResult;

import analytics.AnalyticsTracker;

import utils.StringUtils;

import push.PushHandler;
import push.PushMessage;

import logging.Logger;

public class LogNotificationClickTask extends BaseTask {

	private Intent intent;

	public LogNotificationClickTask(Context context, Intent intent) {
		super(context);
		this.intent = intent;
	}

	@Override
	public boolean isMainThreadRequired() {
		return false;
	}

	@Override
	public TaskResult execute() {
		try {
			Logger.info("PushBase_5.2.00_LogNotificationClickTask execute() : Started Execution.");
			if (intent == null) {
				return result;
			}
			Bundle bundle = intent.getExtras();
			if (bundle == null) {
				return result;
			}

			// An absent id defaults to an empty string, so the single isEmpty check covers both
			// missing and empty values.
			String campaignId = bundle.getString("gcm_campaign_id", "");
			if (StringUtils.isEmpty(campaignId)) {
				return result;
			}
			// The id sent to analytics comes from the parsed PushMessage rather than from the raw
			// extra checked above.
			PushMessage parsedMessage = new PushMessage(bundle);
			AnalyticsTracker.getInstance(context).trackCampaignClick(context, parsedMessage.getCampaignId());
			PushHandler.handleNotificationClick(context, intent);
			// Success is set only after tracking and click handling both return normally. An
			// exception from either leaves success unset and is logged below.
			result.setSuccess(true);
			Logger.info("PushBase_5.2.00_LogNotificationClickTask execute() : Completed Execution.");
		} catch (Exception e) {
			Logger.error("PushBase_5.2.00_LogNotificationClickTask execute() : Exception ", e);
		}
		return result;
	}

	@Override
	public String getTaskName() {
		return "LOG_NOTIFICATION_CLICK";
	}
}
