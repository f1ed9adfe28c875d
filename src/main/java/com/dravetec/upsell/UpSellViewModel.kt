/*
 * Drives an upsell purchase screen: on creation it fetches subscription products, sorts them and
 * maps them to purchase cards, then loads page content whose route depends on whether any product
 * has a free trial. It publishes the combined model through LiveData. One mutable LoadDataModel is
 * passed down an RxJava chain, products first and content second, because the content step reads
 * the products to set hasFreeTrial. Card selection, purchase launch and billing callbacks then
 * work on the shared purchaseCards, selectedCard and upsellModel fields, reposting the same model
 * after each change. Loading, success, error and email outcomes go out as separate LiveData
 * streams.
 */
package com.dravetec.upsell

import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dravetec.components.button.model.ButtonModel
import com.dravetec.components.card.model.PurchaseCardModel
import com.dravetec.components.list.base.BaseListComponent
import com.dravetec.components.list.model.Columns
import com.dravetec.components.list.model.ListModel
import com.dravetec.core.analytics.AnalyticsTracker
import com.dravetec.core.analytics.model.AnalyticsData
import com.dravetec.core.analytics.model.AnalyticsMetadataModel
import com.dravetec.core.config.LocalAppConfig
import com.dravetec.core.extensions.asLiveData
import com.dravetec.core.mapping.Mapper
import com.dravetec.core.routing.model.RouteModel
import com.dravetec.core.utils.ConsumableValue
import com.dravetec.core.vm.BaseViewModel
import com.dravetec.libraries.configs.base.extension.getUserEmail
import com.dravetec.libraries.configs.data.repository.ConfigDataStore
import com.dravetec.libraries.content_compiler.data.models.ContentModel
import com.dravetec.libraries.content_compiler.domain.LoadContentUseCase
import com.dravetec.libraries.subscriptions.data.repository.model.ProductSubscription
import com.dravetec.libraries.subscriptions.domain.usecases.GetProductsUseCase
import com.dravetec.login.di.LoginKoinComponent
import com.dravetec.microapp.iap.BillingClientView
import com.dravetec.upsell.mapper.PurchaseCardMapper
import com.dravetec.upsell.model.UpsellModel
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx3.rxSingle
import org.koin.core.Koin
import org.koin.core.component.inject
import org.koin.core.qualifier.named

class UpSellViewModel(navigation: RouteModel) : BaseViewModel(), LoginKoinComponent {

    override val analytics: AnalyticsTracker by inject()

    private val subscriptionUseCase: GetProductsUseCase by inject()
    private val config: LocalAppConfig by inject()
    val loadContentUseCase: LoadContentUseCase by inject()
    /**
     * Qualified injection picks the mapper registered under this name, which turns loaded content
     * into the screen model.
     */
    private val upsellMapper: Mapper<ContentModel, UpsellModel> by inject(named("upsell_data_mapper"))
    private val iapManager: BillingClientView by inject()
    private val configRepository: ConfigDataStore by inject()

    private val upsellLiveData = MutableLiveData<UpsellModel>()
    val upsell: LiveData<UpsellModel> = upsellLiveData.asLiveData()

    private val refreshEventsLiveData = MutableLiveData<Unit>()
    val refreshEvents: LiveData<Unit> = refreshEventsLiveData.asLiveData()

    private val loadSuccessLiveData = MutableLiveData<ConsumableValue<Unit>>()
    val loadSuccessEvents: LiveData<ConsumableValue<Unit>> = loadSuccessLiveData.asLiveData()

    private val errorLiveData = MutableLiveData<ConsumableValue<Throwable>>()
    val errors: LiveData<ConsumableValue<Throwable>> = errorLiveData.asLiveData()

    private val emailLiveData = MutableLiveData<ConsumableValue<String>>()
    val emailEvents: LiveData<ConsumableValue<String>> = emailLiveData.asLiveData()

    /**
     * Held so onCleared can dispose the load chain if the view model is cleared mid-request.
     */
    private var loadDisposable: Disposable? = null
    private var contentDisposable: Disposable? = null

    /**
     * Set by applyLoadData; applyLoadData and selectCard rebuild its list and repost this same
     * instance rather than a copy.
     */
    private var upsellModel: UpsellModel? = null
    private var selectedCard: PurchaseCardModel? = null
    private var purchaseCards: List<PurchaseCardModel> = emptyList()
    /**
     * Written in loadContent on the io thread and read later for the button label and purchase
     * analytics, so it reflects the last loaded product list.
     */
    private var hasFreeTrial: Boolean = false

    init {
        // Billing is marked not ready before the first load begins.
        iapManager.setBillingReady(false)
        loadData(navigation)
    }

    private fun getButtonText(hasFreeTrial: Boolean): String {
        return if (hasFreeTrial) {
            ACTION_BUTTON_FREE_TRIAL
        } else {
            ACTION_BUTTON_SUBSCRIBE
        }
    }

    private fun getSelectedCardId(): String {
        return selectedCard?.productStoreID ?: ""
    }

    private fun loadData(navigation: RouteModel) {
        // Without a vendor nothing is requested and no loading indicator is shown; the screen goes
        // straight to the not-available state.
        if (config.vendor.isEmpty()) {
            onDataNotAvailable(Throwable("Pls select vendor"))
            return
        }
        showLoading()
        // Starts from an empty LoadDataModel so products load before content, since the content
        // step needs the product list to pick its route. Work runs on the io scheduler and results
        // arrive on the main thread, which the setValue in applyLoadData needs.
        loadDisposable = Single.just(LoadDataModel())
            .disposeOnCleared()
            .subscribeOn(Schedulers.io())
            .flatMap { loadProducts(it) }
            .flatMap { loadContent(navigation, it) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // On success the model is applied before the indicator is hidden; on failure
                    // the indicator is hidden first and the cause is wrapped in a new Exception.
                    applyLoadData(it)
                    hideLoading()
                },
                {
                    hideLoading()
                    onDataNotAvailable(Exception(it))
                }
            )
    }

    private fun loadContent(
        navigation: RouteModel,
        data: LoadDataModel
    ): Single<LoadDataModel> {
        // A product counts as a trial only with trialDays above zero; a null trialDays counts as 0
        // and a null product list gives false.
        hasFreeTrial = data.products?.any { (it.trialDays ?: 0L) > 0L } ?: false
        // The page id depends on whether any product offers a free trial
        val baseRoute = buildString {
            append(navigation.path)
            append(PATH_ID_PARAM)
            append(if (hasFreeTrial) "0" else "1")
        }
        return loadContentUseCase.execute(
            LoadContentUseCase.Params.ofContentUrl(
                baseRoute,
                screenName = navigation.routeBase
            )
        ).map { contentModel ->
            data.upsellModel = upsellMapper.convert(contentModel)
            data.metadata = data.upsellModel?.metadata
            data
        }.map { loadedData ->
            loadedData.upsellModel?.primaryButton = loadedData.upsellModel?.primaryButton?.copy(text = getButtonText(hasFreeTrial))
            loadedData
        }
    }

    private fun loadProducts(data: LoadDataModel): Single<LoadDataModel> {
        // The suspend call is bridged into a Single, and getOrThrow turns a failed result into an
        // error that reaches the error branch of loadData.
        return rxSingle {
            // Products are then ordered by descending sortWeight; weights 2, null, 5 give the
            // order 5, 2, null, since nulls compare lowest.
            subscriptionUseCase.getProducts().getOrThrow()
        }.map { productList ->
            productList.sortedByDescending { it.presentation?.sortWeight }
        }.map {
            data.products = it
            val cardMapper = PurchaseCardMapper(amcnResources)
            // Cards are mapped from the sorted list, so card order matches product order.
            data.purchaseCardModels = cardMapper.convert(it)
            data
        }
    }

    /** Signed out (through the app's sign-out): the screen moves on. */
    fun checkAuth() {
        refreshEventsLiveData.postValue(Unit)
    }

    /**
     * Success callback of launchPurchase: hides loading, emits a success event and logs analytics
     * chosen by hasFreeTrial.
     */
    private fun onComplete() {
        hideLoading()
        loadSuccessLiveData.postValue(ConsumableValue(Unit))
        trackPurchaseOutcome()
    }

    /**
     * Progress callback from billing maps straight to showing or hiding the indicator.
     */
    private fun onProgress(isLoading: Boolean) {
        if (isLoading) {
            showLoading()
        } else {
            hideLoading()
        }
    }

    private fun applyLoadData(data: LoadDataModel) {
        upsellModel = data.upsellModel
        // A null card list becomes empty, and the first card becomes the selection, or null when
        // there are none.
        purchaseCards = data.purchaseCardModels ?: ArrayList()
        selectedCard = purchaseCards.firstOrNull()
        onDataLoaded(data)
        // The list wrapper is rebuilt as a single-column purchase-card list each time the cards
        // change.
        upsellModel?.list = ListModel(
            columns = Columns(1, 1, 1),
            cardType = BaseListComponent.CardType.PurchaseCard,
            cardModels = purchaseCards
        )
        // Uses setValue, so this must run on the main thread, as the observeOn in loadData
        // ensures.
        upsellModel?.let { upsellLiveData.value = it }
    }

    /**
     * Purchases the selected card's store id. The three lambdas route billing success, error and
     * progress back into this view model.
     */
    fun purchase(activity: Activity) {
        iapManager.launchPurchase(
            activity,
            getSelectedCardId(),
            { onComplete() },
            { onError(it) },
            { onProgress(it) }
        )
    }

    /**
     * The card must equal an entry of purchaseCards, otherwise indexOf returns -1 and indexing
     * throws. All flags are cleared so exactly one card is selected, then the list is rebuilt and
     * the same model reposted so the UI redraws.
     */
    fun selectCard(purchaseCardModel: PurchaseCardModel) {
        val selectedPosition = purchaseCards.indexOf(purchaseCardModel)
        purchaseCards.forEach { it.isSelected = false }
        purchaseCards[selectedPosition].isSelected = true
        selectedCard = purchaseCards[selectedPosition]
        upsellModel?.list = ListModel(
            columns = Columns(1, 1, 1),
            cardType = BaseListComponent.CardType.PurchaseCard,
            cardModels = purchaseCards
        )
        upsellModel?.let {
            upsellLiveData.value = it
        }
    }

    /**
     * Copies the selected card's product name onto the button's analytics, or null when nothing is
     * selected; a null button or null button analytics does nothing.
     */
    fun applyButtonAnalytics(button: ButtonModel?) {
        button?.analytics?.productName = selectedCard?.analytics?.productName
    }

    /**
     * Every by inject() field above resolves through this Koin instance.
     */
    override fun getKoin(): Koin = LoginKoinComponent.KoinProvider.getKoin(this)

    /**
     * Stops the load chain and disconnects billing when the view model is cleared.
     */
    override fun onCleared() {
        loadDisposable?.dispose()
        contentDisposable?.dispose()
        iapManager.disconnect()
    }

    /**
     * Also serves as the billing error callback; postValue lets it be called from any thread.
     */
    fun onError(throwable: Throwable) {
        hideLoading()
        errorLiveData.postValue(ConsumableValue(throwable))
        analytics.trackAppLaunch()
    }

    /**
     * Runs in viewModelScope, so it is cancelled with the view model; the email string is posted
     * wrapped in ConsumableValue.
     */
    fun fetchUserEmail() = viewModelScope.launch {
        emailLiveData.postValue(ConsumableValue(configRepository.getUserEmail().toString()))
    }

    private fun trackPurchaseOutcome() {
        // Picks the analytics call by whether the loaded products offered a trial.
        if (!hasFreeTrial) {
            analytics.trackAppExit()
        } else {
            analytics.trackPlaybackStart()
        }
    }

    companion object {
        private const val ACTION_BUTTON_FREE_TRIAL = "START FREE TRIAL"
        private const val ACTION_BUTTON_SUBSCRIBE = "SUBSCRIBE NOW"
        private const val PATH_ID_PARAM = "/id/"
    }

    /**
     * Mutable carrier for loadData's chain: each step fills its fields and returns the same
     * instance, and metadata is copied from the mapped upsell model.
     */
    data class LoadDataModel(
        var products: List<ProductSubscription>? = null,
        var purchaseCardModels: List<PurchaseCardModel>? = null,
        var upsellModel: UpsellModel? = null,
        override var metadata: AnalyticsMetadataModel? = null
    ) : AnalyticsData()
}
