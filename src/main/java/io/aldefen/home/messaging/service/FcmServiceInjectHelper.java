/*
 * Each static method writes one dependency straight into a non-private FCMMessagingService field
 * (refreshFeed, submitMessagingServiceToken or userSessionInteractor), with no null check.
 */
package io.aldefen.home.messaging.service;

import auth.TokenStore;
import externalidentifiers.SubmitMessagingTokenUseCase;
import io.SecondaryRefresher;

public final class FcmServiceInjectHelper {
  public static void injectMessageRepository(
      FCMMessagingService instance, SecondaryRefresher refreshFeed) {
    instance.refreshFeed = refreshFeed;
  }

  public static void injectTokenManager(
      FCMMessagingService instance, SubmitMessagingTokenUseCase tokenManager) {
    instance.submitMessagingServiceToken = tokenManager;
  }

  public static void injectNotificationHelper(
      FCMMessagingService instance, TokenStore userSessionInteractor) {
    instance.userSessionInteractor = userSessionInteractor;
  }
}
