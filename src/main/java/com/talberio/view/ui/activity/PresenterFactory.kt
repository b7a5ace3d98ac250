/*
 * Each call builds a new SignListSheet, and no instance is cached.
 */
package com.talberio.view.ui.activity

import app.bottomsheet.SignListSheet

internal object PresenterFactory : () -> SignListSheet {
    override fun invoke(): SignListSheet = SignListSheet()
}
