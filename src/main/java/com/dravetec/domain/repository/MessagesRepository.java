package com.dravetec.domain.repository;

import com.dravetec.core.message.Messages;

import io.reactivex.rxjava3.core.Single;

public interface MessagesRepository {
  /**
   * Loads from url, or from fallbackUrl when that fails.
   */
  Single<Messages> loadMessages(String url, String fallbackUrl);
}
