package com.zalritro.games2020

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.os.SystemClock
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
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
import java.io.File
import java.time.Duration

/**
 * The app's start command on Robolectric (not a test: surefire's default includes skip it). Run with
 * mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false [-Dactivity=<class>] [-Daction=<action>]
 *   [-Dextras=k=v,k2=v2] [-Dtaps="Label one;Label two"] [-Dout=target/screens]
 * Starts GameApplication and the launcher (or given) activity, prints the screen, saves screen-N.png, taps labels.
 * A step "@back" presses the system back; a step "js:name(arg,...)" calls the `Android` interface of the screen's
 * WebView as its page would (Robolectric's WebView runs no JavaScript). [-Dprefs=file,...] prints those
 * SharedPreferences files after each step. When an activity finishes, the one under it is shown again.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartApp {
    private val out = File(prop("out") ?: "target/screens")
    private var shot = 0
    private var toasts = 0

    private fun prop(name: String) = System.getProperty(name)?.takeIf { it.isNotBlank() }

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        println("Application: ${app.javaClass.name}")
        // Animations off, as on a device with them disabled: an endless one would keep the looper busy forever.
        Settings.Global.putFloat(app.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        val name = prop("activity") ?: launcher(app) ?: return println("No launcher activity in the manifest yet")
        val intent = Intent(prop("action") ?: Intent.ACTION_MAIN).setClassName(app, name)
        if (prop("action") == null && prop("activity") == null) intent.addCategory(Intent.CATEGORY_LAUNCHER)
        prop("extras")?.split(',')?.filter { '=' in it }?.forEach {
            intent.putExtra(it.substringBefore('=').trim(), it.substringAfter('='))
        }
        var activity = start(intent)
        prop("taps")?.split(';')?.map { it.trim() }?.filter { it.isNotEmpty() }?.forEach { label ->
            println("\n== ${if (label == "@back" || label.startsWith("js:")) "step" else "tap"}: $label")
            val done = when {
                label == "@back" -> { (activity as? ComponentActivity)?.onBackPressedDispatcher?.onBackPressed(); idle(); true }
                label.startsWith("js:") -> callPage(activity, label.removePrefix("js:"))
                else -> tap(activity, label)
            }
            if (!done) return@forEach println("not found: $label")
            activity = settle(activity)
        }
    }

    private val controllers = mutableListOf<ActivityController<out Activity>>()

    /**
     * After a step: starts the app's activity that was started, or shows again the one under a finished one, and so on
     * while that one starts or finishes another (e.g. the game held back behind an ad opens when the ad closes).
     */
    private fun settle(stepped: Activity): Activity {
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
