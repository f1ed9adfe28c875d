package com.dravetec.domain.repository;

import com.dravetec.libraries.content_compiler.data.models.ContentModel;

import io.reactivex.rxjava3.core.Single;

/**
 * ContentRepository.java
 * <p>
 * Repository for interacting with content compiler
 */
public interface ContentRepository {

  /**
   * Returns a ContentModel for the given content URL.
   */
  Single<ContentModel> getContent(String contentUrl);

}
