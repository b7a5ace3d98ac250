/*
 * Input filter that cuts entered text off beyond 22 characters.
 */
package com.talberio.utils

import android.text.InputFilter

class Filter22Chars internal constructor() : InputFilter.LengthFilter(22)
