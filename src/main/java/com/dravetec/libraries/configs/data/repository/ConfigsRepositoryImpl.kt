/*
 * Loads three kinds of configuration and keeps them in memory: the main app config, a per-network
 * list of switchable environments, and a debug config read from Firebase Remote Config. The app
 * and debug configs come from flows shared eagerly in the injected scope. Their work starts when
 * the repository is built, and each later collector gets the latest replayed value. The app config
 * is chosen by metadata version among remote, cached and bundled asset JSON, then cached and
 * copied into the injected AppConfig instance. Debug updates from Firebase reach collectors
 * through debugConfigChannel.
 */
package com.dravetec.libraries.configs.data.repository

import com.dravetec.core.base_domain.model.config.AppConfig
import com.dravetec.core.base_domain.model.config.DebugConfig
import com.dravetec.core.base_domain.model.config.switcher.Environment as Environments
import com.dravetec.core.config.AppConfig as CoreConfig
import com.dravetec.core.config.LocalAppConfig as CoreConfigImpl
import com.dravetec.core.utils.AppLogger
import com.dravetec.libraries.configs.data.repository.mapping.AppConfigMapper
import com.dravetec.libraries.configs.data.repository.mapping.FirebaseConfigMapper
import com.dravetec.libraries.configs.data.repository.mapping.switcher.SwitcherConfigMapper
import com.dravetec.libraries.configs.data.source.ConfigRemoteDataSource
import com.dravetec.libraries.configs.data.source.cache.CacheConfigDataSource
import com.dravetec.libraries.configs.data.source.cache.SwitcherConfigCache
import com.dravetec.libraries.configs.data.source.mapping.ConfigMapper
import com.dravetec.libraries.configs.data.source.mapping.ConfigMappingInput
import com.dravetec.libraries.configs.data.source.model.AppConfigModel
import com.dravetec.libraries.configs.data.source.model.SwitcherConfigModel
import com.dravetec.libraries.configs.di.ConfigKoinComponent
import com.dravetec.libraries.base.data.model.auth.AuthConfig
import com.dravetec.libraries.base.data.source.local.assets.AssetsDataSource
import com.dravetec.libraries.base.data.source.local.storage.LocalStorage
import com.dravetec.libraries.configs.ConfigResourceIds
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ConfigUpdate
import com.google.firebase.remoteconfig.ConfigUpdateListener
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import org.koin.core.component.inject

/**
 * Koin must be able to resolve the injected CoroutineScope and LocalAppConfig when this class is
 * constructed, because the eager flows and configEnvironment below read them during
 * initialization.
 */
internal class ConfigsRepositoryImpl(
    private val configDataSource: ConfigRemoteDataSource,
    private val cacheConfigDataSource: CacheConfigDataSource,
    private val switcherConfigCacheDataSource: SwitcherConfigCache,
    private val assetsDataSource: AssetsDataSource,
    private val authenticationManagerConfigurationDataSource: LocalStorage<AuthConfig>,
    private val environmentPreferencesRepository: ConfigPreferences,
) : ConfigRepository, SwitcherConfigRepository, ConfigKoinComponent {
    private val coreConfig: CoreConfigImpl by inject()
    private val appConfig: AppConfig by inject()
    private val scope: CoroutineScope by inject()
    /**
     * Builds the AuthConfig that is stored after each successful app config load, from the core
     * config and the mapped AppConfig.
     */
    private val configMapper = ConfigMapper()
    /**
     * Reading coreConfig here resolves the lazy injection during construction; getCoreConfig
     * returns this same object typed as the CoreConfig interface.
     */
    private val configEnvironment: CoreConfig = coreConfig
    private val coreConfigState: Flow<CoreConfigImpl> = MutableStateFlow(coreConfig).asStateFlow()

    /**
     * Runs loadRemoteAppConfig once and replays its single Result to all collectors. The map
     * rethrows a failure to every collector. Because the upstream emits only once, later
     * collectors do not trigger a retry.
     */
    private val remoteAppConfigFlow: Flow<AppConfig> =
        flow { emit(loadRemoteAppConfig()) }
            .shareIn(scope, SharingStarted.Eagerly, 1)
            .map { result -> result.getOrThrow() }
            .flowOn(Dispatchers.IO)

    /**
     * Has no replay and no buffer, so an emit while nothing collects is dropped. It is declared
     * before debugConfigFlow because that flow's eager collector subscribes to it as soon as it
     * runs.
     */
    private val debugConfigChannel = MutableSharedFlow<Result<DebugConfig>>()

    private val debugConfigFlow: Flow<DebugConfig> =
        channelFlow {
            // The first value maps the Firebase values active at that moment; fetched and updated
            // values follow through debugConfigChannel.
            send(loadDebugConfig())
            debugConfigChannel.collect { result ->
                AppLogger.logDebug(ProducerScope::class.java.simpleName, "Debug config collected and sent - $result")
                send(result)
            }
        }.shareIn(scope, SharingStarted.Eagerly, 1)
            .map { result ->
                AppLogger.logDebug(TAG, "Debug config mapped - $result")
                // A failed Result is thrown only to this collector; the shared upstream keeps
                // running and replays its latest Result to new collectors.
                result.getOrThrow()
            }

    override fun getCoreConfig(): CoreConfig = configEnvironment

    /**
     * Uses the cache when it is valid and the remote source otherwise, then picks the environments
     * of the network whose alias equals name. Example: with networks aliased a and b and name b,
     * b's environments are returned. A missing alias or null networks gives an empty list, not a
     * failure. Any exception becomes a failed Result.
     */
    override suspend fun loadSwitcherConfig(
        environment: String?,
        name: String,
    ): Result<List<Environments>> =
        runCatching {
            val switcherConfigResult =
                if (switcherConfigCacheDataSource.isValid()) {
                    AppLogger.logDebug(TAG, "::load switcher config from cache")
                    loadSwitcherConfigFromCache()
                } else {
                    AppLogger.logDebug(
                        TAG,
                        "::load switcher config from remote",
                    )
                    loadSwitcherConfigFromRemote(environment)
                }
            switcherConfigResult
                .map { switcherConfigModel ->
                    SwitcherConfigMapper().convert(switcherConfigModel)
                }.map { config ->
                    config.networks?.firstOrNull { it.alias == name }?.environments ?: emptyList()
                }.getOrThrow()
        }

    /**
     * Only an exception thrown by fetchConfig reaches the cache fallback; a failure returned
     * inside its Result is rethrown by getOrThrow and returned as a failed Result. A successful
     * fetch is saved to the switcher cache first, so a save error also fails the call.
     */
    private suspend fun loadSwitcherConfigFromRemote(environment: String?): Result<SwitcherConfigModel> =
        runCatching {
            configDataSource.fetchConfig(environment)
        }.fold(
            onSuccess = { result ->
                runCatching {
                    val switcherConfigModel = result.getOrThrow()
                    switcherConfigCacheDataSource.save(switcherConfigModel)
                    switcherConfigModel
                }
            },
            onFailure = { error ->
                // The remote fetch failed, so the cached switcher config is used if there is a valid one
                runCatching {
                    AppLogger.logDebug(
                        TAG,
                        ":: get switcher_config.json from cache if exist or from assets folder",
                    )
                    // Whenever no cached data can be used, the original fetch error is rethrown,
                    // so callers see the network error rather than a cache error.
                    if (switcherConfigCacheDataSource.isValid()) {
                        val cachedData = switcherConfigCacheDataSource.getData()
                        cachedData ?: run {
                            // Drop the unusable cache before rethrowing
                            switcherConfigCacheDataSource.clear()
                            throw error
                        }
                    } else {
                        // Drop the invalid cache before rethrowing
                        switcherConfigCacheDataSource.clear()
                        throw error
                    }
                }
            },
        )

    /**
     * Subscribe to firebase remote config updates.
     */
    private fun subscribeToDebugConfigUpdates(remoteConfig: FirebaseRemoteConfig) {
        AppLogger.logDebug(TAG, "Subscribing to firebase remote config updates.")
        // Each call registers one listener; loadDebugConfig is the only caller, and it runs once
        // through the shared debugConfigFlow.
        remoteConfig.addOnConfigUpdateListener(
            object : ConfigUpdateListener {
                override fun onUpdate(configUpdate: ConfigUpdate) {
                    AppLogger.logDebug(javaClass.simpleName, "Firebase remote config update received $configUpdate.")

                    // Received values are not live until activated. addOnCompleteListener fires
                    // whether activation succeeded or failed, so the active values are mapped and
                    // emitted either way. The emit suspends, hence the launch in scope from this
                    // non-coroutine callback.
                    remoteConfig.activate().addOnCompleteListener {
                        scope.launch {
                            debugConfigChannel.emit(Result.success(FirebaseConfigMapper().convert(remoteConfig)))
                        }
                    }
                }

                // Errors are only recorded and no failure is emitted, so collectors keep the last
                // debug config.
                override fun onError(error: FirebaseRemoteConfigException) {
                    AppLogger.recordError(javaClass.simpleName, "Config update error with code: ${error.code}", error)
                }
            },
        )
    }

    /**
     * Copies each field into the injected AppConfig instance instead of replacing it, so every
     * holder of that shared object sees the loaded values. A field added to AppConfig must also be
     * copied here, or it keeps its previous value.
     */
    private fun copyAppConfig(config: AppConfig) {
        appConfig.also {
            it.appId = config.appId
            it.buildType = config.buildType
            it.brandingConfig = config.brandingConfig
            it.marketingConfig = config.marketingConfig
            it.navigationConfig = config.navigationConfig
            it.userConfig = config.userConfig
            it.watchlistConfig = config.watchlistConfig
            it.paywallConfig = config.paywallConfig
            it.recommendationsConfig = config.recommendationsConfig
            it.supportConfig = config.supportConfig
            it.loggingConfig = config.loggingConfig
            it.featuresConfig = config.featuresConfig
            it.analyticsConfig = config.analyticsConfig
            it.imagesConfig = config.imagesConfig
            it.liveConfig = config.liveConfig
            it.adsConfig = config.adsConfig
            it.trackingConfig = config.trackingConfig
            it.themeConfig = config.themeConfig
            it.updatesConfig = config.updatesConfig
            it.searchConfig = config.searchConfig
            it.localizationConfig = config.localizationConfig
            it.webConfig = config.webConfig
            it.videoConfig = config.videoConfig
            it.parentalControlsConfig = config.parentalControlsConfig
            it.castConfig = config.castConfig
            it.downloadsConfig = config.downloadsConfig
            it.deepLinksConfig = config.deepLinksConfig
            it.contentConfig = config.contentConfig
            it.offlineConfig = config.offlineConfig
            it.widgetsConfig = config.widgetsConfig
            it.profilesConfig = config.profilesConfig
            it.privacyConfig = config.privacyConfig
            it.privacy = config.privacy
            it.brightcove = config.brightcove
            it.concurrencyConfig = config.concurrencyConfig
            it.geoRestriction = config.geoRestriction
            it.environmentSwitcher = config.environmentSwitcher
            it.downloadConfig = config.downloadConfig
            it.purchasesConfig = config.purchasesConfig
            it.settingsConfig = config.settingsConfig
            it.subscriptionConfig = config.subscriptionConfig
            it.authConfig = config.authConfig
            it.geoLocationConfig = config.geoLocationConfig
            it.onboardingConfig = config.onboardingConfig
            it.playerConfig = config.playerConfig
            it.offlineConfig = config.offlineConfig
            it.ratingsConfig = config.ratingsConfig
            it.socialConfig = config.socialConfig
            it.notificationsConfig = config.notificationsConfig
            it.contentCompiler = config.contentCompiler
            it.endpoints = config.endpoints
            it.messages = config.messages
            it.urls = config.urls
            it.cache = config.cache
            it.compression = config.compression
            it.services = config.services
            it.supportUrl = config.supportUrl
            it.versionCode = config.versionCode
            it.helpUrl = config.helpUrl
            it.continueUrl = config.continueUrl
            it.backUrl = config.backUrl
            it.dismissUrl = config.dismissUrl
            it.termsOfUseUrl = config.termsOfUseUrl
            it.privacyPolicyUrl = config.privacyPolicyUrl
            it.privacyRightsUrl = config.privacyRightsUrl
            it.primaryActionUrl = config.primaryActionUrl
            it.legalRoute = config.legalRoute
            it.upsellScreen = config.upsellScreen
            it.purchaseCompletedScreen = config.purchaseCompletedScreen
            it.downloadsPage = config.downloadsPage
        }
    }

    /**
     * Both getters return the same shared flows, so repeated calls start no new loading.
     */
    override fun getDebugConfigFlowValue(): Flow<DebugConfig> = debugConfigFlow

    override fun getRemoteAppConfigFlowValue(): Flow<AppConfig> = remoteAppConfigFlow

    /**
     * Passes configUrl as the environment argument and apiKey as the network alias name to
     * loadSwitcherConfig.
     */
    override suspend fun fetchSwitcherConfigs(configUrl: String, apiKey: String): Result<List<Environments>> =
        loadSwitcherConfig(configUrl, apiKey)

    private fun loadLocalConfig(environment: String?): AppConfigModel? {
        // Example: environment STAGING reads configs/staging-config.json, and a null environment
        // reads configs/prod-config.json.
        val configFileName = "configs/${environment?.lowercase() ?: "prod"}-config.json"
        // Returns null when the asset cannot be read.
        val configJson = assetsDataSource.read(configFileName) ?: return null

        // Decode errors also give null rather than an exception, and ignoreUnknownKeys lets the
        // file carry keys the model lacks.
        return runCatching {
            Json {
                encodeDefaults = true
                ignoreUnknownKeys = true
            }.decodeFromString(AppConfigModel.serializer(), configJson)
        }.getOrElse { null }
    }

    private fun loadDebugConfig(): Result<DebugConfig> =
        runCatching {
            AppLogger.logDebug(TAG, "Loading firebase remote config.")
            val remoteConfig = Firebase.remoteConfig

            // Set custom Firebase Config Settings
            val configSettings =
                remoteConfigSettings {
                    // 86400 seconds is one day.
                    minimumFetchIntervalInSeconds = 86400L
                }
            remoteConfig.setConfigSettingsAsync(configSettings)
            remoteConfig.setDefaultsAsync(ConfigResourceIds.RESOURCE_ID)
            // The fetch is not awaited, so the value returned at the end maps the values active
            // right now, and fetched values arrive later through debugConfigChannel. A failed
            // fetch is only logged, so collectors keep the first value.
            remoteConfig
                .fetchAndActivate()
                .addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        AppLogger.logDebug(TAG, "Firebase Config loaded successfully")

                        scope.launch {
                            debugConfigChannel.emit(Result.success(FirebaseConfigMapper().convert(remoteConfig)))
                        }
                    } else {
                        AppLogger.logError(
                            TAG,
                            "Firebase Config fetching failed with exception: ${task.exception}",
                        )
                    }
                }
            subscribeToDebugConfigUpdates(remoteConfig)
            FirebaseConfigMapper().convert(remoteConfig)
        }

    /**
     * Chooses a config model, caches it and maps it to AppConfig. It then stores the derived
     * AuthConfig and copies the result into the shared appConfig, and those last two steps run
     * only when every earlier step succeeded.
     */
    private suspend fun loadRemoteAppConfig(): Result<AppConfig> =
        withContext(Dispatchers.IO) {
            runCatching {
                // A config URL saved in preferences overrides the one from the core config.
                val configUrl = environmentPreferencesRepository.configUrl ?: getCoreConfig().appConfigUrl
                val remoteModel = configDataSource.fetchConfigMetadata(configUrl).getOrThrow()
                // using version prop to compare local and remote configs
                val localModel = requireNotNull(loadLocalConfig(environmentPreferencesRepository.configEnvironment))

                // Remote wins ties: remote version 5 against local 7 picks local, while 7 against
                // 7 picks remote. The bundled asset is required even after a successful fetch, so
                // a missing or undecodable asset sends this branch into the fallback below.
                if (remoteModel.metadata.version < localModel.metadata.version) {
                    AppLogger.logDebug(
                        CoroutineScope::class.java.simpleName,
                        ":: get local config.json due to highest configValue number",
                    )
                    localModel
                } else {
                    remoteModel
                }
            }.fold(
                onSuccess = { configModel ->
                    runCatching {
                        // Whichever model won is written to the cache, including the bundled one.
                        // A save error fails the whole load instead of reaching the fallback.
                        cacheConfigDataSource.save(configModel)
                        configModel
                    }
                },
                onFailure = { error ->
                    error.printStackTrace()
                    AppLogger.logDebug(
                        CoroutineScope::class.java.simpleName,
                        ":: get config.json from cache if exist or from assets folder",
                    )
                    // Uses the cached config, or the bundled one when it is newer or nothing valid is cached
                    runCatching {
                        val environment = environmentPreferencesRepository.configEnvironment
                        val cachedModel =
                            cacheConfigDataSource.isValid().takeIf { it }?.let { cacheConfigDataSource.getData() }
                        if (cachedModel == null) {
                            cacheConfigDataSource.clear()
                            requireNotNull(loadLocalConfig(environment))
                        } else {
                            val localModel = requireNotNull(loadLocalConfig(environment))
                            // Here the cache wins ties: cached 3 against local 4 picks local,
                            // while 4 against 4 keeps the cached model. If the bundled asset
                            // cannot be loaded, the fallback fails as well.
                            if (localModel.metadata.version > cachedModel.metadata.version) {
                                AppLogger.logDebug(
                                    CoroutineScope::class.java.simpleName,
                                    "error:: get local config.json due to highest configValue number",
                                )
                                localModel
                            } else {
                                cachedModel
                            }
                        }
                    }
                },
            ).mapCatching { configModel -> AppConfigMapper().convert(configModel) }
                .onSuccess {
                    // Exceptions thrown in this block are not captured in the Result, so they
                    // propagate out of loadRemoteAppConfig. The auth config is saved before
                    // appConfig is updated.
                    authenticationManagerConfigurationDataSource.save(
                        configMapper.convert(ConfigMappingInput(coreConfig, it)),
                    )
                    copyAppConfig(it)
                }
        }

    private fun loadSwitcherConfigFromCache(): Result<SwitcherConfigModel> =
        runCatching {
            // Absent cached data becomes a failed Result instead of null.
            switcherConfigCacheDataSource.getData() ?: throw IllegalArgumentException("Required value was null.")
        }

    companion object {
        private val TAG: String = ConfigsRepositoryImpl::class.java.simpleName
    }
}
