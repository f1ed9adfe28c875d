package com.dravetec.domain.repository;

import com.dravetec.core.m15.auth.model.M15Session;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

public interface UserManagementRepository {

  Single<String> generateShortCode();

  Completable createAccount(String email, String password);

  Single<M15Session> shortCodePing(String code);

}
