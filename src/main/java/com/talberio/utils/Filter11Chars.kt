/*
 * Input filter that cuts entered text off beyond 11 characters.
 */
package com.talberio.utils

import android.text.InputFilter

class Filter11Chars internal constructor() : InputFilter.LengthFilter(11)
