/*
 * The program's host: stands in for an Android device. It starts the stand-in servers, then launches
 * the app under Robolectric (the Application the manifest names, then the launcher activity), follows
 * the screens the app starts by itself, prints the screen that shows and saves a screenshot of it to
 * target/screens/. Started by the README's start command (mvn -B -q test -Dtest=AppHost).
 */
package host

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w392dp-h800dp-xxhdpi")
class AppHost {
    @Test
    fun start() {
        runCatching { Class.forName("standin.StandInServers").getMethod("start").invoke(null) }
            .onFailure { println("host: stand-in servers not started: $it") }
        val app = RuntimeEnvironment.getApplication()
        println("host: application ${app.javaClass.name}")
        var intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        var activity: Activity
        while (true) {
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(intent.component!!.className) as Class<Activity>
            activity = Robolectric.buildActivity(type, intent).setup().get()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
            println("host: started ${type.simpleName}")
            intent = shadowOf(activity).nextStartedActivity ?: break
        }
        val decor = activity.window.decorView
        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bitmap))
        val file = File("target/screens/${activity.javaClass.simpleName}.png").apply { parentFile.mkdirs() }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("host: screen shown: ${activity.javaClass.name}; screenshot ${file.absolutePath}")
    }
}
