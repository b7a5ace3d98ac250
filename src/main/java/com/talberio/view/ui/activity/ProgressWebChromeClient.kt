/*
 * WebChromeClient whose progress callback only delegates to the base class, with a constructor
 * limited to this module.
 */
package com.talberio.view.ui.activity

import android.webkit.WebChromeClient
import android.webkit.WebView

class ProgressWebChromeClient internal constructor() : WebChromeClient() {
    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
    }
}
