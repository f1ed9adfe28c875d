package com.dravetec.domain.repository;

import com.dravetec.core.m15.auth.model.M15Session;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

public interface AuthRepository {

  Single<String> getAccessToken();
  /**
   * Sign-in takes only a token; no password goes through this call.
   */
  Single<M15Session> signIn(String token);
  /**
   * Completes with no value once the account is created.
   */
  Completable createAccount(String email, String password);

}
