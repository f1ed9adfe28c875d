package com.dravetec.dialogs.pop_up

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * The pop-up's view model, built with the pop-up's title, caption and type.
 */
val PopUpDialogModule = module {
    viewModel { (nId: String, styleKey: String?, type: PopUpDialog.Options.DialogType) -> PopUpViewModel(nId, styleKey, type) }
}
