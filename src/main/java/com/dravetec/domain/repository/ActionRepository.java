/*
 * Domain contract that submits an action for an email and callback URL.
 */
package com.dravetec.domain.repository;

import io.reactivex.rxjava3.core.Completable;

public interface ActionRepository {

  Completable submitAction(String email, String callbackUrl);

}
