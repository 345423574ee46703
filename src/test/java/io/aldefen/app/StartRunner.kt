package io.aldefen.app

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import java.io.File
import java.util.concurrent.Executor
import com.airbnb.lottie.LottieTask
import standin.server.StandInServer

/**
 * Plays the host for the README's start command: Robolectric creates the Application from the
 * manifest, this launches the launcher activity and follows each activity the app starts, then
 * prints where it lands and draws that screen to target/start.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartRunner {

    @Test
    fun start() {
        // Frames run only when drawn below, so endless animations (the tutorial's) don't spin forever.
        ShadowChoreographer.setPaused(true)
        LottieTask.EXECUTOR = Executor(Runnable::run)  // animations load before the screen is drawn
        val server = StandInServer.start()  // the app's backend; its base URLs point here
        System.setProperty("aldefen.server.url", server.url.trimEnd('/'))
        val app = RuntimeEnvironment.getApplication()
        var intent: Intent? = app.packageManager.getLaunchIntentForPackage(app.packageName)
        var current: Activity? = null
        while (intent != null) {
            val name = intent.component?.className ?: break
            val type = runCatching { Class.forName(name) }.getOrNull()
            if (type == null) {
                println("START: the app starts $name, which is not in this build yet")
                break
            }
            println("START: $name")
            @Suppress("UNCHECKED_CAST")
            current = Robolectric.buildActivity(type as Class<Activity>, intent).setup().get()
            shadowOf(Looper.getMainLooper()).idle()
            intent = shadowOf(app).nextStartedActivity
        }
        val screen = current ?: return
        println("START: landed on ${screen.javaClass.name}")
        val root = screen.window.decorView
        val metrics = screen.resources.displayMetrics
        root.measure(
            View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.EXACTLY),
        )
        root.layout(0, 0, metrics.widthPixels, metrics.heightPixels)
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("START: screenshot in target/start.png")
    }
}
