/*
 * Turns remote config JSON strings into ad settings, banner lists, game entities, time settings
 * and a rating popup, and starts Firebase Remote Config fetches. Each parse method returns a
 * default for a null string and throws on malformed JSON or a missing required key, while optional
 * keys fall back to null or a fixed default. Parsers that find an id pass it to the config
 * tracker's trackIfChanged. A fetch finishes in Firebase callbacks: on success a copy of all
 * fetched values goes to parseRemoteConfig on the Default dispatcher, and any completion sets
 * initialized. RemoteConfigSyncAction persists parsed values through this repository's DAOs,
 * preferences and flows.
 */
package app.remoteconfig

import analytics.AnalyticsTracker
import app.games.GamesDao
import app.games.ConfigRepository
import app.games.TransactionRepository
import app.games.GooglePlayAppBannersDao
import app.ads.config.AdsInfo
import app.ads.config.GooglePlayAppBanner
import app.json.getIntOrNull
import app.json.getStringOrNull
import app.state.SetHolder
import logging.Logger
import app.network.NetworkHelper
import com.zalritro.games2020.ads.rules.model.AdInGameRule
import games.GameDisplayInfo
import games.GameEntity
import games.OfflineGamesInterstitial
import games.RemoteGameInfo
import games.RemoteUrl
import games.ServerBanner
import app.preferences.Preferences
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import org.json.JSONException
import org.json.JSONObject

class RemoteConfigRepository(
    internal val analytics: AnalyticsTracker,
    internal val gamesDao: GamesDao,
    internal val offlineGamesInterstitialDao: ConfigRepository,
    internal val bannersDao: TransactionRepository,
    internal val preferences: Preferences,
    internal val remoteConfigUpdatesManager: SetHolder,
    internal val firebaseConfigAnalyticsTracker: ConfigTracker,
    internal val logger: Logger,
    internal val networkHelper: NetworkHelper,
    internal val coroutineScope: CoroutineScope,
    private val adLibraryMapper: ConfigValueHolder?,
    internal val googlePlayAppBannersDao: GooglePlayAppBannersDao,
) {
    /**
     * Becomes true once a fetchAndActivate task completes, whether it succeeded or failed, and is
     * never reset here.
     */
    internal var initialized: Boolean = false
    /**
     * Serializes fetchAndActivateConfig calls, but only while the fetch is being set up; the
     * completion listeners run after it is released.
     */
    private val mutex: Mutex = Mutex()

    init {
        // The launch returns at once, so building the repository does not wait for observeConfig.
        coroutineScope.launch(Dispatchers.Default) {
            observeConfig()
        }
    }

    /**
     * Seeded from the stored games_in_row value, or 3 when none is stored; RemoteConfigSyncAction
     * writes that key and emits new values here.
     */
    internal val gamesInRowFlow: MutableStateFlow<Int> = MutableStateFlow(preferences.getInt("games_in_row", 3))

    /**
     * Reads the ad caps from the nested adlibrary_settings object, but id, adLibrary and the app
     * banner from the top level. A null string gives AdsInfo.DEFAULT; invalid JSON or a missing
     * required key throws JSONException out of this method. Example: a top level of id a1 and
     * adLibrary L with a complete settings object tracks a1 under AdLibrary and returns adLibrary
     * L.
     */
    internal fun parseAdLibrarySettings(
        string: String?
    ): AdsInfo {
        if (string == null) {
            return AdsInfo.DEFAULT
        }

        val jsonObject = JSONObject(string)
        val jsonObject2 = jsonObject.getJSONObject("adlibrary_settings")

        // id is optional: when it is missing the result is null and tracking is skipped.
        val id = try {
            jsonObject.getString("id")
        } catch (e: JSONException) {
            null
        }
        if (id != null) {
            firebaseConfigAnalyticsTracker.trackIfChanged("AdLibrary", id)
        }

        // Required, like each cap below; a missing key aborts the whole parse.
        val adLibraryName = jsonObject.getString("adLibrary")

        val interstitialsPerSession = jsonObject2.getInt("interstitial_cap")
        val bannersPerSession = jsonObject2.getInt("banners_cap")
        val minGameplayTimeToShowInterstitialSec = jsonObject2.getInt("interstitial_minGameplayTime_cap")
        val minTimeBetweenInterstitialSec = jsonObject2.getInt("interstitial_minTimeBetweenAd_cap")
        val minTimeSpentForLifetimeToShowInterstitialSec = jsonObject2.getInt("interstitial_minStartTime_cap")
        // Each element is cast to String, so a non-string element throws ClassCastException rather
        // than JSONException.
        val jsonArray = jsonObject2.getJSONArray("ad_trigger_not_show_interstitial")
        val adTriggerNotShowInterstitial = mutableListOf<String>().apply {
            for (i in 0 until jsonArray.length()) {
                add(jsonArray.get(i) as String)
            }
        }
        // Optional flag: an absent key or one that is not a boolean counts as false.
        val needToShowUmp = try {
            jsonObject2.getBoolean("need_to_show_ump")
        } catch (e: JSONException) {
            false
        }

        // The banner object is optional, but once present all nine of its fields are required and
        // a missing one throws.
        val rawGooglePlayAppBanner = try {
            jsonObject.getJSONObject("sk_overlay_bottom_banner_menu")
        } catch (e: JSONException) {
            null
        }

        val googlePlayAppBanner = rawGooglePlayAppBanner?.let {
            GooglePlayAppBanner(
                packageName = it.getString("packageName"),
                referrer = it.getString("referrer"),
                showTimes = it.getInt("showTimes"),
                minTimesToOpenMenuBeforeShow = it.getInt("minTimesToOpenMenuBeforeShow"),
                showEachMenuOpen = it.getInt("showEachMenuOpen"),
                iconUrl = it.getString("iconUrl"),
                title = it.getString("title"),
                subtitle = it.getString("subtitle"),
                buttonText = it.getString("buttonText"),
            )
        }


        return AdsInfo(
            adLibrary = adLibraryName,
            bannersShowingsPerSession = bannersPerSession,
            interstitialShowingsPerSession = interstitialsPerSession,
            minGameplayTimeToShowInterstitialSec = minGameplayTimeToShowInterstitialSec,
            minTimeBetweenInterstitialSec = minTimeBetweenInterstitialSec,
            minTimeSpentForLifetimeToShowInterstitialSec = minTimeSpentForLifetimeToShowInterstitialSec,
            adTriggersNotShowInterstitial = adTriggerNotShowInterstitial,
            needToShowUmp = needToShowUmp,
            googlePlayAppBanner = googlePlayAppBanner,
        )
    }


    /**
     * Builds server banners from the banners array, skipping any entry whose game_id, image_url or
     * position reads as null, so one bad entry drops only that banner. Array elements that are not
     * JSON objects throw ClassCastException. Example: entries g1 with image u and position 2, and
     * g2 with only game_id, yield one banner for g1 at position 2.
     */
    internal fun parseBanners(
        string: String?
    ): List<ServerBanner> {
        if (string == null) return emptyList()
        val banners = mutableListOf<ServerBanner>()
        val jsonObject = JSONObject(string)
        val bannersArray = jsonObject.getJSONArray("banners")
        for (i in 0 until bannersArray.length()) {
            val rawBanner = bannersArray.get(i) as JSONObject
            val gameId = rawBanner.getStringOrNull("game_id") ?: continue
            val imageUrl = rawBanner.getStringOrNull("image_url") ?: continue
            val position = rawBanner.getIntOrNull("position") ?: continue
            banners.add(
                ServerBanner(
                    gameId,
                    position,
                    imageUrl,
                )
            )
        }

        // The id is tracked only after the loop, so a parse that throws earlier reports nothing.
        val id = jsonObject.getStringOrNull("id")
        if (id != null) {
            firebaseConfigAnalyticsTracker.trackIfChanged("Banners", id)
        }
        return banners
    }

    /**
     * Makes one GameEntity for each games entry that has a game_name; every other field is
     * optional. position is the entry's index in the source array, not in the result, so skipped
     * entries leave gaps: if entry 1 lacks a name, the kept entries get positions 0 and 2.
     */
    internal fun parseGames(
        string: String?
    ): List<GameEntity> {
        if (string == null) return emptyList()
        val games = mutableListOf<GameEntity>()
        val jsonObject = JSONObject(string)
        val bannersArray = jsonObject.getJSONArray("games")
        for (i in 0 until bannersArray.length()) {
            val rawGame = bannersArray.get(i) as JSONObject
            val name = try {
                rawGame.getString("game_name")
            } catch (e: JSONException) {
                null
            } ?: continue

            // Missing ad_rules gives a null rule; when present, hasRewardedVideo, minimumLevel and
            // minimumTimePlayedInGameSec default to false, 0 and 0, and the each-N fields stay
            // null when absent.
            val rawZalteRo = try {
                rawGame.getJSONObject("ad_rules")
            } catch (e: JSONException) {
                null
            }
            val zalteRo = rawZalteRo?.let {
                AdInGameRule(
                    hasRewardedVideo = it.optBoolean("hasRewardedVideo", false),
                    eachNSeconds = it.getIntOrNull("eachNSeconds"),
                    eachNLevels = it.getIntOrNull("eachNLevels"),
                    eachNScores = it.getIntOrNull("eachNScores"),
                    minimumLevel = it.optInt("minimumLevel", 0),
                    minimumTimePlayedInGameSec = it.optInt("minimumTimePlayedInGameSec", 0),
                    jsPopupEachNSeconds = it.getIntOrNull("js_popup_each_n_seconds"),
                )
            }

            val rawRemoteGame = try {
                rawGame.getJSONObject("remote_game")
            } catch (e: JSONException) {
                null
            }
            // A RemoteUrl is built only when both an integer version and game_url exist, with
            // size_mb defaulting to 5.0; icon_url is read separately, so RemoteGameInfo can hold
            // an icon with a null url.
            val remoteGame = rawRemoteGame?.let { remoteGame ->
                val url = remoteGame.getIntOrNull("version")?.let { version ->
                    (try {
                        remoteGame.getString("game_url")
                    } catch (e: JSONException) {
                        null
                    })?.let { url ->
                        RemoteUrl(
                            version = version,
                            sizeMb = remoteGame.optDouble("size_mb", 5.0),
                            url = url,
                        )
                    }
                }
                val imageUrl = try {
                    remoteGame.getString("icon_url")
                } catch (e: JSONException) {
                    null
                }
                RemoteGameInfo(
                    url = url,
                    imageUrl = imageUrl,
                )
            }
            // Display info needs both title and category; if either is missing the game gets none,
            // and is_horizontal defaults to false.
            val displayInfo =
                (try {
                    rawGame.getString("title")
                } catch (e: JSONException) {
                    null
                })?.let { title ->
                    (try {
                        rawGame.getString("category")
                    } catch (e: JSONException) {
                        null
                    })?.let { category ->
                        GameDisplayInfo(
                            title = title,
                            category = category,
                            isHorizontal = rawGame.optBoolean("is_horizontal", false)
                        )
                    }
                }

            // optInt gives 0 when sound_toggle_type is absent, whereas a missing config_type stays
            // null.
            val soundToggleType = rawGame.optInt("sound_toggle_type")
            val gameConfigType = rawGame.getIntOrNull("config_type")
            // An absent or non-boolean value gives null rather than false, unlike the other
            // boolean fields in this parser.
            val useWideViewPort = try {
                rawGame.getBoolean("use_wide_view_port")
            } catch (e: JSONException) {
                null
            }
            val leaderboardId = try {
                rawGame.getString("leaderboard_id")
            } catch (e: JSONException) {
                null
            }
            val section = try {
                rawGame.getString("section")
            } catch (e: JSONException) {
                null
            }


            games.add(
                GameEntity(
                    name = name,
                    position = i,
                    adInGameRule = zalteRo,
                    remoteGameInfo = remoteGame,
                    gameDisplayInfo = displayInfo,
                    soundToggleType = soundToggleType,
                    configType = gameConfigType,
                    useWideViewPortAndOverviewMode = useWideViewPort,
                    leaderboardId = leaderboardId,
                    section = section,
                )
            )
        }

        // The games config id is tracked under GamesSettings only after every entry has been
        // parsed.
        val id = try {
            jsonObject.getString("id")
        } catch (e: JSONException) {
            null
        }
        if (id != null) {
            firebaseConfigAnalyticsTracker.trackIfChanged("GamesSettings", id)
        }
        return games
    }

    /**
     * A null string gives TimeSettings(); otherwise missing keys fall back to 60, 60 and 30 for
     * the time fields and -1 for the review hours.
     */
    internal fun parseTimeSettings(
        string: String?
    ): TimeSettings {
        if (string == null) return TimeSettings()
        val jsonObject = JSONObject(string)
        val id = try {
            jsonObject.getString("id")
        } catch (e: JSONException) {
            null // Если id еще нет в Firebase
        }
        val allTimeInGame = jsonObject.optLong("all_time_in_game", 60)
        val lastTimeInGame = jsonObject.optLong("last_time_in_game", 60)
        val timeToShowGpReview = jsonObject.optLong("time_to_show_gp_review", 30)
        val showGpReviewAfterHours = jsonObject.optInt("show_gp_review_at_least_after_hours", -1)

        return TimeSettings(
            allTimeInGame = allTimeInGame,
            lastTimeInGame = lastTimeInGame,
            timeToShowGpReview = timeToShowGpReview,
            showGpReviewAfterHours = showGpReviewAfterHours,
            id = id,
        )
    }

    /**
     * All four keys are required, and a missing one throws JSONException, while a null string
     * gives null.
     */
    internal fun parseRatingPopup(
        string: String?
    ): OfflineGamesInterstitial? {
        if (string == null) return null
        val jsonObject = JSONObject(string)
        return OfflineGamesInterstitial(
            version = jsonObject.getInt("version"),
            showDailyLimit = jsonObject.getInt("show_daily_limit"),
            url = jsonObject.getString("url"),
            actionUrl = jsonObject.getString("action_url")
        )
    }

    /**
     * Reads the value RemoteConfigSyncAction stores from TimeSettings, with the same default of 60
     * that parseTimeSettings uses.
     */
    fun getLastTimeInGame(): Long {
        return preferences.getLong("last_time_in_game", 60)
    }

    /**
     * The 1-second minimum fetch interval sends nearly every call to the server instead of reusing
     * a cached result. The Firebase tasks are not awaited, so this returns before the fetch
     * completes and results come only through the listeners.
     */
    suspend fun fetchAndActivateConfig() {
        mutex.lock()
        try {
            val remoteConfig = FirebaseRemoteConfig.getInstance()
            remoteConfig.setConfigSettingsAsync(
                FirebaseRemoteConfigSettings.Builder()
                    .setMinimumFetchIntervalInSeconds(1L)
                    .build()
            )
            remoteConfig.ensureInitialized()
            FirebaseRemoteConfig.getInstance().fetchAndActivate()
                .addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        coroutineScope.launch(Dispatchers.Default) {
                            // A HashMap copy of getAll() is handed over, so parsing works on a
                            // snapshot separate from the live config.
                            parseRemoteConfig(HashMap(FirebaseRemoteConfig.getInstance().getAll()))
                        }
                    }
                    // Set on any completion, including failure, so it marks that a fetch finished,
                    // not that it succeeded.
                    initialized = true
                }
                .addOnFailureListener(
                    FetchFailureListener(
                        this
                    )
                )
        } finally {
            // Released in finally so an exception during setup cannot leave later callers
            // suspended on lock.
            mutex.unlock()
        }
    }
}
