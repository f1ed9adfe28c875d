/*
 * Retrofit interface that POSTs a ResetPasswordRequest as the body to forgot-password; the
 * Completable reports only success or failure.
 */
package com.dravetec.data.remote.api;

import com.dravetec.data.remote.model.auth.ResetPasswordRequest;

import io.reactivex.rxjava3.core.Completable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface PasswordApi {

  @POST("forgot-password")
  Completable forgotPassword(@Body ResetPasswordRequest resetPasswordRequest);

}
