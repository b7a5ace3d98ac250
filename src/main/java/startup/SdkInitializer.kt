package startup

import android.app.Application
import com.tencent.bugly.beta.Beta

/**
 * Starts the SDKs the app may only start once the user has agreed to the privacy policy (the
 * start screens call it right after the face SDK and Bugly's crash report): Bugly's upgrade
 * module, which checks for and offers new versions of the app.
 */
object SdkInitializer {

    @JvmStatic
    fun initialize(application: Application, debug: Boolean) {
        Beta.init(application, debug)
    }
}
