package com.dravetec.dialogs.pop_up;

import com.dravetec.components.list.model.ListModel;
import com.dravetec.dialogs.pop_up.model.PopUpModel;

import kotlin.coroutines.Continuation;
import kotlin.q;

import kotlinx.coroutines.flow.g;

public interface PopUpStateSource {
  g<ListModel> observeListModel();
  g<q<String>> observeMessages();
  /**
   * Suspends, and the Continuation receives the PopUpModel result.
   */
  Object loadPopUp(Continuation<? super PopUpModel> continuation);
}
