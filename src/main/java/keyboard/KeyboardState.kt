/*
 * Serializes keyboard open state and height as JSON under isKeyboardOpen and keyboardHeight.
 */
package keyboard

import org.json.JSONObject

class KeyboardState(private val keyboardOpen: Boolean, private val keyboardHeight: Float) {
  fun toJson(): String {
    return JSONObject().apply {
      put("isKeyboardOpen", keyboardOpen)
      put("keyboardHeight", keyboardHeight)
    }.toString()
  }
}
