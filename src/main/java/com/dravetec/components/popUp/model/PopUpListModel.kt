/*
 * Serializable wrapper that carries one ListModel for the pop-up.
 */
package com.dravetec.components.popUp.model

import com.dravetec.components.list.model.ListModel
import java.io.Serializable

data class PopUpListModel(val popUpListModel: ListModel) : Serializable
