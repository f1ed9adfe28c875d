/*
 * Contract that submits an action for an email address and a callback URL, completing with no
 * value.
 */
package com.dravetec.data.remote;

import io.reactivex.rxjava3.core.Completable;

public interface ActionService {

  Completable submitAction(String email, String callbackUrl);

}
