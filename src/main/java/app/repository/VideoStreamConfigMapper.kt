/*
 * Adapts onValue into a (String) -> Unit, forwarding each message unchanged.
 */
package app.repository

class VideoStreamConfigMapper(
    private val onValue: ((String) -> Unit)
) : (String) -> Unit {
    override fun invoke(msg: String) {
        onValue.invoke(msg)
    }
}
