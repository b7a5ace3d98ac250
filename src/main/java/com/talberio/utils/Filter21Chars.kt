/*
 * Input filter that cuts entered text off beyond 21 characters.
 */
package com.talberio.utils

import android.text.InputFilter

class Filter21Chars internal constructor() : InputFilter.LengthFilter(21)
