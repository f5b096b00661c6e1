package com.zalritro.games2020

import android.app.Activity
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import java.io.File
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * The app's start command on Robolectric (not a test: surefire's default includes skip it). Run with
 * mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false [-Dactivity=<class>] [-Daction=<action>]
 *   [-Dextras=k=v,k2=v2] [-Dtaps="Label one;Label two"] [-Dout=target/screens] [-Dgrant=<permission>,...]
 *   [-Dpush=title=T,body=B,game_to_launch=id] [-Dstored=key=value,...]
 * Tap labels "@offline", "@wait" and "@resume" cut the network, let the app work for 5 s, or pause and resume the
 * activity (as when the user comes back to it), at that point instead of tapping.
 * Starts GameApplication and the launcher (or given) activity, prints the screen, saves screen-N.png, taps labels.
 * A step "@back" presses the system back; a step "js:name(arg,...)" calls the `Android` interface of the screen's
 * WebView as its page would (Robolectric's WebView runs no JavaScript). A step "type:text" types the text into the first
 * text field of the top-most window; a step "pick:/path/file" answers the picker the screen opened last with the
 * content URI of that file (TestFilesProvider). [-Dprefs=file,...] prints those SharedPreferences files after each
 * step, [-Dfiles=folder,...] the files under those folders of the app's files dir, with their sizes. When an activity
 * finishes, the one under it is shown again.
 * A push is handed to the app's messaging service as Firebase would (service created, onMessageReceived with the
 * message's bundle); the notifications it posts are printed and, once the screen is up, the first one is tapped.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartApp {
    private val out = File(prop("out") ?: "target/screens")
    private var shot = 0
    private var toasts = 0
    private var permissionRequest: Any? = null

    private fun prop(name: String) = System.getProperty(name)?.takeIf { it.isNotBlank() }

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        println("Application: ${app.javaClass.name}")
        // Animations off, as on a device with them disabled: an endless one would keep the looper busy forever.
        Settings.Global.putFloat(app.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        // Stored preferences, as an earlier run would have left them (true/false and numbers typed).
        val stored = app.getSharedPreferences(app.packageName + "_preferences", 0).edit()
        prop("stored")?.split(',')?.filter { '=' in it }?.forEach {
            val (k, v) = it.substringBefore('=').trim() to it.substringAfter('=')
            when {
                v == "true" || v == "false" -> stored.putBoolean(k, v.toBoolean())
                v.toIntOrNull() != null -> stored.putInt(k, v.toInt())
                else -> stored.putString(k, v)
            }
        }
        stored.commit()
        prop("grant")?.split(',')?.let { shadowOf(app).grantPermissions(*it.map(String::trim).toTypedArray()) }
        val posted = prop("push")?.let { push(app, it) }.orEmpty()
        val name = prop("activity") ?: launcher(app) ?: return println("No launcher activity in the manifest yet")
        val intent = Intent(prop("action") ?: Intent.ACTION_MAIN).setClassName(app, name)
        if (prop("action") == null && prop("activity") == null) intent.addCategory(Intent.CATEGORY_LAUNCHER)
        prop("extras")?.split(',')?.filter { '=' in it }?.forEach {
            intent.putExtra(it.substringBefore('=').trim(), it.substringAfter('='))
        }
        var activity = start(intent)
        // A screen that hands over at once (a splash, a notification's tap) is followed to the screen it started.
        repeat(3) { activity = startNext(activity) ?: return@repeat }
        posted.firstOrNull()?.contentIntent?.let { shadowOf(it).savedIntent }?.let { tap ->
            // A notification's intent reaches the running single-top launcher through onNewIntent.
            println("\n== tap the notification: ${describe(tap)}")
            settle()
            controllers.last().newIntent(tap)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            activity = startNext(activity) ?: activity.also { show(it) }
        }
        prop("taps")?.split(';')?.map { it.trim() }?.filter { it.isNotEmpty() }?.forEach { label ->
            val step = label.startsWith("@") || listOf("js:", "type:", "pick:").any { label.startsWith(it) }
            println("\n== ${if (step) "step" else "tap"}: $label")
            if (label == "@offline") return@forEach offline(app).also { show(activity) }
            if (label == "@wait") return@forEach settle().also { show(activity) }
            if (label == "@resume") return@forEach controllers.last().pause().resume().let { show(activity) }
            val done = when {
                label == "@back" -> { (activity as? ComponentActivity)?.onBackPressedDispatcher?.onBackPressed(); idle(); true }
                label.startsWith("js:") -> callPage(activity, label.removePrefix("js:"))
                label.startsWith("type:") -> type(activity, label.removePrefix("type:"))
                label.startsWith("pick:") -> pick(activity, label.removePrefix("pick:"))
                else -> tap(activity, label)
            }
            if (!done) return@forEach println("not found: $label")
            activity = follow(activity)
        }
    }

    private val controllers = mutableListOf<ActivityController<out Activity>>()

    /** The last intent the screen started that no activity of the app answers (a picker). */
    private var request: Intent? = null

    private fun type(a: Activity, text: String): Boolean {
        fun find(v: View): EditText? = when {
            v.visibility != View.VISIBLE -> null
            v is EditText -> v
            v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
            else -> null
        }
        val field = windows(a).reversed().firstNotNullOfOrNull { find(it) } ?: return false
        field.setText(text)
        idle()
        return true
    }

    private fun pick(a: Activity, path: String): Boolean {
        val picker = request ?: return false
        request = null
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, Intent().setData(TestFilesProvider.uriOf(File(path))))
        idle()
        return true
    }

    /**
     * After a step: starts the app's activity that was started, or shows again the one under a finished one, and so on
     * while that one starts or finishes another (e.g. the game held back behind an ad opens when the ad closes).
     */
    private fun follow(stepped: Activity): Activity {
        idle()
        var a = stepped
        var changed = false
        while (true) {
            val next = startNext(a)
            if (next != null) {
                a = next
            } else if (a.isFinishing && controllers.size > 1) {
                println("(${a.javaClass.simpleName} finished)")
                controllers.removeAt(controllers.size - 1).pause().stop().destroy()
                a = controllers.last().restart().resume().get()
                println("\nActivity: ${a.javaClass.name} (shown again)")
                show(a)
            } else {
                if (!changed) {
                    if (a.isFinishing) println("(${a.javaClass.simpleName} is finishing)")
                    show(a)
                }
                return a
            }
            changed = true
        }
    }

    /** Starts the app's activity that [a] started last, if any (others are only printed). */
    private fun startNext(a: Activity): Activity? {
        val app = a.application
        val next = shadowOf(a).nextStartedActivity ?: return null
        println("Started: ${describe(next)}")
        if (next.component == null) request = next
        val cls = next.component?.takeIf { it.packageName == app.packageName }
            ?.let { runCatching { Class.forName(it.className) }.getOrNull() }
        return if (cls != null && Activity::class.java.isAssignableFrom(cls)) start(next) else null
    }

    /** Calls `name(args)` on the `Android` interface of the first WebView on screen, with string arguments. */
    private fun callPage(a: Activity, call: String): Boolean {
        val web = webViews(a.window.decorView).firstOrNull() ?: return false
        val bridge = shadowOf(web).getJavascriptInterface("Android") ?: return false
        val name = call.substringBefore('(').trim()
        val args = call.substringAfter('(', "").substringBeforeLast(')').split(',').map { it.trim() }.filter { it.isNotEmpty() }
        val method = bridge.javaClass.methods.firstOrNull {
            it.name == name && it.parameterCount == args.size && it.isAnnotationPresent(JavascriptInterface::class.java)
        } ?: return false
        println("Android.$name(${args.joinToString()}) -> ${method.invoke(bridge, *args.toTypedArray())}")
        return true
    }

    private fun webViews(v: View): List<WebView> = when (v) {
        is WebView -> listOf(v)
        is ViewGroup -> (0 until v.childCount).flatMap { webViews(v.getChildAt(it)) }
        else -> emptyList()
    }

    /** Hands the push to the service declared for MESSAGING_EVENT and prints what it posted. */
    @Suppress("UNCHECKED_CAST")
    private fun push(app: Application, spec: String): List<Notification> {
        // A notification message carries gcm.n.e=1 and its title and body as gcm.n.title and gcm.n.body, as FCM sends it.
        val data = Bundle()
        if ("title=" in spec || "body=" in spec) data.putString("gcm.n.e", "1")
        spec.split(',').filter { '=' in it }.forEach {
            val key = it.substringBefore('=').trim()
            data.putString(if (key == "title" || key == "body") "gcm.n.$key" else key, it.substringAfter('='))
        }
        val info = app.packageManager.queryIntentServices(Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.packageName), 0)
            .first().serviceInfo
        val service = Robolectric.buildService(Class.forName(info.name) as Class<out FirebaseMessagingService>).create().get()
        println("Push to ${info.name}: $data")
        service.onMessageReceived(RemoteMessage(data))
        idle()
        val manager = app.getSystemService(NotificationManager::class.java)!!
        val posted = shadowOf(manager).allNotifications
        println("Notifications: ${posted.size}")
        manager.activeNotifications.forEach { n ->
            val x = n.notification.extras
            println("  #${n.id} channel=${n.notification.channelId} icon=${n.notification.smallIcon?.resId} " +
                "title=\"${x.getCharSequence(Notification.EXTRA_TITLE)}\" text=\"${x.getCharSequence(Notification.EXTRA_TEXT)}\" " +
                "tap: ${n.notification.contentIntent?.let { describe(shadowOf(it).savedIntent) }}")
        }
        return posted
    }

    /** The network goes away, as the system tells the app's network callbacks. */
    private fun offline(app: Application) {
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        val network = cm.activeNetwork ?: return println("already offline")
        shadowOf(cm).networkCallbacks.toList().forEach { it.onLost(network) }
        shadowOf(cm).setDefaultNetworkActive(false)
        shadowOf(cm).setActiveNetworkInfo(null)
        println("network lost")
    }

    /** Lets the app work for 5 s (load its game list, which a push names a game of; download). */
    private fun settle() {
        repeat(50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(50)
        }
    }

    private fun launcher(app: Application): String? {
        app.packageManager.getLaunchIntentForPackage(app.packageName)?.component?.let { return it.className }
        val main = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        return app.packageManager.queryIntentActivities(main, 0).firstOrNull()?.activityInfo?.name
    }

    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    private fun describe(i: Intent) = "component=${i.component?.className} action=${i.action} data=${i.data} " +
        "extras={" + (i.extras?.let { b -> b.keySet().joinToString { "$it=${b.get(it)}" } } ?: "") + "}"

    @Suppress("UNCHECKED_CAST")
    private fun start(intent: Intent): Activity {
        val cls = Class.forName(intent.component!!.className) as Class<out Activity>
        println("\nActivity: ${cls.name} (${describe(intent)})")
        controllers.lastOrNull()?.pause()?.stop()
        val controller = Robolectric.buildActivity(cls, intent).setup()
        controllers += controller
        val activity = controller.get()
        show(activity)
        return activity
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The activity's window and, above it, the windows of the dialogs it shows. */
    private fun windows(a: Activity): List<View> =
        listOf(a.window.decorView) + ShadowDialog.getShownDialogs().filter { it.isShowing }.mapNotNull { it.window?.decorView }

    private fun show(a: Activity) {
        idle()
        val root = a.window.decorView
        val bmp = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bmp)
        for (w in windows(a)) {
            if (w !== root) println("Dialog window:")
            walk(w, 0)
            // A dialog's window is drawn centred over the activity, as the system places it.
            canvas.save()
            canvas.translate((root.width - w.width) / 2f, (root.height - w.height) / 2f)
            w.draw(canvas)
            canvas.restore()
        }
        // Toasts shown since the last print.
        ShadowToast.shownToastCount().let { n -> if (n > toasts) println("Toast: \"${ShadowToast.getTextOfLatestToast()}\""); toasts = n }
        prop("prefs")?.split(',')?.map { it.trim() }?.filter { it.isNotEmpty() }?.forEach { file ->
            println("Prefs $file: " + a.getSharedPreferences(file, 0).all.toSortedMap())
        }
        shadowOf(a).lastRequestedPermission?.takeIf { it !== permissionRequest }?.let {
            permissionRequest = it
            println("Permission request: ${it.requestedPermissions.joinToString()}")
        }
        prop("files")?.split(',')?.map { it.trim() }?.filter { it.isNotEmpty() }?.forEach { folder ->
            val files = File(a.filesDir, folder).walk().filter { it.isFile }.map { "${it.relativeTo(a.filesDir)} (${it.length()} bytes)" }
            println("Files $folder: " + files.toList())
        }
        out.mkdirs()
        val f = File(out, "screen-${shot++}.png")
        f.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: ${f.absolutePath}")
    }

    /** What a WebView holds: its url, its JavaScript interfaces and the last script run in its page. */
    private fun webView(w: WebView) = shadowOf(w).let { s ->
        " url=${s.lastLoadedUrl}" + (if (s.getJavascriptInterface("Android") != null) " js=Android" else "") +
            (s.lastEvaluatedJavascript?.let { " last-script=$it" } ?: "")
    }

    private fun label(text: String?, desc: String?) =
        (if (text.isNullOrEmpty()) "" else " \"$text\"") + (if (desc.isNullOrEmpty()) "" else " desc=\"$desc\"")

    private fun walk(v: View, depth: Int) {
        if (v.visibility != View.VISIBLE) return
        val text = (v as? TextView)?.text?.toString()
        println("  ".repeat(depth) + v.javaClass.simpleName + label(text, v.contentDescription?.toString()) +
            (if (v.isClickable) " [clickable]" else "") + (if (v is WebView) webView(v) else ""))
        if (v is ViewRootForTest) node(v.semanticsOwner.rootSemanticsNode, depth + 1)
        // Views inside a composition (AndroidView) print after its nodes.
        if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i), depth + 1)
    }

    private fun texts(n: SemanticsNode) = n.config.let { c ->
        (c.getOrNull(SemanticsProperties.Text).orEmpty() + listOfNotNull(c.getOrNull(SemanticsProperties.EditableText)))
            .joinToString(" ") to c.getOrNull(SemanticsProperties.ContentDescription)?.joinToString(" ")
    }

    /** Compose nodes with nothing to show are skipped; their children print at the same depth. */
    private fun node(n: SemanticsNode, depth: Int) {
        val (text, desc) = texts(n)
        val role = n.config.getOrNull(SemanticsProperties.Role)
        val click = SemanticsActions.OnClick in n.config
        val shown = text.isNotEmpty() || !desc.isNullOrEmpty() || role != null || click
        if (shown) println("  ".repeat(depth) + "-" + (role?.let { " ($it)" } ?: "") + label(text, desc) +
            if (click) " [clickable]" else "")
        n.children.forEach { node(it, if (shown) depth + 1 else depth) }
    }

    /** Every labelled thing on screen with its centre in window coordinates, in tree order. */
    private fun targets(v: View, acc: MutableList<Pair<String, FloatArray>>) {
        if (v.visibility != View.VISIBLE) return
        if (v is ViewRootForTest) return composeTargets(v.semanticsOwner.rootSemanticsNode, acc)
        val loc = IntArray(2).also { v.getLocationInWindow(it) }
        val centre = floatArrayOf(loc[0] + v.width / 2f, loc[1] + v.height / 2f)
        (v as? TextView)?.text?.let { acc += it.toString() to centre }
        v.contentDescription?.let { acc += it.toString() to centre }
        if (v is ViewGroup) for (i in 0 until v.childCount) targets(v.getChildAt(i), acc)
    }

    private fun composeTargets(n: SemanticsNode, acc: MutableList<Pair<String, FloatArray>>) {
        val b = n.boundsInWindow
        val centre = floatArrayOf(b.center.x, b.center.y)
        val (text, desc) = texts(n)
        if (text.isNotEmpty()) acc += text to centre
        if (!desc.isNullOrEmpty()) acc += desc to centre
        n.children.forEach { composeTargets(it, acc) }
    }

    /** Taps the first control with [label] in the top-most window that has one. */
    private fun tap(a: Activity, label: String): Boolean {
        val (root, p) = windows(a).reversed().firstNotNullOfOrNull { w ->
            val all = mutableListOf<Pair<String, FloatArray>>().also { targets(w, it) }
            (all.firstOrNull { it.first == label } ?: all.firstOrNull { label in it.first })?.let { w to it.second }
        } ?: return false
        println("tap at (${p[0]}, ${p[1]})")
        val down = SystemClock.uptimeMillis()
        for (action in intArrayOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            val e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, p[0], p[1], 0)
            root.dispatchTouchEvent(e)
            e.recycle()
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        return true
    }
}
