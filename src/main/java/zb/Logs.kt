package zb

import java.util.concurrent.CopyOnWriteArrayList

/**
 * The app's own log output: every line handed to [log] goes to each planted tree (the app plants
 * a [DefaultTree] at start-up, see CloudAppInitializer).
 */
object Logs {
    private val trees = CopyOnWriteArrayList<DefaultTree>()

    @JvmStatic
    fun plant(tree: DefaultTree) {
        trees.add(tree)
    }

    @JvmStatic
    fun log(priority: Int, tag: String, message: String, t: Throwable?) {
        trees.forEach { it.log(priority, tag, message, t) }
    }
}
