package watcher

import android.text.TextWatcher

/**
 * A TextWatcher for callers that only react after the text changed: they implement
 * afterTextChanged only.
 */
abstract class SimpleTextWatcher : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
}
