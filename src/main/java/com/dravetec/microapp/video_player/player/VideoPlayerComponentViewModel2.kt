/*
 * Resolves the VideoPlayerViewModel through Koin's Android view-model support when invoked. The
 * view model store comes from the owner producer, so the chosen owner decides how long the view
 * model lives and who shares it, while the Koin scope used for its dependencies is always the
 * fragment's.
 */
package com.dravetec.microapp.video_player.player

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder

internal class VideoPlayerComponentViewModel2(
    private val fragment: Fragment,
    private val qualifier: org.koin.core.qualifier.Qualifier?,
    private val ownerProducer: () -> androidx.lifecycle.ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: (() -> ParametersHolder)?,
) : kotlin.jvm.internal.Lambda<VideoPlayerViewModel>(0), () -> VideoPlayerViewModel {
    override fun invoke(): VideoPlayerViewModel {
        // The owner producer is called on each invoke rather than at construction, so the owner is
        // only asked for its store when the view model is needed.
        val viewModelStore = ownerProducer().viewModelStore
        // Falls back to the fragment's default extras when no producer is given or it yields none
        val extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
        // Returns the instance this store already holds for the class and qualifier, and creates
        // one only when none exists.
        return resolveViewModel(
            vmClass = VideoPlayerViewModel::class,
            viewModelStore = viewModelStore,
            extras = extras,
            qualifier = qualifier,
            scope = fragment.getKoinScope(),
            parameters = parameters
        )
    }
}
