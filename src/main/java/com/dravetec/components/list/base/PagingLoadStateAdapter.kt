/*
 * Shows a loader row in a paged list while a page loads. LoadStateAdapter calls onCreateViewHolder
 * to get a holder, which inflates the paging loader layout and sets up the Loader once.
 * onBindViewHolder then shows or hides that loader for each new LoadState.
 */
package com.dravetec.components.list.base

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import androidx.recyclerview.widget.RecyclerView

import com.dravetec.components.LayoutIds
import com.dravetec.components.databinding.LoaderBinding
import com.dravetec.components.loader.Loader
import com.dravetec.components.loader.model.LoaderConfig
import com.dravetec.core.styling.StylingManager
import com.dravetec.di.AppKoinComponent

import org.koin.core.component.inject

/**
 * Adapter for [LoadState] during pagination, binds [Loader] to show
 * or hide loading status
 *
 */
class PagingLoadStateAdapter : LoadStateAdapter<PagingLoadStateAdapter.LoadStateViewHolder>(), AppKoinComponent {

    /**
     * Resolved lazily through Koin on first access, which happens when the first holder is
     * created.
     */
    private val stylingManager: StylingManager by inject()

    class LoadStateViewHolder(
        parent: ViewGroup,
        private val stylingManager: StylingManager,
    ) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(
            LayoutIds.paging_loader,
            parent,
            false,
        ),
    ) {
        private val binding = LoaderBinding.bind(itemView)

        init {
            // Setup runs once per holder rather than on every bind, so a rebind only changes
            // visibility.
            binding.pagingLoader.setup(config = LoaderConfig())
        }

        fun bindLoadState(loadState: LoadState) {
            // Error states are shown as an item by LoadStateAdapter by default, so on error the
            // row stays in the list with the loader hidden.
            binding.pagingLoader.isVisible = loadState is LoadState.Loading
        }
    }

    override fun onBindViewHolder(holder: LoadStateViewHolder, loadState: LoadState) {
        holder.bindLoadState(loadState)
    }

    override fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState) =
        LoadStateViewHolder(
            parent = parent,
            stylingManager = stylingManager,
        )

    /**
     * Every load state shares one view type, so a single holder kind is recycled across states.
     */
    override fun getStateViewType(loadState: LoadState) = LOAD_STATE_VIEW_TYPE

    companion object {

        private const val LOAD_STATE_VIEW_TYPE = 100
    }
}
