/*
 * Enumerates five send states, from UnSend through SendComplete and SendSavedUnComplete.
 */
package com.talberio.view.widget

enum class SendState {
    UnSend, SendEdit, SendSign, SendComplete, SendSavedUnComplete;
}
