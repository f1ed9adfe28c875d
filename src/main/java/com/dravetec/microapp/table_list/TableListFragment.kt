/*
 * Shows a screen of card lists with a title, subtitle and empty-state texts, all fed by
 * TableListViewModel LiveData. The observers are registered in onViewCreated, and each one writes
 * into the view binding, using paddings and styles that TableListStyles looks up by the view
 * model's title. Card taps come back through createCardListener. They are then handled in one of
 * four ways: a share, a watchlist add or remove, a ScreenRouter navigation, or a hand-off to
 * viewModel.onCardClicked, whose cards event may open a pop-up list. The layout switches between
 * two constraint arrangements depending on whether content is available. Scroll positions live in
 * a ScrollStateHolder that is created in onCreate and saved in onSaveInstanceState, while the
 * binding only exists between createView and onDestroyView.
 */
package com.dravetec.microapp.table_list

import android.content.res.Configuration
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintSet
import com.dravetec.base.extensions.resolveStyle
import com.dravetec.base.extensions.setTextOrHide
import com.dravetec.components.card.mobile.CardClickCallbacks
import com.dravetec.components.card.model.BaseMobileCardModel
import com.dravetec.components.card.model.ClickAction
import com.dravetec.components.card.model.OptionCardModel
import com.dravetec.components.card.model.PromoHeroCardModel
import com.dravetec.components.list.model.ListModel
import com.dravetec.components.list_of_lists.mobile.model.ListOfListsModel
import com.dravetec.components.list_of_lists.scroll_state.ScrollStateHolder
import com.dravetec.components.popUp.PopUpFragment
import com.dravetec.components.popUp.model.PopUpListModel
import com.dravetec.components.text.Text
import com.dravetec.core.base_domain.model.config.AppConfig
import com.dravetec.core.config.LocalAppConfig
import com.dravetec.core.extensions.getParentViewId
import com.dravetec.core.message.AmcnResources
import com.dravetec.core.routing.NavigationAction
import com.dravetec.core.routing.ScreenRouter
import com.dravetec.core.styling.StylingManager
import com.dravetec.core.styling.model.entity.Alignment
import com.dravetec.core.styling.model.entity.ResolvedStyle
import com.dravetec.core.utils.AppUtils
import com.dravetec.core.utils.EventObserver
import com.dravetec.fragments.base.BaseFragment
import com.dravetec.microapp.AppIds
import com.dravetec.microapp.category.di.AmcnKoinComponent
import com.dravetec.microapp.databinding.ListDetailBinding
import com.dravetec.microapp.table_list.model.TableListModel
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import org.koin.androidx.viewmodel.ext.android.viewModel

class TableListFragment :
    BaseFragment<TableListViewModel, TableListStyles>(),
    AmcnKoinComponent,
    ScrollStateHolder.ScrollStateListener {

    override val styling: TableListStyles by inject()
    /**
     * Alias for the injected styles; every style and alignment lookup below goes through it.
     */
    private val styleResolver get() = styling
    /**
     * Non-null only between createView and onDestroyView, which is why every access uses a safe
     * call and becomes a no-op once the view is gone.
     */
    private var binding: ListDetailBinding? = null
    /**
     * Holds the latest value emitted by viewModel.count, or null before the first emission.
     */
    private var selectedIndex: Int? = null

    /**
     * The view model is built with the route model as its Koin parameter, so it is resolved with
     * the arguments of the screen that opened this fragment.
     */
    override val viewModel: TableListViewModel by viewModel { parametersOf(getRouteModel()) }
    override val router: ScreenRouter by inject()
    private val stylingManager: StylingManager by inject()
    private val config: LocalAppConfig by inject()
    override val remoteAppConfig: AppConfig by inject()
    override val amcnResources: AmcnResources by inject()
    /**
     * Assigned in onCreate from the saved state, so it must not be touched before onCreate has
     * run.
     */
    private lateinit var scrollStateHolder: ScrollStateHolder

    /**
     * Flattens every card of every list into its analytics contentId, keeping order and nulls, and
     * returns the hash code of that list as text. The same sequence of ids therefore gives the
     * same key, while a reorder or a changed id usually gives a different one. The result is null
     * while listOfLists has no value.
     */
    override fun getListKey(): String? =
        viewModel.listOfLists.value?.let { model ->
            (model.lists.flatMap { it.cardModels }.map { it.analytics?.contentId }).hashCode().toString()
        }

    /**
     * Cleared on a configuration change and when a watchlist add happens on the watchlist screen;
     * nothing here sets it back to true.
     */
    private var animateEnabled = true

    override fun createView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // attachToParent is false because the fragment framework adds the returned root to the
        // container itself.
        binding = ListDetailBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Rebinds the visible rows so that cards already on screen pick up resources for the new
        // configuration.
        notifyAdapterChanged()
        animateEnabled = false
        // A freshly added LiveData observer receives the current value, so re-registering here
        // re-applies constraints, texts and list binding for the new configuration without waiting
        // for new data. The earlier observers go first, so each value is bound once.
        view ?: return
        listOf(viewModel.count, viewModel.contentAvailable, viewModel.subtitle, viewModel.header, viewModel.listOfLists)
            .forEach { it.removeObservers(viewLifecycleOwner) }
        observeSelectedIndex()
        observeContentAvailability()
        observeTitle()
        observeSubtitle()
        observeListOfLists()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A null bundle on first creation gives a holder with no saved positions; after recreation
        // it restores what save wrote.
        scrollStateHolder = ScrollStateHolder(savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the list view before the binding is dropped, because afterwards there is no
        // reference left to reach it.
        binding?.lists?.release()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the foreground, not only the first one, so the data is refreshed
        // each time the screen becomes visible again.
        viewModel.reload()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stores the current scroll positions so that the holder built in onCreate after
        // recreation can restore them.
        scrollStateHolder.save(outState)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are tied to viewLifecycleOwner, so they stop with the view and cannot write
        // into a binding that has been nulled.
        observeSelectedIndex()
        observeContentAvailability()
        observeTitle()
        observeSubtitle()
        observeListOfLists()
        observeCardClicks()
        observeEmptyMessage()
        observeEmptyDescription()
        observeTableList()
    }

    /**
     * cards is consumed through EventObserver, so each pop-up request is handled once rather than
     * again on re-observation; events without a listModel are ignored.
     */
    private fun observeCardClicks() =
        viewModel.cards.observe(
            viewLifecycleOwner,
            EventObserver {
                it.listModel?.let {
                    showListPopUpModel(it)
                }
            },
        )

    private fun observeListOfLists() {
        // The list view is attached to the scroll holder before any data is bound, with this
        // fragment as its listener.
        binding?.lists?.let {
            scrollStateHolder.attach(it, this)
        }
        viewModel.listOfLists.observe(
            viewLifecycleOwner,
            { listOfListsModel: ListOfListsModel? ->
                listOfListsModel?.let {
                    binding?.lists?.apply {
                        // Each emission rebinds the whole model with a new callbacks object, under
                        // the tag chosen by buildListTag so the list picks up the style registered
                        // for this screen.
                        bind(
                            buildListTag(),
                            it,
                            scrollStateHolder,
                            isBinding = true,
                            callbacks = createCardListener(),
                        )
                    }
                }
                // Align the subtitle when only a single list is shown
                applyListAlignment(listOfListsModel)
            },
        )
    }

    /**
     * Plain taps go through handleCardAction, while the modal options button goes to the view
     * model via submitCardSelection.
     */
    private fun createCardListener() =
        object :
            CardClickCallbacks<BaseMobileCardModel> {
            override fun onCardClickListener(cardModel: BaseMobileCardModel) {
                handleCardAction(cardModel)
            }

            override fun onModalOptionsClickListener(cardModel: BaseMobileCardModel) {
                submitCardSelection(cardModel)
            }
        }

    /**
     * Takes its text from viewModel.header and writes it into the subtitle view. Padding and
     * gravity come from styles keyed by viewModel.title, and the gravity is centred only when
     * findCellBorder returns CENTER, otherwise start. When no style is found, the previous padding
     * and gravity stay as they were.
     */
    private fun observeSubtitle() =
        viewModel.header.observe(
            viewLifecycleOwner,
        ) { subtitle: String? ->
            styleResolver.findSubtitle(viewModel.title)?.let {
                val style = it.resolveStyle(requireContext())
                style?.let { resolvedStyle ->
                    binding?.subtitle?.applyTextPadding(resolvedStyle)
                }
            }
            styleResolver.findCellBorder(viewModel.title)?.let {
                binding?.subtitle?.setGravity(if (it == Alignment.CENTER) Gravity.CENTER else Gravity.START)
            }
            // Set after the padding and gravity so the text is laid out with them; a null text
            // hides the view.
            binding?.subtitle?.setTextOrHide(subtitle)
            binding?.subtitle?.applyTextStyle(styleResolver.subtitleStyle)
        }

    /**
     * Takes its text from viewModel.subtitle and writes it into the title view; padding is only
     * looked up when the screen title is non-null.
     */
    private fun observeTitle() = viewModel.subtitle.observe(viewLifecycleOwner) { title: String? ->
        viewModel.title?.let { screenTitle ->
            styleResolver.findTitle(screenTitle)?.let {
                val style = it.resolveStyle(requireContext())
                style?.let { resolvedStyle ->
                    binding?.title?.applyTextPadding(resolvedStyle)
                }
            }
        }
        binding?.title?.setTextOrHide(title)
        binding?.title?.applyTextStyle(styleResolver.titleStyle)
    }

    /**
     * A route whose microAppType is "share" shares its endpoint instead of navigating; every other
     * card, including one with no route, goes to dispatchCardAction.
     */
    private fun handleCardAction(cardModel: BaseMobileCardModel) =
        if (cardModel.metaData?.navigationRoute?.microAppType == "share") {
            share(cardModel.metaData?.navigationRoute?.endpoint)
        } else {
            dispatchCardAction(cardModel)
        }

    private fun notifyAdapterChanged() {
        // Forces a full rebind of every row, since there is no finer change information at this
        // point.
        this.binding?.lists?.adapter?.notifyDataSetChanged()
    }

    /**
     * Used when content is available. The list height becomes 0, so its size comes from the
     * constraints, and it is stretched between the subtitle's bottom and the parent's bottom,
     * under a title and subtitle chained down from the top.
     */
    private fun applyCollapsedConstraints() {
        val layoutParams = binding?.lists?.layoutParams
        layoutParams?.height = 0
        binding?.lists?.layoutParams = layoutParams
        val constraintSet = ConstraintSet()
        // Starts from the layout's current constraints so that only the connections set below
        // change.
        constraintSet.clone(binding?.root)
        constraintSet.connect(
            AppIds.DETAIL_TITLE,
            ConstraintSet.TOP,
            ConstraintSet.PARENT_ID,
            ConstraintSet.TOP,
        )
        constraintSet.connect(
            AppIds.DETAIL_SUBTITLE,
            ConstraintSet.TOP,
            AppIds.DETAIL_TITLE,
            ConstraintSet.BOTTOM,
        )
        constraintSet.connect(
            AppIds.LIST_OF_LISTS,
            ConstraintSet.TOP,
            AppIds.DETAIL_SUBTITLE,
            ConstraintSet.BOTTOM,
        )
        constraintSet.connect(
            AppIds.LIST_OF_LISTS,
            ConstraintSet.BOTTOM,
            ConstraintSet.PARENT_ID,
            ConstraintSet.BOTTOM,
        )
        constraintSet.applyTo(binding?.root)
    }

    /**
     * Used when there is no content. The list wraps its content and is pinned only to the parent's
     * bottom, because its top constraint is cleared at the end. The subtitle hangs above the list,
     * and the detail container fills the space between the title and the list.
     */
    private fun applyExpandedConstraints() {
        val layoutParams = binding?.lists?.layoutParams
        layoutParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        binding?.lists?.layoutParams = layoutParams
        val constraintSet = ConstraintSet()
        constraintSet.clone(binding?.root)
        constraintSet.connect(
            AppIds.DETAIL_TITLE,
            ConstraintSet.TOP,
            ConstraintSet.PARENT_ID,
            ConstraintSet.TOP,
        )
        constraintSet.clear(AppIds.DETAIL_TITLE, ConstraintSet.BOTTOM)
        constraintSet.connect(
            AppIds.DETAIL_SUBTITLE,
            ConstraintSet.BOTTOM,
            AppIds.LIST_OF_LISTS,
            ConstraintSet.TOP,
        )
        constraintSet.connect(
            AppIds.LIST_OF_LISTS,
            ConstraintSet.BOTTOM,
            ConstraintSet.PARENT_ID,
            ConstraintSet.BOTTOM,
        )
        constraintSet.connect(
            AppIds.DETAIL_CONTAINER,
            ConstraintSet.TOP,
            AppIds.DETAIL_TITLE,
            ConstraintSet.BOTTOM,
        )
        constraintSet.connect(
            AppIds.DETAIL_CONTAINER,
            ConstraintSet.BOTTOM,
            AppIds.LIST_OF_LISTS,
            ConstraintSet.TOP,
        )
        // On tablets the container is also pinned to the parent's end and the empty-state texts
        // are centred. On phones that end constraint is removed and the texts start-align instead.
        if (config.isTablet) {
            constraintSet.connect(
                AppIds.DETAIL_CONTAINER,
                ConstraintSet.END,
                ConstraintSet.PARENT_ID,
                ConstraintSet.END,
            )
            binding?.footer?.textAlignment = View.TEXT_ALIGNMENT_CENTER
            binding?.description?.textAlignment = View.TEXT_ALIGNMENT_CENTER
        } else {
            constraintSet.clear(AppIds.DETAIL_CONTAINER, ConstraintSet.END)
            binding?.footer?.textAlignment = View.TEXT_ALIGNMENT_VIEW_START
            binding?.description?.textAlignment = View.TEXT_ALIGNMENT_VIEW_START
        }
        // The top is cleared last to override any top link cloned from the collapsed arrangement,
        // so the wrap-content list settles at the bottom.
        constraintSet.clear(AppIds.LIST_OF_LISTS, ConstraintSet.TOP)
        constraintSet.applyTo(binding?.root)
    }

    private fun dispatchCardAction(cardModel: BaseMobileCardModel) {
        when (cardModel.clickAction) {
            ClickAction.WatchListAdd -> {
                when (cardModel) {
                    is OptionCardModel -> {
                        when {
                            // Both branches send the option button to addToWatchList; on the
                            // watchlist screen animation is also turned off first.
                            viewModel.title == "watchlist" -> {
                                animateEnabled = false
                                cardModel.optionButton?.let { button ->
                                    viewModel.addToWatchList(
                                        button,
                                    )
                                }
                            }

                            else -> {
                                cardModel.optionButton?.let { button ->
                                    viewModel.addToWatchList(
                                        button,
                                    )
                                }
                            }
                        }
                    }

                    is PromoHeroCardModel -> {
                        // Picks the first secondary button whose untoggled state is flagged as the
                        // watchlist button; with no such button nothing is added.
                        val addButton = cardModel.secondaryButtons?.firstOrNull { button ->
                            button.defaultModel?.analytics?.isWatchlistButton == true
                        }
                        addButton?.let { button ->
                            viewModel.addToWatchList(button)
                        }
                    }

                    else -> Unit
                }
            }

            ClickAction.WatchListRemove -> {
                when (cardModel) {
                    is OptionCardModel -> {
                        when {
                            viewModel.title == "watchlist" -> {
                                // On the watchlist screen the card is taken out of the visible
                                // list straight away, before the view model request is made.
                                cardModel.parentCard?.let {
                                    binding?.lists?.removeItem(it)
                                }
                                cardModel.optionButton?.let { button ->
                                    viewModel.removeFromWatchList(
                                        button,
                                    )
                                }
                            }

                            else -> {
                                cardModel.optionButton?.let { button ->
                                    viewModel.removeFromWatchList(
                                        button,
                                    )
                                }
                            }
                        }
                    }

                    is PromoHeroCardModel -> {
                        // For removal the flag is read from the toggled state, because a card that
                        // is already in the watchlist shows its toggled button.
                        val removeButton =
                            cardModel.secondaryButtons?.firstOrNull { button ->
                                button.toggled?.analytics?.isWatchlistButton == true
                            }
                        removeButton?.let { button ->
                            viewModel.removeFromWatchList(button)
                        }
                    }

                    else -> Unit
                }
            }

            else -> {
                // Cards with no navigation route do nothing. Otherwise the fragment manager is
                // chosen from the outermost level available. If there is a grandparent fragment,
                // its child manager is used, and the container becomes the parent's parent view
                // id. Failing that, the parent fragment's child manager is used, and failing that,
                // the activity's manager. In the last two cases the container stays this
                // fragment's own parent view id. The new screen always replaces the current
                // content of that container.
                cardModel.metaData?.navigationRoute?.let { navigationRoute ->
                    var resourceId = getParentViewId()
                    var fm =
                        if (parentFragment?.parentFragment?.childFragmentManager != null) {
                            resourceId = parentFragment?.getParentViewId()
                            parentFragment?.parentFragment?.childFragmentManager
                        } else {
                            if (parentFragment?.childFragmentManager != null) {
                                parentFragment?.childFragmentManager
                            } else {
                                activity?.supportFragmentManager
                            }
                        }
                    router.openScreen(
                        screenName = navigationRoute.microAppType,
                        contentUrl = navigationRoute.endpoint,
                        navigationAction = NavigationAction.Replace,
                        fragmentManager = fm,
                        containerId = resourceId,
                        fullscreen = navigationRoute.isFullscreen,
                        action = navigationRoute.action,
                        extras = navigationRoute.extras,
                        modal = navigationRoute.modal,
                        screenDesignType = navigationRoute.screenDesignType,
                        contentId = navigationRoute.contentId,
                    )
                }
            }
        }
    }

    private fun submitCardSelection(cardModel: BaseMobileCardModel) {
        // Leaves the handling to the view model; the result can come back through the cards event
        // observed in observeCardClicks.
        viewModel.onCardClicked(cardModel)
    }

    /**
     * Wraps the list in a PopUpListModel and shows it on the parent fragment manager, with
     * handleCardAction passed as the callback.
     */
    private fun showListPopUpModel(listModel: ListModel) =
        PopUpListModel(popUpListModel = listModel)
            .let { popUpListModel ->
                PopUpFragment.newInstance(popUpListModel = popUpListModel)
            }.show(parentFragmentManager, ::handleCardAction)

    private fun observeSelectedIndex() =
        viewModel.count.observe(viewLifecycleOwner) { integer: Int? ->
            selectedIndex = integer
        }

    private fun observeContentAvailability() {
        // true selects the collapsed, list-filling arrangement and false selects the expanded,
        // empty-state one; each emission rebuilds the constraints from the current layout.
        viewModel.contentAvailable.observe(viewLifecycleOwner) { isContentAvailable ->
            if (isContentAvailable) {
                applyCollapsedConstraints()
            } else {
                applyExpandedConstraints()
            }
        }
    }

    /**
     * A second way of feeding the list: the model is set through setModel rather than bind, and
     * the subtitle alignment is re-applied from it.
     */
    private fun observeTableList() =
        viewModel.tableListLiveData.observe(viewLifecycleOwner) { tableList: TableListModel? ->
            tableList?.let {
                binding?.lists?.setModel(it.listOfLists)
            }
            applyListAlignment(tableList?.listOfLists)
        }

    /**
     * Shows the description text from viewModel.description in the description view, with padding
     * taken from the empty-message style for this screen's title.
     */
    private fun observeEmptyMessage() =
        viewModel.description.observe(viewLifecycleOwner) { emptyMessage ->
            viewModel.title?.let { screenTitle ->
                styleResolver.findEmptyMessage(screenTitle)?.let {
                    val style = it.resolveStyle(requireContext())
                    style?.let { resolvedStyle ->
                        binding?.description?.applyTextPadding(resolvedStyle)
                    }
                }
            }

            binding?.description?.setTextOrHide(emptyMessage)
            binding?.description?.applyTextStyle(styleResolver.emptyMessageStyle)
        }

    /**
     * Shows the text from viewModel.titleLiveData in the footer view, using the empty-description
     * style for padding and text style.
     */
    private fun observeEmptyDescription() =
        viewModel.titleLiveData.observe(viewLifecycleOwner) { emptyDescription ->
            viewModel.title?.let { screenTitle ->
                styleResolver.findEmptyDescription(screenTitle)?.let {
                    val style = it.resolveStyle(requireContext())
                    style?.let { resolvedStyle ->
                        binding?.footer?.applyTextPadding(resolvedStyle)
                    }
                }
            }
            binding?.footer?.setTextOrHide(emptyDescription)
            binding?.footer?.applyTextStyle(styleResolver.emptyDescriptionStyle)
        }

    // Falls back to the bare list tag when no style is registered for the combined key
    private fun buildListTag(): String {
        // For example, a list tag of "lists" on a screen titled "watchlist" gives
        // "lists_watchlist", and that key is kept only if the styling manager has a style map for
        // it.
        var tag = "${binding?.lists?.tag}_${viewModel.title}"
        stylingManager.getStyleMap(tag) ?: run { tag = binding?.lists?.tag.toString() }
        return tag
    }

    /**
     * Each side is converted with AppUtils.dpToPx and truncated to Int. Relative padding is used
     * so that start and end follow the layout direction.
     */
    private fun Text.applyTextPadding(style: ResolvedStyle) =
        setPaddingRelative(
            AppUtils.dpToPx(style.paddingStart, resources).toInt(),
            AppUtils.dpToPx(style.paddingTop, resources).toInt(),
            AppUtils.dpToPx(style.paddingEnd, resources).toInt(),
            AppUtils.dpToPx(style.paddingBottom, resources).toInt(),
        )

    /**
     * Sets the subtitle text alignment from the style when the model holds a single list.
     *
     * Only CENTER is handled; any other alignment falls back to text start.
     * @param model The model containing the list of lists.
     */
    private fun applyListAlignment(model: ListOfListsModel?) {
        // Does nothing for a null model or one with zero or several lists; for example, a model
        // with two lists keeps whatever alignment the subtitle already has.
        if (isSingleList(model)) {
            styleResolver.findCellBorder(viewModel.title)?.let {
                binding?.let { b ->
                    b.subtitle.textAlignment =
                        if (it == Alignment.CENTER) {
                            View.TEXT_ALIGNMENT_CENTER
                        } else { View.TEXT_ALIGNMENT_TEXT_START }
                }
            }
        }
    }

    /**
     * Checks if the given model contains exactly one list.
     *
     * @param model The model to check.
     * @return True if the model holds a single list, false otherwise.
     */
    private fun isSingleList(model: ListOfListsModel?): Boolean = model?.lists?.size == 1

    companion object
}
