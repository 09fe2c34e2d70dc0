package com.mivator.channel.app

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.TimeUnit

/**
 * Runs the app the way a phone does: the Application from the manifest, the manifest's launcher activity, the app's
 * own timers, and every activity the app starts. It prints each screen it reaches and can save it as a PNG.
 */
class Phone(private val log: Boolean = false, private val shotDir: File? = null) {
    val app = RuntimeEnvironment.getApplication()
    private val controllers = ArrayList<ActivityController<out Activity>>()
    private var lastScreen = ""
    private var shots = 0
    /** The screens that another app opened in its own task: clearing the app's task leaves them. */
    private val otherTask = HashSet<Activity>()

    /** The screens of other apps (a camera) that the app opened, oldest first. */
    val outside = ArrayList<Intent>()

    /** Activities started for a result: the started one -> (the one that asked, request code). */
    private val askedFor = HashMap<Activity, Pair<Activity, Int>>()

    companion object {
        /** The screens every phone opened in this JVM (one app process across the tests). */
        private val opened = ArrayList<ActivityController<out Activity>>()

        /**
         * The person closes the app: every screen of the app's process ends, those of this test's phone and those an
         * earlier test's phone left open in this JVM (what the app keeps on the phone, e.g. the login, stays).
         */
        fun closeAll() {
            for (c in opened.reversed()) end(c)
            opened.clear()
            ShadowLooper.idleMainLooper()
        }

        /** Takes the screen of [c] through to its end (destroyed). */
        private fun end(c: ActivityController<out Activity>) = runCatching {
            when ((c.get() as? androidx.lifecycle.LifecycleOwner)?.lifecycle?.currentState) {
                androidx.lifecycle.Lifecycle.State.RESUMED -> c.pause().stop().destroy()
                androidx.lifecycle.Lifecycle.State.STARTED -> c.stop().destroy()
                androidx.lifecycle.Lifecycle.State.DESTROYED -> {}
                else -> c.destroy()
            }
        }
    }

    init {
        // Each test has its own data folders while the JVM keeps FileProvider's roots of the first test that used it:
        // a phone's process only ever has its own.
        androidx.core.content.FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.let { (it.get(null) as MutableMap<*, *>).clear() }
    }

    val current: Activity get() = controllers.last { !it.get().isFinishing }.get()

    /** Starts the launcher activity named in the manifest: the channel app's, or [launcher] (the IM's SplashActivity). */
    fun start(launcher: String? = null): Phone {
        val launch = if (launcher != null) Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClassName(app, launcher)
            else app.packageManager.getLaunchIntentForPackage(app.packageName)
            ?: Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        open(launch)
        return this
    }

    /** Lets [ms] milliseconds of the app's time pass, opening every activity that the app starts meanwhile. */
    fun run(ms: Long = 0, step: Long = 100): Phone {
        var left = ms
        do {
            ShadowLooper.idleMainLooper(minOf(step, left), TimeUnit.MILLISECONDS)
            left -= step
            while (true) {
                // Robolectric hands the started activities back last first: they open in the order the app started them
                val started = generateSequence { shadowOf(app).nextStartedActivity }.toList().asReversed()
                if (started.isEmpty()) break
                val asker = controllers.lastOrNull { !it.get().isFinishing }?.get()
                val forResult = asker?.let { generateSequence { shadowOf(it).nextStartedActivityForResult }.toList() }.orEmpty()
                for (next in started) {
                    val code = forResult.firstOrNull { it.intent === next }?.requestCode ?: -1
                    val opened = controllers.size
                    open(next, pausing = true)
                    if (code >= 0 && asker != null && controllers.size > opened) askedFor[controllers.last().get()] = asker to code
                }
            }
            // A finished activity hands its result to the one that started it for a result.
            for ((done, asked) in askedFor.entries.filter { it.key.isFinishing }) {
                askedFor.remove(done)
                shadowOf(asked.first).callOnActivityResult(asked.second, shadowOf(done).resultCode, shadowOf(done).resultIntent)
            }
            // the screen that the finished ones uncover comes to the front again, after any result it asked for
            // (a result launcher hands the result over once started)
            controllers.lastOrNull { !it.get().isFinishing }?.takeIf {
                (it.get() as? androidx.lifecycle.LifecycleOwner)?.lifecycle?.currentState == androidx.lifecycle.Lifecycle.State.CREATED
            }?.restart()?.resume()
            report()
        } while (left > 0)
        return this
    }

    /** Another app (a share) opens [intent]'s screen of this app in its own task. */
    fun openFromOtherApp(intent: Intent): Phone {
        open(intent, pausing = true)
        otherTask.add(controllers.last().get())
        return run()
    }

    /** Runs the app's time and lets real time pass too (for the network) until [done] holds, or fails. */
    fun until(timeoutMs: Long = 10000, done: Phone.() -> Boolean): Phone {
        val end = System.currentTimeMillis() + timeoutMs
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out on " + lastScreen }
            Thread.sleep(20)
            run(100)
        }
        return this
    }

    fun <T : View> find(id: Int): T = (dialog()?.findViewById<T>(id) ?: current.findViewById(id))!!

    /** Touches the control [id] at its middle, as a finger does (see [tap]). */
    fun click(id: Int): Phone = tap(find(id))

    /**
     * Touches [view] at its middle as a finger does, for [holdMs] milliseconds (a long press holds it): after scrolling
     * it into view where it sits in a scrolling view. Fails where the control is drawn nowhere a finger can reach:
     * hidden, 0 px, or its middle outside the screen or its parents. The touch goes to whatever lies on top there.
     */
    fun tap(view: View, holdMs: Long = 0): Phone {
        run()
        view.requestRectangleOnScreen(android.graphics.Rect(0, 0, view.width, view.height), true)
        val root = view.rootView
        // the layout the app asked for is done before each touch event: rows replaced but not yet laid out have no position for a click
        fun laidOut() = repeat(10) { if (root.isLayoutRequested) run(16) }
        run()
        laidOut()
        val at = IntArray(2)
        view.getLocationInWindow(at)
        val x = at[0] + view.width / 2f
        val y = at[1] + view.height / 2f
        val seen = android.graphics.Rect()
        val screen = view.resources.displayMetrics
        val where = view.javaClass.simpleName + " " + (if (view.id > 0) view.resources.getResourceEntryName(view.id) else "") +
            " at " + at.toList() + " size " + view.width + "x" + view.height + " on " + lastScreen
        check(view.isShown && view.getGlobalVisibleRect(seen) && seen.contains(x.toInt(), y.toInt())
            && x < screen.widthPixels && y < screen.heightPixels) { "no finger can touch " + where }
        val down = android.os.SystemClock.uptimeMillis()
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, x, y, 0))
        run(holdMs + 50)
        laidOut()
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(), android.view.MotionEvent.ACTION_UP, x, y, 0))
        return run()
    }

    /** The system ends the screens that have finished (a phone destroys a finished activity soon after). */
    fun endFinished(): Phone {
        for (c in controllers) if (c.get().isFinishing) end(c)
        return run()
    }

    /** The phone turns: the system builds the top screen again from its saved state. */
    fun rotate(): Phone {
        controllers.last { !it.get().isFinishing }.recreate()
        return run()
    }

    /** Whether every activity the app opened has finished: the app has ended. */
    fun allFinished(): Boolean = controllers.all { it.get().isFinishing }

    /** The dialog on top, if one shows. */
    fun dialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    /** The texts the person sees: the top dialog's, else the current activity's. */
    fun texts(): List<String> {
        val out = ArrayList<String>()
        collect(dialog()?.window?.decorView ?: current.window.decorView, out)
        return out
    }

    private fun collect(v: View, out: MutableList<String>) {
        if (v.visibility != View.VISIBLE) return
        if (v is TextView && v.text.isNotBlank()) out.add(v.text.toString())
        if (v is ViewGroup) for (i in 0 until v.childCount) collect(v.getChildAt(i), out)
    }

    /** Opens [intent]'s activity; [pausing]: the one on top goes to the background first (not for a screen outside the app). */
    private fun open(intent: Intent, pausing: Boolean = false) {
        val component = intent.component ?: app.packageManager.resolveActivity(intent, 0)?.activityInfo
            ?.takeIf { it.packageName == app.packageName }?.let { android.content.ComponentName(it.packageName, it.name) }
        if (component == null) {
            outside.add(intent)
            if (log) println("OUTSIDE THE APP " + intent)
            return
        }
        // a new task that clears the old one: the task's screens end once the new one shows
        val cleared = if (intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK == 0) emptyList()
            else controllers.filter { !it.get().isFinishing && it.get() !in otherTask }
        cleared.forEach { it.get().finish() }
        if (pausing) controllers.lastOrNull()?.get()?.let { if (!it.isFinishing) controllers.last().pause().stop() }
        val cls = Class.forName(component.className).asSubclass(Activity::class.java)
        controllers.add(Robolectric.buildActivity(cls, intent).setup())
        opened.add(controllers.last())
        cleared.forEach { end(it) }
        report()
    }

    private fun report() {
        if (controllers.none { !it.get().isFinishing }) return
        val screen = current.javaClass.simpleName + (if (dialog() != null) " + dialog" else "") + ": " + texts()
        if (screen == lastScreen) return
        lastScreen = screen
        if (log) println("SCREEN " + screen)
        shotDir?.let { shot(File(it, "%02d-%s.png".format(++shots, current.javaClass.simpleName))) }
    }

    /** Draws the current screen (and a dialog above it) into a PNG. */
    fun shot(file: File) {
        file.parentFile.mkdirs()
        val root = current.window.decorView
        if (root.width == 0) return
        val bmp = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bmp)
        root.draw(canvas)
        dialog()?.window?.decorView?.let { d ->
            canvas.save()
            canvas.translate(((root.width - d.width) / 2).toFloat(), ((root.height - d.height) / 2).toFloat())
            d.draw(canvas)
            canvas.restore()
        }
        FileOutputStream(file).use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
