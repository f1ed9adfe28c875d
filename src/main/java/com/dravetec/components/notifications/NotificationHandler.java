package com.dravetec.components.notifications;

import com.dravetec.core.notifications.NotificationContent;

/**
 * Notification handler interface.
 */
public interface NotificationHandler {

  /**
   * Subscribe to topic of notifications.
   *
   * @param topic    Subscription topic.
   * @param callback Callback with entry.
   */
  void subscribe(String topic, NotificationCallback callback);

  /**
   * Unsubscribe from a topic.
   *
   * @param topic Subscription topic to unsubscribe.
   */
  void unsubscribe(String topic);

  /**
   * Emit notification.
   *
   * @param notification Notification entry instance.
   */
  void onNotification(NotificationContent notification);
}
