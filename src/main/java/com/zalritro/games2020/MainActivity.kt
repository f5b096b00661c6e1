/*
 * Runs the main game catalogue screen: a tabbed three-column grid of games, where a tap may show
 * an interstitial before starting GameActivity with the chosen game's URL and title. Around that
 * it runs one-time prompts: the consent dialog, a custom star rating, the Google Play review, and
 * a "present" that turns ads off for 30 minutes. It also sets up ad banners, tracks connectivity,
 * creates a notification channel and schedules a daily alarm. Prompt state lives in SaveLoadData
 * keys and one "settings" preference file. Session-wide flags such as isDisableAds and
 * timePlayedInLastGame sit in the companion object, so other screens can read and change them.
 * onCreate must build analytics, views and SaveLoadData before any check or prompt method runs.
 */
package com.zalritro.games2020

import android.app.AlarmManager
import android.app.AlertDialog
import android.app.Dialog
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.net.NetworkRequest
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.text.method.LinkMovementMethod
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.RemoteViews
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.android.billingclient.api.PurchasesUpdatedListener
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayout
import com.google.android.material.textfield.TextInputLayout
import com.google.android.play.core.assetpacks.AssetPackLocation
import com.google.android.play.core.assetpacks.AssetPackManager
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.Gson
import com.talraro.core.api.HBSDK
import com.zalritro.games2020.ads.ui.AdInterstitialFragment
import com.facebook.FacebookSdk
import app.games.helpers.AdGameItem
import app.games.helpers.AlarmReceiver
import app.games.helpers.Analytics
import app.games.helpers.GameDialog
import app.games.helpers.GameEntry
import app.games.helpers.GameItem
import app.games.helpers.GooglePlayBilling
import app.games.helpers.NetworkChecker
import app.games.helpers.NetworkState
import app.games.helpers.NetworkStateCallback
import app.games.helpers.ReviewCallback
import app.games.helpers.SaveLoadData
import app.games.helpers.ServerHolder
import app.games.helpers.ads.manager.AdsManager
import app.games.helpers.ads.manager.ActivityCallback
import app.logging.Logger
import java.io.File
import java.io.IOException
import java.util.Calendar
import java.util.Objects
import java.util.Random
import nl.dionsegijn.konfetti.KonfettiView
import nl.dionsegijn.konfetti.models.Shape
import nl.dionsegijn.konfetti.models.Size
import org.apache.commons.io.FilenameUtils
import org.json.JSONObject

/**
 * Implements GameAdapter.ItemClickListener so grid taps arrive in click. It also implements
 * ActivityCallback; onCreate registers it as adsManager.mainListener, so AdsManager can call
 * openGameScreen and addMarginToInAppButton back on this instance.
 */
class MainActivity : AppCompatActivity(), GameAdapter.ItemClickListener, ActivityCallback {
    /**
     * Used as the channel ID in createNotificationChannel and again in CreateNotification's
     * builder. The two must stay equal, or notifications built here target a channel that was
     * never created on API 26 and above.
     */
    var channelName = "main_channel"
    private var channelDescription = "channel_description"
    private val gdApi = "https://catalog.api.gamedistribution.com/api/v1.0/rss/All/?subType=all&type=all&mobile=1&rewarded=all&page=1&format=json&amount="
    private val countParseGames = "51"
    private val stopTags = arrayOf("#slot", "#slotmachine", "slots", "slot")
    var builder: NotificationCompat.Builder? = null
    private lateinit var checkNetwork: NetworkChecker
    private var networkCallback: ConnectivityManager.NetworkCallback? = null
    var notificationManager: NotificationManagerCompat? = null
    private var isFromLocalPush: Boolean? = false
    private var reviewManager: ReviewManager? = null
    private var reviewInfoGP: Task<ReviewInfo>? = null
    /**
     * Assigned only inside the successful review-request callbacks of RequestReviewFlow or
     * ShowRateUsGP. Reading it earlier throws UninitializedPropertyAccessException, which is why
     * ShowGPReviewFlow first checks isReviewRequestReady.
     */
    private lateinit var reviewInfo: ReviewInfo
    /**
     * Copies isFromLocalPush at construction, so it starts false. Only a successful
     * RequestReviewFlow callback sets it to true.
     */
    private var isReviewRequestReady: Boolean? = isFromLocalPush

    /**
     * Holds the last star value tapped in the custom rating dialog, from 1 to 5. It stays 0 until
     * a star listener runs. The field lives on the activity, so a later dialog starts with the
     * previous value.
     */
    var rateUsNumStars: Int? = 0

    private lateinit var inappActionBtn: ExtendedFloatingActionButton
    private lateinit var tabLayout: TabLayout
    /**
     * Screen width in pixels, captured once in onCreate.
     */
    private var widthWindowInt = 0
    private lateinit var progressBar: ProgressBar

    private var mFirebaseAnalytics: FirebaseAnalytics? = null
    private var termsTextAgreement: TextView? = null

    private var iapLayoutSubMonthBtn: LinearLayout? = null
    private var termsTextSubLayout: TextView? = null
    private var linearLayoutMain: LinearLayout? = null
    private var mDialog: ProgressDialog? = null

    // UI блок для iap sub month
    private var iapLinearLayout: LinearLayout? = null
    private var mainLinearLayout: RelativeLayout? = null
    private var mainActivityLinearLayoutMain: LinearLayout? = null

    private var iapLayoutCancelTermsTextView: TextView? = null
    private var iapLayoutTitleFirstText: TextView? = null
    private var iapLayoutTitleSecondText: TextView? = null
    private var iapBtnSecondLineText: TextView? = null

    private var termsTextSubLayoutScroll: TextView? =  null

    private var backgroundOverlay: FrameLayout? = null
    private var presentNoAdsBlock: CardView? = null
    private var presentNoAdsBtn: Button? = null

    var imageView: ImageView? = null

    var gamesParseDataList: List<GameEntry>? = null
    /**
     * Filled by ButterKnife.bind in onCreate. RefreshGamesList touches it, so bind must run first,
     * and it does.
     */
    @BindView(R.id.recycler_view)
    lateinit var recyclerView: RecyclerView
    lateinit var adapter: GameAdapter
    private lateinit var dialog: GameDialog
    /**
     * Both context fields are set to the activity itself in onCreate. This one is what gets passed
     * to HBSDK.setGDPRLevel, AdsManager and ContextCompat colour lookups.
     */
    private var context: Context? = null
    var mContext: Context? = null
    var saveLoadDataFromFile: SaveLoadData? = null
    var analytics: Analytics? = null

    private var googlePlayBilling: GooglePlayBilling? = null
    private var adsManager: AdsManager? = null

    private var isClickedOnRewarded = false

    /**
     * Holds the most recently tapped game until openGameActivity needs it. openGameActivity may
     * run right away or later through openGameScreen, and does nothing if either value is null.
     */
    private var gameUrlToOpen: String? = null
    private var gameTitleToOpen: String? = null

    var loadingDialog: Dialog? = null

    private var assetPackManager: AssetPackManager? = null

    private lateinit var purchasesUpdatedListener: PurchasesUpdatedListener

    private var popupClickGame: Dialog? = null

    /**
     * Passed to GameAdapter to pick which list to show. It also decides whether the no-connection
     * banner may appear: only ONLINE can trigger it.
     */
    enum class GamesListMode{
        OFFLINE,
        DOWNLOADED,
        ONLINE,
        EMPTY
    }

    // Определение AB тестов
    private fun ABIconTitleGame() {
        // Created here because ABPaoPao reads it immediately. onCreate later replaces it with a
        // fresh instance and calls load on that one.
        saveLoadDataFromFile = SaveLoadData(applicationContext)

        ABPaoPao()
    }

    // Определение AB теста для PaoPaoLabel
    private fun ABPaoPao() {
        // A stored 0 counts as "no group yet". nextInt(3) yields 0 to 2, so groupAB is 1 to 3 and
        // the saved value is never 0 again. Assignment and its ABGroup event therefore happen once
        // per install; a roll of 2, for example, saves 2 and logs PaoPao=2. analytics must already
        // exist, and onCreate sets it before calling ABIconTitleGame.
        if(saveLoadDataFromFile!!.loadInt("ab_paopao_test_1") == 0) {
            val groupAB = Random().nextInt(3) + 1
            saveLoadDataFromFile!!.saveInt("ab_paopao_test_1", groupAB)
            val aBGroup = Bundle()
            aBGroup.putString("PaoPao", groupAB.toString())
            analytics!!.logEvent("ABGroup", aBGroup)
        }
    }

    /**
     * ActivityCallback entry point. It starts the game stored in gameUrlToOpen and
     * gameTitleToOpen, the same path OpenGame takes when no interstitial is shown.
     */
    override fun openGameScreen() {
        openGameActivity()
    }

    private fun ShowFloatingButtonInapp() {
        inappActionBtn.show()
    }

    private fun HideFloatingButtonInapp() {
        inappActionBtn.hide()
    }

    /**
     * ActivityCallback entry point that forwards to the private margin helper.
     */
    override fun addMarginToInAppButton() {
        addMarginToFloatingInAppButton()
    }

    /**
     * All three conditions must hold. First, the custom rating is 4 or 5, or 0; 0 is both "never
     * rated" and the value written when the rating dialog is cancelled. Second, the total play
     * counter is above 600. Third, the last-game counter is above 180 or exactly 1, the
     * companion's start value before any game opens. Example: rating 0, total 700, last 200
     * passes; rating 2 fails whatever the times. Each loadInt result is force-unwrapped, so a null
     * there throws.
     */
    private fun CheckPresentNoAds() {
        // Проверка условий для вывода Present NoAds (на основе Рейтинга и игрового времени)
        if ((saveLoadDataFromFile!!.loadInt("custom_rating")!! > 3 || saveLoadDataFromFile!!.loadInt("custom_rating") == 0)&& saveLoadDataFromFile!!.loadInt("time_played_in_all_games")!! > 600 && (timePlayedInLastGame!! > 180 || timePlayedInLastGame == 1)) {
            Log.d("REVIEW", "CheckPresentNoAds")
            // The shown flag is written by ShowPresentNoAdsPopup itself, which limits this popup
            // to once per install.
            if(!saveLoadDataFromFile!!.loadBoolean("is_allready_showed_present_noads")){

                ShowPresentNoAdsPopup()
            }
        }
    }

    /**
     * Shows the overlay and card, fires a konfetti burst, and marks the popup as shown at the end.
     * That mark is set whether or not the button is ever tapped, so the popup cannot reappear on
     * later resumes.
     */
    private fun ShowPresentNoAdsPopup() {
        // Выводим сообщение о Present NoAds
        // Пользователь подтверждает (Нажимает на кнопку)
        // Сохраняем время (+ 30 минут) SaveLoadData : time_end_present_no_ads
        // Выставляем SaveLoadData : is_allready_showed_present_noads = true

        val presentNoAdsShowInfo = Bundle()
        presentNoAdsShowInfo.putString("PlayInGames10Min_LastPlay3Min", "Show")
        analytics!!.logEvent("ShowPresentNoAds", presentNoAdsShowInfo)

        presentNoAdsBlock = findViewById(R.id.noads_present_block)
        backgroundOverlay = findViewById(R.id.background_overlay)
        presentNoAdsBtn = findViewById(R.id.noads_present_btn)

        backgroundOverlay!!.visibility = View.VISIBLE
        presentNoAdsBlock!!.visibility = View.VISIBLE

        // Hides the overlay and card, then runs three steps in order. It stores the 30-minute end
        // time for later launches, sets isDisableAds for this session, and tries the Play review
        // only if one was fetched earlier.
        presentNoAdsBtn!!.setOnClickListener {
            backgroundOverlay!!.visibility = View.GONE
            presentNoAdsBlock!!.visibility = View.GONE

            SetTimeForPresentNoAds()

            DisableAds()

            ShowGPReviewFlow()

            val presentNoAdsCloseInfo = Bundle()
            presentNoAdsCloseInfo.putString("PlayInGames10Min_LastPlay3Min", "Close")
            analytics!!.logEvent("ShowPresentNoAds", presentNoAdsCloseInfo)

        }

        // The emitter spans x from -50 to screen width + 50 at y = -50, a line just above the top
        // edge that overhangs each side by 50 px. stream(300, 1500L) emits 300 particles per
        // second for 1.5 seconds.
        val konfettiSize = resources.displayMetrics.widthPixels
        val konfettiView : KonfettiView = findViewById(R.id.fragment_main_konfetti)
        konfettiView.build().addColors(Color.YELLOW, Color.GREEN, Color.MAGENTA)
            .setDirection(0.0, 359.0)
            .setSpeed(0.2F, 0.3F)
            .setFadeOutEnabled(true)
            .setTimeToLive(1300L)
            .addShapes(Shape.Square, Shape.Circle)
            .addSizes(Size(12, 5f))
            .setPosition(-50f, konfettiSize + 50f, -50f, -50f)
            .stream(300, 1500L)

        saveLoadDataFromFile!!.saveBoolean("is_allready_showed_present_noads", true)
    }

    /**
     * Writes straight to the "settings" preference file rather than through SaveLoadData.
     * CheckTimeForPresentNoAds reads the same file and key, so both must change together. Example:
     * a tap at 12:00 stores the epoch millis of 12:30.
     */
    private fun SetTimeForPresentNoAds() {
        Log.d("Present", "SetTimeForPresentNoAds")
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.MINUTE, 30)
        val editor = saveLoadDataFromFile!!.context.getSharedPreferences("settings", 0).edit()
        editor.putLong("time_end_present_no_ads", calendar.timeInMillis)
        editor.apply()
    }

    /**
     * Handles three cases. If the end time is 0, the present never started and nothing happens. If
     * the end time is still in the future and not yet marked finished, ads are disabled for this
     * session. If it has passed, the finished flag is saved so later resumes skip the comparison.
     * Reaching the end time only records that flag; isDisableAds is left as it is.
     */
    private fun CheckTimeForPresentNoAds() {
        val endPresentTime = saveLoadDataFromFile!!.context.getSharedPreferences("settings", 0)
            .getLong("time_end_present_no_ads", 0L)
        val isComplete = saveLoadDataFromFile!!.loadBoolean("is_already_finish_present_no_ads")
        val date = Calendar.getInstance()
        val nowTime = date.timeInMillis
        Logger.tag("Present").log("$nowTime : this time")
        Logger.tag("Present").log("$endPresentTime : time end present")
        if (endPresentTime != 0L) {
            Logger.tag("Present").log("Timer present exist")
            // loadBoolean's result is force-unwrapped here, so a null would throw.
            if (!isComplete!!) {

                if(endPresentTime > nowTime) {
                    Logger.tag("Present").log("Disable Ads")
                    DisableAds()
                } else {
                    Logger.tag("Present").log("Already finish timer present")
                    saveLoadDataFromFile!!.saveBoolean("is_already_finish_present_no_ads", true)
                }
            }
        } else {
            Logger.tag("Present").log("No start timer present")
        }
    }

    /**
     * Sets the companion flag, which OpenGame and CreatFloatingButtonInapp read. Being static, it
     * lasts for the whole process unless CheckIsIapSubAdActivated sets it back to false.
     */
    private fun DisableAds() {
        isDisableAds = true
    }

    /**
     * Depends on RequestReviewFlow having succeeded earlier; otherwise it does nothing. The
     * completion listener runs on success or failure, so is_allready_googleplay_rate is saved
     * whenever the flow task finishes, whatever the user did.
     */
    private fun ShowGPReviewFlow() {
        if (isReviewRequestReady == true){
            val flow = reviewManager!!.launchReviewFlow(this, reviewInfo)
            flow.addOnCompleteListener {
                Log.d("REVIEW", "COMPLETE REVIEW GP")
                val type = Bundle()
                type.putString("PlayInGames60Min_LastPlay3Min", "Complete")
                analytics!!.logEvent("RatingGooglePlay", type)
                saveLoadDataFromFile!!.saveBoolean("is_allready_googleplay_rate", true)
            }
        }
    }

    /**
     * Pre-fetches a ReviewInfo so ShowGPReviewFlow can launch the review later without waiting. On
     * success it fills reviewInfoGP, reviewInfo and the ready flag together.
     */
    private fun RequestReviewFlow() {
        Log.d("REVIEW", "START REVIEW GP")
        val context: Context = applicationContext ?: this
        val originalManager: ReviewManager = ReviewManagerFactory.create(context)
        reviewManager = originalManager

        originalManager.requestReviewFlow().addOnCompleteListener { request ->
            if (request.isSuccessful) {
                Log.d("REVIEW", "REQUEST REVIEW FLOW FINISH")
                reviewInfoGP = request
                isReviewRequestReady = true
                reviewInfo = request.result
                reviewManager!!.requestReviewFlow()
            }
        }
    }

    /**
     * Marks the popup as shown before displaying it, so onCreate shows it only on first launch.
     * Selecting the settings tab can open it again. The dialog cannot be cancelled by back or by
     * touching outside, so only the OK button closes it.
     */
    private fun ShowPopupTermsAgreement() {
        saveLoadDataFromFile!!.saveBoolean("showedGDPRPopup", true)
        val termsWindow = Dialog(this)

        termsWindow.setContentView(R.layout.terms_agreement)
        termsWindow.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        termsWindow.setCancelable(false)
        termsWindow.setCanceledOnTouchOutside(false)
        // Applies to the activity window, not to the dialog; the two lines above cover the dialog.
        setFinishOnTouchOutside(false)

        val gdpr_ok_btn = termsWindow.findViewById<Button>(R.id.gdpr_ok_btn)
        // A checked box stores both consent flags as true, sets HBSDK level 0 and enables Facebook
        // advertiser-ID collection. An unchecked box stores false, sets level 1 and disables
        // collection. Either way a UserSettings event records "TRUE" or "FALSE", and the stored
        // flags are reapplied by CheckPrivacyFlag on later launches.
        gdpr_ok_btn.setOnClickListener {
            val type = Bundle()
            if (termsWindow.findViewById<CheckBox>(R.id.checkBox_hb_gdpr).isChecked) {
                saveLoadDataFromFile!!.saveBoolean("TalraRoGDPR", true)
                saveLoadDataFromFile!!.saveBoolean("FacebookAdvertisingId", true)

                HBSDK.setGDPRLevel(context, 0)
                FacebookSdk.setAdvertiserIDCollectionEnabled(true)

                type.putString("GDPR", "TRUE")

            } else {
                saveLoadDataFromFile!!.saveBoolean("TalraRoGDPR", false)
                saveLoadDataFromFile!!.saveBoolean("FacebookAdvertisingId", false)

                HBSDK.setGDPRLevel(context, 1)
                FacebookSdk.setAdvertiserIDCollectionEnabled(false)

                type.putString("GDPR", "FALSE")
            }

            analytics!!.logEvent("UserSettings", type)

            termsWindow.cancel()
        }

        val textView = TextView(context)
        val txtTermsAgreementClick = termsWindow.findViewById<TextView>(R.id.clickable_text_policy)
        // The view gets link movement handling, and its click listener opens the policy page in a
        // browser through ACTION_VIEW.
        txtTermsAgreementClick.movementMethod = LinkMovementMethod.getInstance()
        txtTermsAgreementClick.setOnClickListener {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse("https://policy.example/privacy_policy.html")
            startActivity(intent)
        }

        termsWindow.show()
    }

    /**
     * Runs on launches after consent has been recorded. It only switches things on: a stored false
     * leads to no call at all, so the SDKs keep their own defaults for this process.
     */
    private fun CheckPrivacyFlag() {
        if (saveLoadDataFromFile!!.loadBoolean("TalraRoGDPR")) {
            HBSDK.setGDPRLevel(context, 0)
        }

        if (saveLoadDataFromFile!!.loadBoolean("FacebookAdvertisingId")) {
            FacebookSdk.setAdvertiserIDCollectionEnabled(true)
        }
    }

    /**
     * Runs once from onCreate. It needs a custom rating of 4 or 5, total play above 900, the last
     * game above 180 or exactly 1, and no earlier Play rating. Example: rating 5, total 1000,
     * last-game counter still 1 shows the review; the same with total 800 does not.
     */
    private fun CheckRateUsGP() {
        Log.d("REVIEW", "CHECK REVIEW GP")
        // Определить условие первого попапа Google Play Review
        // SaveLoadData : custom_rating >= 4
        // SaveLoadData : time_played_in_all_games > 900

        if (saveLoadDataFromFile!!.loadInt("custom_rating")!! > 3) {

            if (saveLoadDataFromFile!!.loadInt("time_played_in_all_games")!! > 900){

                if (timePlayedInLastGame!! > 180 || timePlayedInLastGame == 1){
                    Log.d("REVIEW", "SHOW REVIEW GP")
                    if(!saveLoadDataFromFile!!.loadBoolean("is_allready_googleplay_rate")) {
                        ShowRateUsGP()
                    }
                }
            }
        }
    }

    /**
     * Runs on every resume. It shows the star dialog after total play passes 600 and the last game
     * is above 180 or exactly 1. ShowRateUsCustom sets the flag checked here, so the dialog
     * appears at most once per install.
     */
    private fun CheckRateUsCustom() {
        // Определить условие первого попапа Custom Rating
        // SaveLoadData : is_allready_custom_rate = false
        // SaveLoadData : time_played_in_all_games > 600
        if (!saveLoadDataFromFile!!.loadBoolean("is_allready_custom_rate")) {
            if (saveLoadDataFromFile!!.loadInt("time_played_in_all_games")!! > 600){

                if (timePlayedInLastGame!! > 180 || timePlayedInLastGame == 1){

                    ShowRateUsCustom()
                }
            }
        }
    }

    private fun ShowRateUsCustom() {
        // Диалог оценки игры: выбор звёзд, отзыв и отправка в аналитику

        val dialogCustomRate = Dialog(this)
        dialogCustomRate.setContentView(R.layout.rate_us_custom)
        dialogCustomRate.show()
        // Saved as soon as the dialog opens, so cancelling also counts as rated and the dialog is
        // not offered again.
        saveLoadDataFromFile!!.saveBoolean("is_allready_custom_rate", true)

        // Cancelling stores custom_rating 0. CheckPresentNoAds treats 0 like a high rating, while
        // CheckRateUsGP requires more than 3 and so never follows a cancel.
        dialogCustomRate.setOnCancelListener {
            Log.d("RATE_US", "CLOSED")
            val customRating = Bundle()
            customRating.putString("PlayInGames10Min_LastPlay3Min", "Close")
            analytics!!.logEvent("RatingCustom", customRating)
            saveLoadDataFromFile!!.saveInt("custom_rating", 0)
            analytics!!.trackEvent("AE_10MinCustomRating")
        }

        val sendBtn = dialogCustomRate.findViewById<Button>(R.id.btn_send_rate_us)
        val star1 = dialogCustomRate.findViewById<Button>(R.id.star_1)
        val star2 = dialogCustomRate.findViewById<Button>(R.id.star_2)
        val star3 = dialogCustomRate.findViewById<Button>(R.id.star_3)
        val star4 = dialogCustomRate.findViewById<Button>(R.id.star_4)
        val star5 = dialogCustomRate.findViewById<Button>(R.id.star_5)
        val feedback = dialogCustomRate.findViewById<TextInputLayout>(R.id.text_input_feedback)

        sendBtn.setOnClickListener {

            // The feedback text goes only into the JSON event, keyed by the star count. Four stars
            // with text "nice" gives {"PlayInGames10Min_LastPlay3Min":{"4":"nice"}}. The Firebase
            // event carries just the number.
            val text = feedback.editText!!.text.toString()
            Log.d("RATE_US", "STARS : $rateUsNumStars")


            val customRating = Bundle()
            customRating.putInt("PlayInGames10Min_LastPlay3Min", rateUsNumStars!!)
            analytics!!.logJsonEvent("RatingCustom", JSONObject().put("PlayInGames10Min_LastPlay3Min",
                JSONObject().put(rateUsNumStars.toString(), text)).toString())
            FirebaseAnalytics.getInstance(analytics!!.context).logEvent("RatingCustom", customRating)
            analytics!!.trackEvent("AE_10MinCustomRating")

            // The stored value decides later prompts: 4 or 5 allows the Play review and the
            // present, while 1 to 3 blocks both.
            saveLoadDataFromFile!!.saveInt("custom_rating", rateUsNumStars!!)

            dialogCustomRate.dismiss()
        }

        // Each star listener fills every star up to its own with star2 and the rest with star,
        // stores its number, and reveals the send button and feedback field. Tapping star3, for
        // example, fills stars 1 to 3 and sets rateUsNumStars to 3.
        star1.setOnClickListener {
            star1.setBackgroundResource(R.drawable.star2)
            star2.setBackgroundResource(R.drawable.star)
            star3.setBackgroundResource(R.drawable.star)
            star4.setBackgroundResource(R.drawable.star)
            star5.setBackgroundResource(R.drawable.star)
            rateUsNumStars = 1
            sendBtn.visibility = View.VISIBLE
            feedback.visibility = View.VISIBLE
        }
        star2.setOnClickListener {
            star1.setBackgroundResource(R.drawable.star2)
            star2.setBackgroundResource(R.drawable.star2)
            star3.setBackgroundResource(R.drawable.star)
            star4.setBackgroundResource(R.drawable.star)
            star5.setBackgroundResource(R.drawable.star)
            rateUsNumStars = 2
            sendBtn.visibility = View.VISIBLE
            feedback.visibility = View.VISIBLE
        }
        star3.setOnClickListener {
            star1.setBackgroundResource(R.drawable.star2)
            star2.setBackgroundResource(R.drawable.star2)
            star3.setBackgroundResource(R.drawable.star2)
            star4.setBackgroundResource(R.drawable.star)
            star5.setBackgroundResource(R.drawable.star)
            rateUsNumStars = 3
            sendBtn.visibility = View.VISIBLE
            feedback.visibility = View.VISIBLE
        }
        star4.setOnClickListener {
            star1.setBackgroundResource(R.drawable.star2)
            star2.setBackgroundResource(R.drawable.star2)
            star3.setBackgroundResource(R.drawable.star2)
            star4.setBackgroundResource(R.drawable.star2)
            star5.setBackgroundResource(R.drawable.star)
            rateUsNumStars = 4
            sendBtn.visibility = View.VISIBLE
            feedback.visibility = View.VISIBLE
        }
        star5.setOnClickListener {
            star1.setBackgroundResource(R.drawable.star2)
            star2.setBackgroundResource(R.drawable.star2)
            star3.setBackgroundResource(R.drawable.star2)
            star4.setBackgroundResource(R.drawable.star2)
            star5.setBackgroundResource(R.drawable.star2)
            rateUsNumStars = 5
            sendBtn.visibility = View.VISIBLE
            feedback.visibility = View.VISIBLE
        }
    }

    /**
     * Unlike ShowGPReviewFlow, this requests a ReviewInfo and launches the flow in the same
     * callback, so nothing has to be fetched beforehand. The outcome is handed to ReviewCallback;
     * a failed request is only logged.
     */
    private fun ShowRateUsGP() {
        Log.d("REVIEW", "START REVIEW GP")
        val context: Context = applicationContext ?: this
        val originalManager: ReviewManager = ReviewManagerFactory.create(context)
        reviewManager = originalManager

        val request = originalManager.requestReviewFlow()
        request.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                // We can get the ReviewInfo object
                reviewInfo = task.result
                reviewManager!!.requestReviewFlow()
                val flow = reviewManager!!.launchReviewFlow(this@MainActivity, reviewInfo)
                flow.addOnCompleteListener(ReviewCallback(this@MainActivity))
            } else {
                Log.d("Review_log", "Review Error")
            }
        }
    }

    /**
     * Opens the store listing through ACTION_VIEW in whichever app handles the link.
     */
    private fun openUrl() {
        val menu_home_intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.puzzlegame"))
        startActivity(menu_home_intent)
    }

    private fun InitializeGooglePlayBilling() {
        throw NullPointerException()
    }

    /**
     * Requests the messaging token; the completion listener does nothing with the result.
     */
    private fun InitializeFCM() {
        FirebaseMessaging.getInstance().token
                .addOnCompleteListener(object : OnCompleteListener<String> {
                    override fun onComplete(task: Task<String>) {
                    }
                })
    }

    /**
     * Channels exist only on API 26 and above, so older devices skip straight to the log. The
     * channel is created with ID channelName and high importance; its visible name is then
     * replaced with "Channel Name" before registration. Registering the same ID again on a later
     * launch updates the existing channel instead of adding another.
     */
    private fun createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val importance = NotificationManager.IMPORTANCE_HIGH
            val channel = NotificationChannel(channelName, "ReminderChannel", importance)
            channel.name = "Channel Name"
            channel.description = channelDescription
            val notificationManager = getSystemService(NotificationManager::class.java)
            notificationManager.createNotificationChannel(channel)
        }
        Log.d("PUSH_NOTIF", "CREATE CHANNEL")
    }

    fun pendingIntent() {
        Log.e("PUSH_NOTIF", "CLICK ON NOTIF")
        val intent = Intent(this, MainActivity::class.java)
        PendingIntent.getActivity(this, 0, intent, 0)
    }

    /**
     * Takes the current time, adds one day and sets the hour to 13, keeping minutes and seconds.
     * Example: called at 09:42:10 yields 13:42:10 the next day. The same request code and intent
     * give the same PendingIntent each time, so every onCreate replaces the pending alarm rather
     * than adding one. RTC_WAKEUP wakes the device for it.
     */
    private fun setAlarmNotification() {
        val alarmManager = getSystemService(ALARM_SERVICE) as AlarmManager
        val intent = Intent(this, AlarmReceiver::class.java)
        val pendingIntent = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.DATE, 1)
        calendar[Calendar.HOUR_OF_DAY] = 13
        alarmManager.setExact(AlarmManager.RTC_WAKEUP, calendar.timeInMillis, pendingIntent)
        Log.d("PUSH_NOTIF", "SET ALARM")
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.menu_main, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Menu item action0 opens SettingsActivity; every other item goes to the default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId

        return if (id == R.id.action0) {
            startActivity(Intent(this, SettingsActivity::class.java))
            true
        } else super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()

        val state = MyApplication.appState
        Log.d("Activity", "Stop")
    }

    /**
     * Runs on every return to this screen, including back from a game, so the rating, present and
     * timer checks see the latest play counters. isMainActivityActive stays true from here until
     * onStop.
     */
    override fun onResume() {
        super.onResume()
        val state = MyApplication.appState
        Log.d("Activity", "Resume")
        CheckRateUsCustom()
        CheckPresentNoAds()
        CheckTimeForPresentNoAds()
        Logger.tag("CHECK_STATUS").log("ON RESUME")

        Log.d("Activity_log", "Main Activity Resume")
        isMainActivityActive = true
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
        isMainActivityActive = false
        Log.d("Activity_log", "Main Activity Stop")
    }

    /**
     * While the interstitial fragment flag is true, back presses are only logged, which keeps the
     * ad fragment on screen. Otherwise the activity finishes and its task is moved to the
     * background.
     */
    override fun onBackPressed() {
        if (isAdInterstitialFragmentActive == true) {
            Log.i("fragment_debug", "BACK PRESSED")
        } else {
            finish()
            moveTaskToBack(true)
        }
    }

    /**
     * Resets the last-game counter to 0 and logs a GameClick event. It then records the game in
     * the downloaded list and stores its URL and title. With ads enabled and a loaded
     * interstitial, the ad is shown and openGameActivity is not called here. In every other case
     * the game starts immediately.
     */
    private fun OpenGame(gamePosition: String?, game: GameItem) {
        val isOnline = if (checkNetwork.isConnected()) {
            "Device Online"
        } else {
            "Device Offline"
        }

        timePlayedInLastGame = 0

        val gameInfo = Bundle()
        gameInfo.putString("GameTitle", game.title)
        gameInfo.putString("GamePosition", gamePosition)
        // The key itself is "Device Online" or "Device Offline", with the game title as its value,
        // so online and offline taps appear as different parameters.
        gameInfo.putString(isOnline, game.title)
        analytics!!.logEvent("GameClick", gameInfo)

        addGameToDownloadedList(game)

        gameUrlToOpen = game.url
        gameTitleToOpen = game.title

        if (!isDisableAds!!) {
            if (AdsManager.hbInterstitial != null) {
                if (AdsManager.hbInterstitial!!.isAdReady) {
                    adsManager!!.showInterstitial(this, AdsManager.hbInterstitial, "")
                } else {
                    openGameActivity()
                }
            } else {
                openGameActivity()
            }

        } else {
            openGameActivity()
        }
    }

    /**
     * Taps on AdGameItem entries are ignored. Any other item is force-unwrapped, so a null game
     * throws.
     */
    override fun click(gamePosition: String?, game: GameItem?) {
        if (game !is AdGameItem) {
            OpenGame(gamePosition, game!!)
        }
    }

    /**
     * Returns true for the first three calls per install and counts each one. Stored values 0, 1
     * and 2 return true and save 1, 2 and 3; once 3 is stored, every call returns false without
     * writing.
     */
    private fun IsShowPopupClickGame(): Boolean {
        val showedTimesGame = saveLoadDataFromFile!!.loadInt("timesOpenGame")
        if(showedTimesGame!! < 3) {
            saveLoadDataFromFile!!.saveInt("timesOpenGame", showedTimesGame + 1)
            return true
        } else {
            return false
        }
    }

    /**
     * Builds a transparent-background dialog whose play button opens the game through OpenGame and
     * then cancels the dialog.
     */
    private fun ShowPopupClickGame(gamePosition: String, game: GameItem) {
        popupClickGame = Dialog(this)
        popupClickGame!!.setContentView(R.layout.dialog_out_game)
        popupClickGame!!.window!!.setBackgroundDrawable(
            ColorDrawable(
                Color.TRANSPARENT))
        val dialogOpenGame = popupClickGame!!.findViewById<Button>(R.id.btn_dialog_play_game)

        dialogOpenGame.setOnClickListener {
            OpenGame(gamePosition, game)
            popupClickGame!!.cancel()
        }
        popupClickGame!!.show()
    }

    /**
     * The order of setup matters. analytics must exist before ABIconTitleGame, setContentView
     * before any findViewById, and ButterKnife.bind before RefreshGamesList. SaveLoadData must be
     * loaded before CheckRateUsGP and the consent check. The tabs must be found before
     * CreateTabLayout.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        Log.d("activity_log", "Main Activity")

        context = this
        mContext = this

        analytics = Analytics(applicationContext)
        adsManager = AdsManager(applicationContext)

        ABIconTitleGame()

        PACKAGE_NAME = applicationContext.packageName

        setContentView(R.layout.activity_main)

        iapLinearLayout = findViewById(R.id.iap_linear_layout)
        mainLinearLayout = findViewById(R.id.main_linear_layout)
        mainActivityLinearLayoutMain = findViewById(R.id.mainActivity_linearLayout_main)

        iapLayoutCancelTermsTextView = findViewById(R.id.iap_layout_cancel_anytime) // Cancel anytime text
        iapLayoutTitleFirstText = findViewById(R.id.iap_layout_main_title_first_line)
        iapLayoutTitleSecondText = findViewById(R.id.iap_layout_main_title_second_line)
        iapBtnSecondLineText = findViewById(R.id.iap_layout_button_second_line)

        // Cached in the companion so SetPriceTextIapSub1Month can build its button and terms text.
        priceIapSubMonth = getString(R.string.iap_sub_month_product_price)


        iapLayoutSubMonthBtn = findViewById(R.id.iap_layout_button) // Activate Button
        termsTextSubLayout = findViewById(R.id.terms_text_sub_layout) // Privacy policy and terms
        termsTextSubLayoutScroll = findViewById(R.id.terms_text_sub_scroll)
        linearLayoutMain = findViewById(R.id.mainActivity_linearLayout_main)

        // Relies on termsTextSubLayout having been found a few lines above; its force-unwrap would
        // throw otherwise.
        CreateListenerIapSubTerms()

        progressBar = findViewById(R.id.loading_spinner)

        inappActionBtn = findViewById(R.id.inappbutton)

        tabLayout = findViewById(R.id.tab_layout)

        widthWindowInt = resources.displayMetrics.widthPixels

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this)

        ButterKnife.bind(this, window.decorView)

        val context = applicationContext
        checkNetwork = NetworkChecker(context)
        Log.d("Network tag", "Check Network")
        // On API 24 and above, a default-network callback keeps the shared network state current
        // and is stored in networkCallback for onDestroy to unregister. Below 24 only a single
        // snapshot is taken. With no active network, activeNetworkInfo is null and the
        // force-unwrap throws, which the catch turns into "not connected".
        try {
            val cm = context.getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
            NetworkRequest.Builder()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                val callback = NetworkStateCallback(checkNetwork)
                cm.registerDefaultNetworkCallback(callback)
                networkCallback = callback
            } else {
                val activeNetworkState = cm.activeNetworkInfo
                NetworkState.isConnected = activeNetworkState!!.isConnected
                Log.d("Network_tag", "Check Network is " + NetworkState.isConnected)
                Log.d("Network_tag", "Check Network is " + activeNetworkState.isConnected)
            }
        } catch (e: Exception) {
            NetworkState.isConnected = false
        }

        // Replaces the instance made in ABIconTitleGame; load is called only on this one, before
        // any check reads it.
        saveLoadDataFromFile = SaveLoadData(applicationContext)

        saveLoadDataFromFile!!.load()


        // Creates or reloads the banner and interstitial before the first game tap can ask for
        // them.
        CreateHBAds()

        CheckRateUsGP()

        getString(R.string.main_activity_text)

        RefreshGamesList(GamesListMode.OFFLINE)

        CreateTabLayout()

        InitializeFCM()

        createNotificationChannel()
        setAlarmNotification()

        Logger.tag("CHECK_STATUS").log("ON CREATE")

        adsManager!!.mainListener = this

        supportActionBar!!.hide()

        // On first launch the consent dialog appears, and its button applies the SDK settings. On
        // later launches the stored choices are reapplied silently.
        if (!saveLoadDataFromFile!!.loadBoolean("showedGDPRPopup")) {
            ShowPopupTermsAgreement()
        } else {
            CheckPrivacyFlag()
        }
    }

    /**
     * Starts a two-second timer that logs the whole seconds remaining on each one-second tick and
     * "done!" when it finishes.
     */
    private fun CountDownTime() {
        object : CountDownTimer(2000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                Log.i("Tag", "seconds remaining: " + millisUntilFinished / 1000)
            }

            override fun onFinish() {
                Log.i("Tag", "done!")
            }
        }.start()
    }

    /**
     * The path is the app's external files directory, a slash, then parentPath and folderName
     * joined directly, so parentPath must carry its own trailing slash. Example: "games/" and
     * "pack" give .../games/pack. mkdir creates only the last level and returns false without
     * throwing if the parent is missing.
     */
    private fun CreateFolder(folderName: String, parentPath: String) {
        val folder = File("${getExternalFilesDir(null)}/$parentPath$folderName")
        if (!folder.exists()) {
            folder.mkdir()
        }
    }

    // Абсолютный путь к файлу внутри asset pack, либо null если пак недоступен
    private fun GetAbsoluteAssetPath(assetPack: String, relativeAssetPath: String): String? {
        // getPackLocation returns null while the pack is not available, and the elvis operator
        // turns that into a null result. Otherwise the relative path is joined onto the pack's
        // assets directory.
        val assetPackPath: AssetPackLocation = assetPackManager!!.getPackLocation(assetPack) ?: return null
        return FilenameUtils.concat(assetPackPath.assetsPath(), relativeAssetPath)
    }

    /**
     * The banner appears only when both the device check and the caller's flag say there is no
     * connection. Below API 24 the device is queried directly; from 24 on, the shared network
     * state kept by the registered callback is read.
     */
    private fun DisplayWarningConnection(isConnect: Boolean) {

        // connectivity
        var isConnected = false
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            val connectivityManager = applicationContext.getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetwork = connectivityManager.activeNetworkInfo
            isConnected = connectivityManager.activeNetworkInfo != null && activeNetwork!!.isConnected
            Log.d("Network_tag", isConnected.toString())
        } else {
            isConnected = NetworkState.isConnected
        }

        if (!isConnected && !isConnect) {
            findViewById<View>(R.id.layout_no_connection).visibility = View.VISIBLE
            findViewById<View>(R.id.textview_no_connection).visibility = View.VISIBLE
        } else {
            findViewById<View>(R.id.layout_no_connection).visibility = View.GONE
            findViewById<View>(R.id.textview_no_connection).visibility = View.GONE
        }
    }

    /**
     * Only ONLINE mode can show the no-connection banner, and only when NetworkChecker reports no
     * connection. OFFLINE, DOWNLOADED and EMPTY lists always hide it, since they can be browsed
     * offline.
     */
    private fun DisplayTextConnectionProblem(isOfflineGamesShow: GamesListMode) {

        if (isOfflineGamesShow !== GamesListMode.DOWNLOADED &&
                isOfflineGamesShow !== GamesListMode.OFFLINE &&
                isOfflineGamesShow !== GamesListMode.EMPTY &&
                !checkNetwork.isConnected()) {
            findViewById<View>(R.id.layout_no_connection).visibility = View.VISIBLE
            findViewById<View>(R.id.textview_no_connection).visibility = View.VISIBLE
        } else {
            findViewById<View>(R.id.layout_no_connection).visibility = View.GONE
            findViewById<View>(R.id.textview_no_connection).visibility = View.GONE
        }

    }

    /**
     * Logs the name locally and sends a Firebase event with that name and no parameters.
     */
    fun event(event: String) {
        Log.i("DEV", event)
        FirebaseAnalytics.getInstance(this).logEvent(event, null)
    }

    /**
     * Both fields point at the same view ID, so termsTextAgreement and termsTextSubLayout refer to
     * one TextView. Tapping it opens the policy page.
     */
    private fun CreateListenerIapSubTerms() {
        termsTextAgreement = findViewById(R.id.terms_text_sub_layout) // Terms

        termsTextSubLayout!!.movementMethod = LinkMovementMethod.getInstance()
        termsTextSubLayout!!.setOnClickListener {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse("https://policy.example/privacy_policy.html")
            startActivity(intent)
        }
    }

    private fun CreateListenerIapSubMonthBtn() {
        iapLayoutSubMonthBtn!!.setOnClickListener { onIapSubMonthClick(it) }
    }

    /**
     * Switches the subscription block between its active and inactive look based on the stored
     * subscription flag. Active hides the buy button and cancel text, uses active colours,
     * disables ads and hides any existing static banners. Inactive restores the texts, re-enables
     * ads and creates or reloads the ad units. Every view field used here must already be found,
     * as onCreate does.
     */
    fun CheckIsIapSubAdActivated() {

        Log.d("HBSDK", "CheckIsIapSubAdActivated")

        if (saveLoadDataFromFile!!.loadBoolean("iap_sub_ad_1month_activated")) {
            Log.d("billing_log", "CheckIsIapSubAdActivated ACTIVATED")

            iapLayoutSubMonthBtn!!.visibility = View.GONE // Activate Button
            iapLayoutCancelTermsTextView!!.visibility = View.GONE // Cancel anytime text
            iapLayoutTitleFirstText!!.setText(R.string.main_text_subscription_title_second_active)
            iapLayoutTitleSecondText!!.setText(R.string.iap_layout_active_text)
            iapLayoutTitleFirstText!!.setTextColor(ContextCompat.getColor(context!!, R.color.subscribedActiveTextColor))
            iapLayoutTitleSecondText!!.setTextColor(ContextCompat.getColor(context!!, R.color.subscribedActiveTextColor))

            isDisableAds = true

            Log.d("HBSDK", "hbBannerBottomInGame :" + AdsManager.hbBannerGame)

            if (AdsManager.hbBannerGame != null) {
                AdsManager.hbBannerGame!!.setVisibility(View.GONE)
            }
            if (AdsManager.hbBannerCatalog != null) {
                AdsManager.hbBannerCatalog!!.setVisibility(View.GONE)
            }

        } else {
            Log.d("billing_log", "CheckIsIapSubAdActivated NOT ACTIVATED")

            iapLayoutSubMonthBtn!!.visibility = View.VISIBLE
            iapLayoutCancelTermsTextView!!.visibility = View.VISIBLE
            iapLayoutTitleFirstText!!.setText(R.string.iap_layout_main_title_first_line)
            iapLayoutTitleSecondText!!.setText(R.string.iap_layout_title_second_line)
            iapLayoutTitleFirstText!!.setTextColor(ContextCompat.getColor(context!!, R.color.not_subscribedLayoutTextColor))
            iapLayoutTitleSecondText!!.setTextColor(ContextCompat.getColor(context!!, R.color.not_subscribedLayoutTextColor))

            isDisableAds = false

            CreateHBAds()
        }
    }

    /**
     * The button jumps to tab index 2, which CreateTabLayout tags "online". It is shown only while
     * ads are enabled.
     */
    private fun CreatFloatingButtonInapp() {
        inappActionBtn.setOnClickListener { tabLayout.selectTab(tabLayout.getTabAt(2), true) }
        if (!isDisableAds!!) {
            ShowFloatingButtonInapp()
        }
    }

    /**
     * The bottom margin of 180 is in raw pixels, so its visual height varies with screen density.
     * The cast assumes the button sits inside a RelativeLayout.
     */
    private fun addMarginToFloatingInAppButton() {
        val p = inappActionBtn.layoutParams as RelativeLayout.LayoutParams
        p.setMargins(0, 0, 0, 180)
        inappActionBtn.layoutParams = p
    }

    /**
     * The banner and interstitial are static in AdsManager, so they outlive this activity. A later
     * instance reuses them, calling load only when they are not ready, instead of creating new
     * units.
     */
    private fun CreateHBAds() {
        if (AdsManager.hbBannerCatalog == null) {
            adsManager!!.createBanner("hbBannerBottomInCatalog",
                    resources.getString(R.string.hb_ad_unit_id_indev),
                    linearLayoutMain,
                    "BottomBannerInCatalog",
                    resources.displayMetrics.widthPixels,
                    context)
        } else {
            Log.d("HBSDK", "hbBannerBottomInCatalog is not null")

            if (!AdsManager.hbBannerCatalog!!.readyAdInfo.isReady) {
                AdsManager.hbBannerCatalog!!.loadAd()
            }
        }

        if (AdsManager.hbInterstitial == null) {
            adsManager!!.createInterstitial("InterstitialGameStart", context, resources.getString(R.string.hb_ad_unit_inter_id_indev))
        } else {
            if (!AdsManager.hbInterstitial!!.readyAdInfo.isReady) {
                AdsManager.hbInterstitial!!.load()
            }
        }
    }

    private fun EnableBottomBanner() {}
    private fun DisableBottomBanner() {}

    private fun StartDialogLoadingGame() {
        val builder = AlertDialog.Builder(this)
        builder.setView(layoutInflater.inflate(R.layout.dialog_loading_game, null))
        builder.setCancelable(true)
        loadingDialog = builder.create()
        loadingDialog!!.show()
    }

    /**
     * Each call builds a new adapter for the requested mode and sets this activity as its click
     * listener. Every position spans 1 of 3 columns, giving a plain three-column grid.
     */
    fun RefreshGamesList(isOfflineGamesShow: GamesListMode?) {
        adapter = GameAdapter(this, isOfflineGamesShow)
        adapter.setListener(this)
        val layoutManager = GridLayoutManager(this, 3)
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return 1
            }
        }

        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
    }

    /**
     * Puts the cached price between localized phrases. A price of "1.99" yields "<activate for>
     * 1.99 <per month>" on the button and the same price inside the recurring-payment warning.
     */
    fun SetPriceTextIapSub1Month() {
        iapBtnSecondLineText!!.text = getString(R.string.main_activate_for) + " " + priceIapSubMonth + " " + getString(R.string.main_per_month)
        termsTextSubLayoutScroll!!.text = getString(R.string.byTouchingSubButton) + " " + priceIapSubMonth + " " + getString(R.string.recurringPaymentWarn)
    }

    /**
     * With no connection, a long Snackbar with the internet-problem text is shown on the tapped
     * view.
     */
    fun onIapSubMonthClick(view: View) {
        if (checkNetwork.isConnected()) {
            Objects.requireNonNull(googlePlayBilling)
            throw NullPointerException()
        }
        Snackbar.make(view, view.resources.getText(R.string.snackbar_internet_problem), Snackbar.LENGTH_LONG)
                .setAction("Action", null)
                .show()
    }

    /**
     * Adds a tapped game to the static downloaded list unless an entry with the same title is
     * already there. Games added by URL keep their icon URL. Built-in games store the drawable's
     * resource entry name as a string, so the JSON can be turned back into an icon later. After an
     * addition, the whole list is saved as JSON and the badge on tab 1 goes up by one.
     */
    private fun addGameToDownloadedList(game: GameItem) {
        var isGameAlreadyExistInList = false
        if (GameItem.downloadedGames != null && !GameItem.downloadedGames.isEmpty()) {
            var i = 0
            while (i < GameItem.downloadedGames.size) {
                if (GameItem.downloadedGames[i].title != null && GameItem.downloadedGames[i].title == game.title) {
                    isGameAlreadyExistInList = true
                    break
                }
                i++
            }
        }
        if (!isGameAlreadyExistInList) {
            val isAdded: Boolean = game.isAddedByUrl
            // game added by URL keeps its icon URL
            if (isAdded) {        // game added by URL keeps its icon URL
                GameItem.downloadedGames.add(GameEntry(game.url,
                        game.iconUrl, game.title, isAdded))
            } else {                // Need to save drawable icon as string resource
                val iconPath = resources.getResourceEntryName(game.iconResId)
                GameItem.downloadedGames.add(GameEntry(game.url,
                        iconPath, game.title, game.isAddedByUrl))
            }
            // Save this list in SharedPreferences as JSON List
            val editor = saveLoadDataFromFile!!.context.getSharedPreferences("shared preferences", 0).edit()
            editor.putString("your_games_v2", Gson().toJson(GameItem.downloadedGames))
            editor.apply()

            // Update badge count
            var badgeCount = 1
            // With no badge yet the count starts at 1; an existing badge showing 2 becomes 3.
            // Selecting the downloaded tab removes the badge, so the next addition starts again at
            // 1.
            if (tabLayout.getTabAt(1)!!.badge != null) {
                badgeCount =
                        tabLayout.getTabAt(1)!!.badge!!.number + 1
            }
            tabLayout.getTabAt(1)!!.orCreateBadge.number = badgeCount
        }
    }

    // Notification
    private fun CreateNotification() {
        // Fills builder and the companion pendingIntent but posts nothing itself. A tap on the
        // notification would start MainActivity in a new task, clearing the old one, because of
        // the NEW_TASK and CLEAR_TASK flags.
        val collapsedView = RemoteViews(packageName,
                R.layout.notification_collapsed)
        val expandedView = RemoteViews(packageName,
                R.layout.notification_expanded)
        val clickIntent = Intent(this, MainActivity::class.java)
        clickIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        pendingIntent = PendingIntent.getActivity(this, 0, clickIntent, 0)
        builder = NotificationCompat.Builder(this, channelName)
                .setSmallIcon(R.drawable.fireworks)
                .setCustomContentView(collapsedView)
                .setCustomBigContentView(expandedView)
                .setContentTitle("Custom Notification")
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
    }

    /**
     * openFd throws IOException when the asset is missing or stored compressed. That exception is
     * logged and printed, not passed up.
     */
    private fun getStringFromAssetFile() {
        Log.d("ServerNano", "StartString")
        val manager = assets
        try {
            val fextension = manager.openFd("among_us/index.html")
            Log.d("ServerNano", fextension.toString())
        } catch (e: IOException) {
            Log.d("ServerNano", e.toString())
            e.printStackTrace()
        }
    }

    /**
     * Clears whichever listener slot this activity fills in AdsManager, so ad callbacks no longer
     * reach a destroyed activity. On API 24 and above it unregisters the network callback from
     * onCreate; below that networkCallback is null and the let block is skipped.
     */
    override fun onDestroy() {
        if ((this as Any) is GameActivity) {
            adsManager!!.gameListener = null
        } else {
            adsManager!!.mainListener = null
        }

        networkCallback?.let {
            (applicationContext.getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager).unregisterNetworkCallback(it)
        }
        networkCallback = null

        super.onDestroy()
    }

    /**
     * Resets GameActivity.isScreenRefreshed before starting it. The URL is passed under "www" and
     * the title under "gameName"; GameActivity must read the same keys.
     */
    fun openGameActivity() {
        if (gameUrlToOpen != null && gameTitleToOpen != null) {
            GameActivity.isScreenRefreshed = false
            val intent = Intent(this, GameActivity::class.java)
            val b = Bundle()
            b.putString("www", gameUrlToOpen)
            b.putString("gameName", gameTitleToOpen)
            intent.putExtras(b)
            startActivity(intent)
        }
    }

    /**
     * Uses add rather than replace, so each call stacks another AdInterstitialFragment in the
     * container, with AdPlace set to "InterstitialGameStart".
     */
    private fun ShowBlastamaniaAdBannerFullscreen() {
        val args = Bundle()
        args.putString("AdPlace", "InterstitialGameStart")
        supportFragmentManager
                .beginTransaction()
                .setReorderingAllowed(true)
                .add(R.id.fragment_container_ad_interstitial_fragment, AdInterstitialFragment::class.java, args)
                .commit()
    }

    /**
     * Tags the first four tabs by index, so the layout must define at least four; a missing one
     * makes getTabAt(...)!! throw. Every selection hides the subscription block, shows the main
     * list and logs the tab tag. The settings tab reopens the consent dialog and keeps the current
     * list. Any other tab rebuilds the grid in its mode and updates the connection banner.
     */
    private fun CreateTabLayout() {
        tabLayout.getTabAt(0)!!.tag = "offline"
        tabLayout.getTabAt(1)!!.tag = "downloaded"
        tabLayout.getTabAt(2)!!.tag = "online"
        tabLayout.getTabAt(3)!!.tag = "settingsTab"
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                Log.d("TAB", tabLayout.selectedTabPosition.toString())

                // Anything not tagged "online" or "downloaded" stays OFFLINE, including the
                // "offline" tab itself.
                var gamesListMode = GamesListMode.OFFLINE

                iapLinearLayout!!.visibility = View.GONE
                linearLayoutMain!!.visibility = View.VISIBLE

                if(tab.tag != "offline") {
                    if(tab.tag == "online"){
                        gamesListMode = GamesListMode.ONLINE
                    } else if (tab.tag == "downloaded"){
                        gamesListMode = GamesListMode.DOWNLOADED
                        tabLayout.getTabAt(1)!!.removeBadge()
                    }
                }

                val categoryNameCount = Bundle()
                categoryNameCount.putString("CategoryName", tab.tag.toString())
                analytics!!.logEvent("TabClick", categoryNameCount)

                if (tab.tag == "settingsTab") {
                    ShowPopupTermsAgreement()
                } else {
                    RefreshGamesList(gamesListMode)
                    DisplayTextConnectionProblem(gamesListMode)
                }

            }


            override fun onTabUnselected(tab: TabLayout.Tab) {

            }

            override fun onTabReselected(tab: TabLayout.Tab) {

            }
        })
    }

    /**
     * These static fields are shared across the process: any class can read or write them, and
     * they reset only when the process restarts.
     */
    companion object {
        @JvmField
        var PACKAGE_NAME: String? = null
        private const val REQUEST_PERMISSIONS = 1232
        private const val TAG = "MainActivity"
        private const val TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE = 1
        @JvmField
        var isMainActivityActive: Boolean? = null
        @JvmField
        var paopaoIcon: Int? = null
        @JvmField
        var paopaoTitle: Int? = null
        /**
         * Set by CreateNotification; null until that runs.
         */
        @JvmField
        var pendingIntent: PendingIntent? = null
        @JvmField
        var priceIapSubMonth: CharSequence? = null
        private var server: ServerHolder? = null
        @JvmField
        var timePlayedInLastGame: Int? = 1
        @JvmField
        var isApplovinInitialized: Boolean? = false
        /**
         * Read by OpenGame and CreatFloatingButtonInapp. DisableAds and the active subscription
         * path set it to true; only the inactive subscription path sets it back to false.
         */
        @JvmField
        var isDisableAds: Boolean? = false
        /**
         * While true, onBackPressed ignores the back key.
         */
        @JvmField
        var isAdInterstitialFragmentActive: Boolean? = false
        @JvmField
        var showedAdsLocalInt: Int? = 0
    }
}
