package com.dravetec.domain.repository;

import com.dravetec.core.message.Messages;

import io.reactivex.rxjava3.core.Single;

public interface MessagesRepository {
  /**
   * The messages loaded depend on both tenant and locale.
   */
  Single<Messages> loadMessages(String tenant, String locale);
}
