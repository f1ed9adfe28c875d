/*
 * Source of pop-up state: a flow of list models, a flow of Result-wrapped message strings, and a
 * loader that delivers a PopUpModel through a Kotlin coroutine Continuation.
 */
package com.dravetec.dialogs.pop_up;

import com.dravetec.components.list.model.ListModel;
import com.dravetec.dialogs.pop_up.model.PopUpModel;

import kotlin.coroutines.Continuation;
import kotlin.Result;

import kotlinx.coroutines.flow.Flow;

public interface PopUpStateSource {
  Flow<ListModel> observeListModel();
  Flow<Result<String>> observeMessages();
  Object loadPopUp(Continuation<? super PopUpModel> continuation);
}
