package com.dravetec.components.notifications;

import com.dravetec.core.notifications.NotificationContent;

import org.jetbrains.annotations.NotNull;

/**
 * Notification callback interface.
 */
public interface NotificationCallback {

  /**
   * Called when a new notification is posted.
   *
   * @param notification Posted notification.
   *
   * @see NotificationContent
   */
  void onNotification(@NotNull NotificationContent notification);
}
