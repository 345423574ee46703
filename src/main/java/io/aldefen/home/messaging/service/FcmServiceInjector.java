/*
 * FcmBaseService.inject() casts its component to this and calls injectService.
 */
package io.aldefen.home.messaging.service;

public interface FcmServiceInjector {
  void injectService(FCMMessagingService service);
}
