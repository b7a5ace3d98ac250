/*
 * Keeps the send button in step with the chat field. After each edit it reads the field through
 * binding, disables the button when the text is empty or only whitespace, and enables it
 * otherwise.
 */
package com.talberio.view.ui.activity

import android.text.Editable
import android.text.TextWatcher
import app.binding.ChatBinding
import app.util2.disable
import app.util2.enable

class ChatInputWatcher(val binding: ChatBinding): TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        if (binding.chatEdit.text.toString().isBlank()) {
            binding.sendButton.disable()
        } else {
            binding.sendButton.enable()
        }
    }

}
