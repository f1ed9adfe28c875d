package com.dravetec.domain.repository;

import com.dravetec.core.message.Messages;

import io.reactivex.rxjava3.core.a0;

public interface MessagesRepository {
  /**
   * The messages loaded depend on both tenant and locale.
   */
  a0<Messages> loadMessages(String tenant, String locale);
}
