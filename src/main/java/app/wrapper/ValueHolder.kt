/*
 * Wraps one untyped value whose kind is fixed by the constructor that ran, and serves many
 * unrelated callback and builder interfaces by casting that value to whatever each method needs:
 * an HTTP client with a sized disk cache, a ContentInfo builder, a billing manager, a window
 * delegate, a NestedScrollView, a keyframe list, a storage-metadata record, an ordered map or a
 * result sink. A method works only when the held object has the type it casts to; otherwise the
 * cast throws.
 */
package app.wrapper

import app.shared.BugReportContext
import app.shared.CacheLocation
import app.shared.ContentInfoBuilders

import app.gesture.ScrollReceiver

import app.fling.FlingContinuation
import app.fling.FlingHandler
import app.fling.FlingObserver
import app.fling.FlingResult
import app.fling.FlingRunner

import app.animation.FrameAnimation
import app.animation.FramePathAnimation
import app.animation.FrameValueAnimation

import app.animatable.AnimatedProperty

import app.keyframes.KeyframeEntry

import app.storage.TrackedValue

import app.layout.MeasureContext
import app.layout.MeasureOutcome
import app.layout.MeasuredChild

import app.view.ContentBuilder
import app.view.ContentPayload
import app.view.FlingTarget

import app.measure.Measurer

import app.functions.ItemConsumer

import app.coroutine.CoroutineBuilders
import app.coroutine.AppDispatchers

import app.config.RemoteSettings

import app.ads.RewardedAdListener

import app.inject.ValueProvider

import android.content.ClipData
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.StatFs
import android.view.ContentInfo
import android.view.View

import androidx.core.widget.NestedScrollView

import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.google.android.gms.common.internal.Preconditions
import com.zalritro.games2020.billing.presentation.BillingActivity

import app.http.DiskCache
import app.http.HttpClient
import app.http.HttpClientBuilder

import app.flow.StateUpdates

import app.json.Node
import app.json.ValueNode

import app.tasks.ResultSink

import app.concurrent.TaskRunners

import app.pool.IdlePool

import billing.BillingManager
import billing.BillingRepository
import billing.ConnectionFailed
import billing.Connecting
import billing.LoadingState
import billing.SetupBillingCoroutine

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.Collections
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.concurrent.TimeUnit

import app.windowing.ToolbarBar
import app.windowing.WindowDelegate

import app.imaging.ImageUtils

import app.menu.MenuCallback
import app.menu.MenuModel

import app.suspension.SuspendMarker

import org.json.JSONObject

import app.anim.AnimationSpecs
import app.anim.DecaySpec

class ValueHolder : FlingHandler, AnimatedProperty, ContentBuilder, ItemConsumer, FlingTarget,
    BillingClientStateListener, ValueProvider, MenuCallback {
    /**
     * Null after the no-argument constructor or an unmatched kind; nullable casts such as
     * asThrowable then return null, while non-null casts throw.
     */
    var value: Any? = null

    constructor(value: Any?) {
        this.value = value
    }

    constructor(context: Context) {
        this.value = run {
            val keyBuilder = ImageUtils.keyBuilder
            val cache = File(context.applicationContext.cacheDir, "picasso-cache")
            if (!cache.exists()) {
                cache.mkdirs()
            }

            val builder = HttpClientBuilder()
            // 2% of the disk, kept between 5 MB and 50 MB
            var size = 5242880L
            // StatFs throws IllegalArgumentException for a path it cannot stat; the empty catch
            // then keeps the 5 MB floor.
            try {
                val stats = StatFs(cache.absolutePath)
                // Total volume bytes divided by 50, then clamped: a 64 GB volume gives about 1.3
                // GB, cut to 52428800; a 100 MB volume gives 2 MB, raised to 5242880.
                size = Math.max(Math.min(stats.blockCountLong * stats.blockSizeLong / 50, 52428800L), 5242880L)
            } catch (ignored: IllegalArgumentException) {
            }
            builder.cache = DiskCache(cache, size)
            HttpClient(builder)
        }
    }

    override fun get(): Any? {
        // Takes the context from the listener's source BannerDao and returns whatever
        // BannerDao.create makes from it.
        return BannerDao.create(((value as RewardedAdListener).source as BannerDao).context as Context)
    }

    override fun accept(t: Any?) {
        (value as BillingActivity).finish()
    }

    override fun setFlags(flags: Int) {
        ContentInfoBuilders.setFlags((value as ContentInfo.Builder), flags)
    }

    override fun build(): ContentPayload {
        return ContentPayload(BannerDao((value as ContentInfo.Builder).build()))
    }

    override fun onMenuClosed(menu: MenuModel, toggleMenuMode: Boolean) {
        // A close on a submenu is handled through its root menu, because panels are matched by the
        // root.
        var menuRef = menu
        val rootMenu = menuRef.rootMenu()
        val isSubMenu = rootMenu !== menuRef
        if (isSubMenu) {
            menuRef = rootMenu
        }

        val manager = value as WindowDelegate
        // Finds the first non-null panel whose menu is the same object as the root; a null panel
        // list or no match makes the call a no-op.
        val panelState = menuRef.let { ref ->
            manager.panels?.firstOrNull { state ->
                state != null && state.menu === ref
            }
        }

        if (panelState != null) {
            // For a submenu, the closed notice names the root menu and the panel closes with
            // toggleMenuMode forced to true.
            if (isSubMenu) {
                manager.notifyPanelClosed(panelState.featureId, panelState, rootMenu)
                manager.closePanel(panelState, true)
            } else {
                manager.closePanel(panelState, toggleMenuMode)
            }
        }
    }

    override fun startFling(velocity: Float): Boolean {
        // Zero velocity returns false and leaves any running fling alone; otherwise the current
        // animation is aborted, then the velocity, truncated to Int (1500.7f becomes 1500), goes
        // to the view's k.
        return if (velocity == 0f) {
            false
        } else {
            this.stopFling()
            (value as NestedScrollView).k(velocity.toInt())
            true
        }
    }

    override fun createAnimation(): FrameAnimation {
        // Needs a non-empty list: a static first keyframe selects FrameValueAnimation with 1,
        // anything else a FramePathAnimation over all keyframes.
        val keyframes = value as ArrayList<*>
        return if ((keyframes[0] as KeyframeEntry).isStatic()) FrameValueAnimation(keyframes, 1) else FramePathAnimation(
            keyframes
        )
    }

    override fun scrollFactor(): Float {
        return (-(value as NestedScrollView).verticalScrollFactorCompat)
    }

    override fun stopFling() {
        (value as NestedScrollView).d.abortAnimation()
    }

    override fun keyframes(): List<*>? {
        return value as ArrayList<*>?
    }

    override fun hasStaticValue(): Boolean {
        // True only for a single static keyframe; two static keyframes still give false.
        val keyframes = value as ArrayList<*>
        return (keyframes.size) == 1 && (keyframes[0] as KeyframeEntry).isStatic()
    }

    fun copyBuilder(): BugReportContext {
        // Every one of the six unset defaults is overwritten below by the matching source field.
        val copy = BugReportContext()
        copy.contentType = TrackedValue.unset("")
        copy.cacheControl = TrackedValue.unset("")
        copy.contentDisposition = TrackedValue.unset("")
        copy.contentEncoding = TrackedValue.unset("")
        copy.contentLanguage = TrackedValue.unset("")
        copy.customMetadata = TrackedValue.unset(Collections.emptyMap<String, String>())
        val source = value as BugReportContext?
        Preconditions.checkNotNull(source)
        copy.contentType = source!!.contentType as TrackedValue?
        copy.cacheControl = source.cacheControl as TrackedValue?
        copy.contentDisposition = source.contentDisposition as TrackedValue?
        copy.contentEncoding = source.contentEncoding as TrackedValue?
        copy.contentLanguage = source.contentLanguage as TrackedValue?
        copy.customMetadata = source.customMetadata as TrackedValue?
        return copy
    }

    fun toRemoteSettings(): RemoteSettings {
        return RemoteSettings(value as Int?)
    }

    fun asThrowable(): Throwable? {
        return value as Throwable?
    }

    fun measure(scope: MeasureContext, child: MeasuredChild, constraints: Long): MeasureOutcome {
        return (value as Measurer).measure(scope, child, constraints)
    }


    override fun onBillingServiceDisconnected() {
        // Marks the connection as Connecting rather than failed and only logs; no reconnect is
        // started here.
        val manager = value as BillingManager
        manager.connectionState = Connecting.INSTANCE
        manager.logger.d("BillingTag", "Billing service disconnected. Waiting for auto reconnection.")
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        val manager = value as BillingManager

        // Response code 0 is the billing library's OK and yields BillingRepository.INSTANCE; any
        // other code, say 3, becomes ConnectionFailed(3, debugMessage).
        val state = if (billingResult.responseCode != 0) ConnectionFailed(
            billingResult.responseCode,
            billingResult.debugMessage
        ) else BillingRepository.INSTANCE
        manager.connectionState = state
        // On failure the product state receives LoadingState through the manager's scope; on
        // success the setup coroutine runs on the background dispatcher.
        if (state !is BillingRepository) {
            manager.logger.d("BillingTag", "Billing manager did not initialize: $state")
            StateUpdates.post(manager.productState, LoadingState.INSTANCE, manager.scope)
        } else {
            CoroutineBuilders.launch(manager.scope, AppDispatchers.background, SetupBillingCoroutine(manager, null), 2)
        }
    }

    override fun onMenuOpening(menu: MenuModel): Boolean {
        // Submenus return true at once; for the root menu the window callback hears of the opening
        // only when the feature flag is on, a callback exists and the delegate is not destroyed.
        return if (menu !== menu.rootMenu()) true else {
            val manager = value as WindowDelegate
            if (manager.menuFeatureEnabled) {
                val cb = manager.window.callback
                if (cb != null && !manager.destroyed) {
                    cb.onMenuOpened(108, menu)
                }
            }
            true
        }
    }

    fun createPanelView(i: Int): View? {
        // Only panel 0 gets a view, an empty View built from the toolbar's context; every other
        // index returns null.
        return if (i == 0) View((value as ToolbarBar).decor.toolbar.context) else null
    }

    override fun fling(
        scope: ScrollReceiver,
        velocity: Float,
        target: Float,
        observer: FlingObserver,
        continuation: FlingContinuation?
    ): Any? {
        val fling = AnimationSpecs.create(0.0f, target, 28)
        val flingDecay = (value as DecaySpec)
        // The starting value takes target's sign and velocity's magnitude: target -200 with
        // velocity 1500 starts at -1500, while velocity itself is passed unchanged.
        val outcome = FlingRunner.runDecay(scope, java.lang.Math.signum(target) * java.lang.Math.abs(velocity), velocity, fling, flingDecay, observer, continuation)
        // A suspension marker passes through untouched so the caller's coroutine can suspend; any
        // other outcome must be a FlingResult.
        var final = if (outcome !== SuspendMarker.COROUTINE_SUSPENDED) outcome as FlingResult else outcome
        return final
    }

    fun preparePanel(i: Int) {
        if (i == 0) {
            val state = (value as ToolbarBar)
            // While invalidated is true, further calls do nothing; the first call for panel 0
            // marks the decor menu dirty and sets the flag.
            if (!state.invalidated) {
                state.decor.menuDirty = true
                state.invalidated = true
            }
        }
    }

    override fun setExtras(bundle: Bundle?) {
        ContentInfoBuilders.setExtras((value as ContentInfo.Builder), bundle)
    }

    fun cacheDirectory(): File {
        val cacheDir = (value as CacheLocation).context.cacheDir
        val downloadDir = File(cacheDir, "lottie_network_cache")
        // A plain file with the directory's name is deleted first, otherwise mkdirs would fail on
        // that path.
        if (downloadDir.isFile) {
            downloadDir.delete()
        }

        if (!downloadDir.exists()) {
            downloadDir.mkdirs()
        }

        return downloadDir
    }

    @Suppress("UNCHECKED_CAST")
    fun put(key: String, element: ValueNode): Node? {
        // Insertion order is kept; a repeated key replaces the value in place and returns the old
        // one cast to Node, while a new key returns null.
        return (value as LinkedHashMap<String, Any?>).put(key, element) as Node?
    }

    fun setResult(data: Any?) {
        (value as ResultSink).setResult(data)
    }

    fun setException(e: Exception) {
        (value as ResultSink).setException(e)
    }

    fun replaceValue(entry: Int?) {
        // Replaces whatever object was held, so afterwards only Int reads such as toRemoteSettings
        // fit.
        this.value = entry
    }


    // Copies the stream into a temporary cache file and closes both streams
    @Throws(IOException::class)
    fun writeToCache(cacheKey: String, stream: InputStream, fileType: CacheFileType): File {
        val file = File(cacheDirectory(), buildCacheFileName(cacheKey, fileType, true))
        try {
            val output: OutputStream = FileOutputStream(file)
            // The inner finally closes the output even if a read or write throws; the outer one
            // closes the input even if the file cannot be opened.
            try {
                val buffer = ByteArray(1024)

                while (true) {
                    // Reads up to 1024 bytes at a time; read may return fewer and gives -1 only at
                    // end of stream, so only bytes actually read are written.
                    val read = stream.read(buffer)
                    if (read == -1) break
                    output.write(buffer, 0, read)
                }
                output.flush()
            } finally {
                output.close()
            }
        } finally {
            stream.close()
        }
        return file
    }

    companion object {
        @JvmStatic
        fun buildCacheFileName(
            cacheKey: String,
            fileType: CacheFileType,
            temporary: Boolean
        ): String {
            return "lottie_cache_" + cacheKey.replace("\\W+".toRegex(), "") + if (temporary) ".temp" + fileType.suffix else fileType.suffix
        }

        @JvmStatic
        fun optionalString(uri: JSONObject, key: String): String? {
            // Returns null for a missing key or an explicit JSON null, otherwise the value via
            // getString.
            return if (!uri.has(key) || uri.isNull(key)) null else uri.getString(key)
        }
    }

    constructor(kind: Int) {
        // Kind 22 holds an empty LinkedHashMap for put, 24 an IdlePool built from
        // TaskRunners.DEFAULT and TimeUnit.MINUTES; any other kind leaves value null.
        when (kind) {
            22 -> this.value = LinkedHashMap<String, Any?>()
            24 -> this.value = IdlePool(TaskRunners.DEFAULT, TimeUnit.MINUTES)
        }
    }

    override fun setLinkUri(uri: Uri) {
        ContentInfoBuilders.setLinkUri((value as ContentInfo.Builder), uri)
    }


    constructor(uri: JSONObject, storage: com.google.firebase.storage.e_2) {
        // Starts from the same unset defaults as copyBuilder, then overrides only what the JSON
        // supplies.
        this.value = BugReportContext().apply {
            contentType = TrackedValue.unset("")
            cacheControl = TrackedValue.unset("")
            contentDisposition = TrackedValue.unset("")
            contentEncoding = TrackedValue.unset("")
            contentLanguage = TrackedValue.unset("")
            customMetadata = TrackedValue.unset(Collections.emptyMap<String, String>())
        }

        val generation = uri.optString("generation")
        val name = uri.optString("name")
        val bucket = uri.optString("bucket")
        val metageneration = uri.optString("metageneration")
        val creationTimeString = uri.optString("timeCreated")
        val updatedTimeString = uri.optString("updated")
        val size = uri.optLong("size")
        val md5Hash = uri.optString("md5Hash")
        // The metadata map is created on the first key, so an empty metadata object leaves
        // customMetadata unset; entries a=1 and b=2 give a set map holding both.
        if (uri.has("metadata") && !uri.isNull("metadata")) {
            val metadatas = uri.getJSONObject("metadata")
            val keys = metadatas.keys()

            while (keys.hasNext()) {
                val key = keys.next()
                val entry = metadatas.getString(key)
                if (!((value as BugReportContext).customMetadata as TrackedValue).isSet) {
                    (value as BugReportContext).customMetadata = TrackedValue.of(HashMap<String, String>())
                }

                @Suppress("UNCHECKED_CAST")
                (((value as BugReportContext).customMetadata as TrackedValue).value as MutableMap<String, String>).put(key, entry)
            }
        }

        // Each string field below replaces its unset empty default only when the key is present
        // and not null.
        val contentType = optionalString(uri, "contentType")
        if (contentType != null) {
            (value as BugReportContext).contentType = TrackedValue.of(contentType)

        }

        val cacheControl = optionalString(uri, "cacheControl")
        if (cacheControl != null) {
            (value as BugReportContext).cacheControl = TrackedValue.of(cacheControl)

        }

        val contentDisposition = optionalString(uri, "contentDisposition")
        if (contentDisposition != null) {
            (value as BugReportContext).contentDisposition = TrackedValue.of(contentDisposition)

        }

        val contentEncoding = optionalString(uri, "contentEncoding")
        if (contentEncoding != null) {
            (value as BugReportContext).contentEncoding = TrackedValue.of(contentEncoding)

        }

        val contentLanguage = optionalString(uri, "contentLanguage")
        if (contentLanguage != null) {
            (value as BugReportContext).contentLanguage = TrackedValue.of(contentLanguage)
        }
    }

    constructor(data: ClipData, i: Int) {
        value = ContentInfoBuilders.newBuilder(data, i)
    }

    constructor()

}
