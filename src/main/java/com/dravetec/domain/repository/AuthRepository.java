package com.dravetec.domain.repository;

import com.dravetec.core.m15.auth.model.M15Session;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

public interface AuthRepository {

  Single<String> getAccessToken();
  /**
   * Sign-in takes only an email; no password goes through this call.
   */
  Single<M15Session> signIn(String email);
  /**
   * Completes with no value; tenant is passed along with the email.
   */
  Completable resetPassword(String tenant, String email);

}
