/*
 * Hosts a set of tabs as pages of a ViewPager2 with swiping turned off, so pages change only
 * through the tab bar callback or the view model's selected index. Once the view exists it
 * observes the view model's title, tab bar model and selected tab, and each tab bar model rebuilds
 * the pager adapter, whose pages the navigator creates from each tab's route. The current page is
 * stored back into the view model when the view is destroyed and restored when the tab bar model
 * is delivered again. The binding is null outside the view's lifetime, so every view access goes
 * through safe calls.
 */
package com.dravetec.microapp.tabbarcontainer

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.dravetec.components.tabBar.model.TabBarModel
import com.dravetec.core.base_domain.model.config.AppConfig
import com.dravetec.core.message.AmcnResources
import com.dravetec.core.routing.FragmentRouter
import com.dravetec.core.routing.ScreenRouter
import com.dravetec.fragments.base.BaseFragment
import com.dravetec.microapp.databinding.TabTextBinding
import com.dravetec.microapp.tabbarcontainer.di.TabBarContainerComponent
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.Koin
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

/**
 * Fragment showing a tab bar whose tabs are hosted as pages of a ViewPager2.
 */
class TabBarContainerFragment : BaseFragment<TabBarContainerViewModel, TabBarStyling>(), TabBarContainerComponent {

    override val router: ScreenRouter by inject()
    private val navigator: FragmentRouter by inject()
    override val remoteAppConfig: AppConfig by inject()
    override val amcnResources: AmcnResources by inject()
    override val styling: TabBarStyling by inject()

    private var binding: TabTextBinding? = null

    /**
     * The view model is built with the route model and extras as its parameters.
     */
    override val viewModel: TabBarContainerViewModel by viewModel { parametersOf(getRouteModel(), getExtras()) }
    fun createStyling() = styling
    override fun getKoin(): Koin = super<TabBarContainerComponent>.getKoin()

    override fun createView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = TabTextBinding.inflate(inflater)
        return binding?.root
    }

    /**
     * Null or negative indices are ignored, so only a real page index moves the pager.
     */
    private fun observeSelectedIndex() = viewModel.selectedTab.observe(viewLifecycleOwner) { value ->
        if (value != null && value >= 0) {
            binding?.pager?.setCurrentItem(value)
        }
    }

    private fun observeTabBarModel() = viewModel.tabBar.observe(viewLifecycleOwner) { model ->
        if (model != null) {
            setupPager(model)
            // The last argument is the tab bar's selection callback, which moves the pager to the
            // chosen tab.
            binding?.pager?.let { pager ->
                binding?.tabBar?.setup(
                    binding?.tabBar?.tag.toString(),
                    model,
                    pager,
                    { binding?.pager?.currentItem = it }
                )
            }
        }
        // This runs even when the model is null, after any new adapter is set, so the saved index
        // (or 0) is applied to the freshly built pager.
        binding?.pager?.currentItem = viewModel.selectedTab.value ?: 0
    }

    private fun observeTitleAndStyle() {
        viewModel.title.observe(viewLifecycleOwner) { value ->
            binding?.text?.text = value?.text
        }
        createStyling().getTableStyle()?.let { style ->
            binding?.text?.applyTextStyle(style)
        }
    }

    private fun setupPager(model: TabBarModel) {
        // Turning off swiping keeps the tab bar as the only user control for changing pages.
        binding?.pager?.isUserInputEnabled = false
        binding?.pager?.offscreenPageLimit = 1
        // Passing this fragment ties the page fragments to its child fragment manager and
        // lifecycle.
        binding?.pager?.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int {
                return model.tabs.size
            }

            override fun createFragment(position: Int): Fragment {
                val route = model.tabs[position].route
                // A tab without a route gives the navigator an empty type and a null endpoint.
                val type = route?.microAppType ?: ""
                val endpoint = route?.endpoint
                return navigator.createFragment(type, endpoint)
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (binding != null) {
            // Re-registering makes LiveData deliver its latest model to the new observer, which
            // rebuilds the adapter and tab bar for the new configuration.
            viewModel.tabBar.removeObservers(viewLifecycleOwner)
            observeTabBarModel()
        }
    }

    override fun onDestroyView() {
        // The page is saved before the binding is cleared; after that the pager is no longer
        // reachable.
        binding?.pager?.let { viewModel.setSelectedTab(it.currentItem) }
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeTitleAndStyle()
        observeTabBarModel()
        observeSelectedIndex()
    }
}
