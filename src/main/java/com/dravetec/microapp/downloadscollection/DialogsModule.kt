/*
 * Module declaration that registers four pop-up state sources, each under a qualifier named after
 * its dialog type. A caller gets the right dialog content by asking for PopUpStateSource with that
 * type's qualifier. DownloadsCollectionSetup loads this module into the global Koin context.
 */
package com.dravetec.microapp.downloadscollection

import com.dravetec.dialogs.pop_up.PopUpDialog
import com.dravetec.dialogs.pop_up.PopUpStateSource
import org.koin.core.module.Module
import org.koin.core.qualifier.named

object DialogsModule : Function1<Module, Unit> {
    override fun invoke(p1: Module) {
        p1.run {
            // Only the Downloads entry reads injection parameters; it expects two strings.
            factory<PopUpStateSource>(named(PopUpDialog.Options.DialogType.Downloads), DownloadDialogFactory)
            factory<PopUpStateSource>(named(PopUpDialog.Options.DialogType.Low_Storage), LowStorageDialogFactory)
            factory<PopUpStateSource>(named(PopUpDialog.Options.DialogType.Not_Enough_Storage), NotEnoughStorageDialogFactory)
            factory<PopUpStateSource>(named(PopUpDialog.Options.DialogType.No_Wifi), NoWifiDialogFactory)
        }
    }
}
