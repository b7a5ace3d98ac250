/*
 * Regroups the user's typing with spaces according to one of several input formats, chosen from a
 * layout attribute or through setEtType. A single TextWatcher does the work in two steps.
 * onTextChanged runs first for each edit and records where the caret should land (cursorPosition,
 * cursorAtEnd). When a deletion removed only a grouping space, it instead deletes the character
 * before that space from rawText. afterTextChanged then reformats the whole text with formatText,
 * writes it back if it changed, places the caret and reports the formatted value to the
 * TextChangeListener.
 */
package com.talberio.view.widget

import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import com.exqoo.court.R
import com.talberio.utils.CloudUtil

class SpaceEditText(context: Context, attrs: AttributeSet?) : AppCompatEditText(context, attrs) {

    /**
     * Selects the grouping rule used by both formatText and the caret adjustment in onTextChanged;
     * it is set from the layout attribute in init and can be replaced through setEtType.
     */
    private var inputType = InputType.Default

    /**
     * Last formatted text produced by afterTextChanged, spaces included; the deletion branch of
     * onTextChanged compares against it to tell that only a space was removed.
     */
    private var rawText = ""

    private var textChangeListener: TextChangeListener? = null

    /**
     * The listener receives the formatted text after every edit, or an empty string when the field
     * is empty; passing null stops notifications.
     */
    fun setTextChangeListener(mTextChangeListener: TextChangeListener?) {
        this.textChangeListener = mTextChangeListener
    }

    interface TextChangeListener {
        fun onTextChange(value: String)
    }

    /**
     * Caret index computed in onTextChanged and applied in afterTextChanged, where it is cut down
     * to the formatted length.
     */
    private var cursorPosition = 0

    /**
     * True when the recorded caret sat at the end of the text as it stood after the edit;
     * afterTextChanged then moves the caret to the end of the formatted text, so any spaces added
     * by formatting are jumped over.
     */
    private var cursorAtEnd = false

    enum class InputType {
        Default,
        Code,
        Phone,
        Card,
        HCard,
        TCard,
        OtherCard,
        OtherHouseCard,
        SocialCode;

        companion object {
            /**
             * Maps the integer from the layout attribute: 1 to 8 select the formats in declaration
             * order after Default, and any other value, including the 0 read when the attribute is
             * absent, gives Default.
             */
            fun fromCode(code: Int) = when (code) {
                1 -> Code
                2 -> Phone
                3 -> Card
                4 -> HCard
                5 -> TCard
                6 -> OtherCard
                7 -> OtherHouseCard
                8 -> SocialCode
                else -> Default
            }
        }
    }

    init {
        // Reads the first attribute of the SpaceEditText styleable with 0 as fallback; the array
        // is recycled in finally even if reading throws.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.SpaceEditText)
        try {
            val type = typedArray.getInt(0, 0)
            inputType = InputType.fromCode(type)
        } finally {
            typedArray.recycle()
        }

        addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Reformatting always starts from the current full text, so pasted or mid-text
                // edits are regrouped as a whole; an empty field is reported as an empty string
                // and left as it is.
                val str = CloudUtil.getText(this@SpaceEditText)
                if (TextUtils.isEmpty(str)) {
                    textChangeListener?.onTextChange("")
                    return
                }
                val fillText = formatText(str)
                rawText = fillText
                // Writes back only when formatting added or moved spaces. setText re-enters this
                // watcher, but formatting already formatted text gives the same string, so the
                // nested pass does not call setText again.
                if (fillText != str) {
                    // the widget's own spacing is no input: the input filters (which strip spaces) stay out of it
                    filters.let { input -> filters = arrayOf(); setText(fillText); filters = input }
                    // setText moved the caret, so it is restored here: to the end when the edit
                    // ended at the end, otherwise to the recorded position, cut down to the new
                    // length.
                    if (cursorAtEnd) {
                        setSelection(text?.length ?: 0)
                    } else {
                        // Example, Phone: typing a fourth digit after "138" records 5 (start 3 +
                        // count 1 = 4, bumped past the space); the formatted "138 1" has length 5,
                        // so the caret ends after the new digit.
                        setSelection(if (cursorPosition > fillText.length) fillText.length else cursorPosition)
                    }
                }

                textChangeListener?.onTextChange(fillText)
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // A whole-text replacement from index 0 with the caret at 0 returns before any
                // caret state is recorded, so cursorPosition and cursorAtEnd keep their previous
                // values.
                if (start == 0 && count > 1 && selectionStart == 0) {
                    //全选删除
                    return;
                }
                // When the value from CloudUtil.getTextWithoutSpace is empty, nothing is recorded
                // here.
                val newStr = CloudUtil.getTextWithoutSpace(this@SpaceEditText)
                if (TextUtils.isEmpty(newStr)) {
                    return
                }
                // A pure deletion: characters were removed and none were inserted.
                if (before > 0 && count == 0) {
                    //删除
                    cursorPosition = start// 记录删除前光标的位置
                    if (TextUtils.isEmpty(rawText)) {
                        return
                    }
                    // Equal content without spaces means the removed character was a grouping
                    // space. Example, Phone: rawText "138 1234", backspace at index 3 gives
                    // "1381234", which matches. Index 2 is then removed from rawText, giving "13
                    // 1234", which afterTextChanged regroups into "131 234".
                    if (newStr == rawText.replace(" ".toRegex(), "")) {
                        //删除一位让它重新排列
                        val tmpStr = StringBuilder(rawText).apply {
                            // rawText still holds the text from before this deletion, so start - 1
                            // is the character just before the removed space.
                            deleteCharAt(start - 1)
                        }
                        cursorPosition = start - 1
                        // Replacing the text here starts a new round of this watcher, and the
                        // regrouping happens in that round.
                        setText(tmpStr.toString())
                    }
                } else {
                    // 记录添加文本后光标的位置
                    cursorPosition = when (inputType) {
                        // Each format adds one to start + count when that sum equals one of its
                        // listed values, pushing the caret past a space that formatting is
                        // expected to insert there; other values are left to the end check in
                        // afterTextChanged.
                        InputType.Code -> {
                            val tmp = start + count
                            if (tmp == 4 || tmp == 8) tmp + 1 else tmp
                        }
                        InputType.Phone ->{
                            val tmp = start + count
                            if (tmp == 4 || tmp == 9) tmp + 1 else tmp
                        }
                        InputType.Card -> {
                            val tmp = start + count
                            if (tmp == 4 || tmp == 8 || tmp == 13|| tmp == 18) tmp + 1 else tmp
                        }
                        InputType.HCard -> {
                            val tmp = start + count
                            if (tmp == 1 || tmp == 7) tmp + 1 else tmp
                        }
                        InputType.TCard -> {
                            val tmp = start + count
                            if (tmp == 4) tmp + 1 else tmp
                        }
                        // OtherCard uses the same positions as Card, here and in formatText.
                        InputType.OtherCard -> {
                            val tmp = start + count
                            if (tmp == 4 || tmp == 8 || tmp == 13 || tmp == 18) tmp + 1 else tmp
                        }
                        InputType.OtherHouseCard -> {
                            val tmp = start + count
                            if (tmp == 6 || tmp == 11 || tmp == 16) tmp + 1 else tmp
                        }

                        InputType.SocialCode -> {
                            val tmp = start + count
                            if (tmp == 4 || tmp == 9 || tmp == 14 || tmp == 19) tmp + 1 else tmp
                        }

                        // With no grouping, the caret stays right after the inserted text.
                        InputType.Default ->{
                            start + count
                        }
                    }
                }

                // This is compared with the text after the edit but before formatting; a match
                // makes afterTextChanged send the caret to the end of the regrouped text.
                cursorAtEnd = cursorPosition == s.length
            }
        })
    }

    /**
     * Strips spaces and rebuilds the string, appending a space after the character at each listed
     * 1-based position of the format unless that character is the last one, so the result never
     * ends with a space. Examples: Card "12345678901234567" gives "123 456 7890 1234 567", and
     * Code "123456789" gives "123 456 789".
     */
    private fun formatText(s: String): String {

        if (TextUtils.isEmpty(s)) {
            return ""
        }

        // Only the space character is removed; other whitespace stays.
        val newStr = s.replace(" ".toRegex(), "")
        if (TextUtils.isEmpty(newStr)) {
            return ""
        }
        val out = StringBuilder()
        for (i in 1..newStr.length) {
            when (inputType) {
                InputType.Code -> {
                    // Code puts a space after every third character, with no limit on the number
                    // of groups.
                    if (i % 3 == 0 && i != newStr.length) {
                        out.append(newStr[i - 1] + " ")
                    } else {
                        out.append(newStr[i - 1])
                    }
                }
                InputType.Phone -> {
                    if (i == 3 || i == 7) {
                        if (i != newStr.length) {
                            out.append(newStr[i - 1] + " ");
                        } else {
                            out.append(newStr[i - 1])
                        }
                    } else {
                        out.append(newStr[i - 1])
                    }
                }
                InputType.Card -> {
                    if (i == 3 || i == 6 || i == 10 || i == 14) {
                        if (i != newStr.length) {
                            out.append(newStr[i - 1] + " ");
                        } else {
                            out.append(newStr[i - 1])
                        }
                    } else {
                        out.append(newStr[i - 1])
                    }
                }

                // HCard splits off the first character: "1234567890" becomes "1 2345 6789 0".
                InputType.HCard -> {
                    if (i == 1 || i == 5 || i == 9) {
                        if (i != newStr.length) {
                            out.append(newStr[i - 1] + " ");
                        } else {
                            out.append(newStr[i - 1])
                        }
                    } else {
                        out.append(newStr[i - 1])
                    }
                }
                InputType.TCard -> {
                    if (i == 4 && i != newStr.length) {
                        out.append(newStr[i - 1] + " ")
                    } else {
                        out.append(newStr[i - 1])
                    }
                }

                InputType.OtherCard -> {
                    if (i == 3 || i == 6 || i == 10 || i == 14) {
                        if (i != newStr.length) {
                            out.append(newStr[i - 1] + " ");
                        } else {
                            out.append(newStr[i - 1])
                        }
                    } else {
                        out.append(newStr[i - 1])
                    }
                }
                // For example, "1234567890123456" becomes "123456 7890 1234 56".
                InputType.OtherHouseCard -> {
                    if (i == 6 || i == 10 || i == 14) {
                        if (i != newStr.length) {
                            out.append(newStr[i - 1] + " ");
                        } else {
                            out.append(newStr[i - 1])
                        }
                    } else {
                        out.append(newStr[i - 1])
                    }
                }

                // Groups of four with at most four spaces: "12345678901234567890" becomes "1234
                // 5678 9012 3456 7890".
                InputType.SocialCode -> {
                    if (i == 4 || i == 8 || i == 12 || i == 16) {
                        if (i != newStr.length) {
                            out.append(newStr[i - 1] + " ");
                        } else {
                            out.append(newStr[i - 1])
                        }
                    } else {
                        out.append(newStr[i - 1])
                    }
                }

                InputType.Default ->{
                    out.append(newStr[i - 1])
                }
            }

        }

        return out.toString()

    }

    /**
     * Changes only the format used from the next edit on; the current text is not regrouped here.
     */
    fun setEtType(type: InputType) {
        inputType = type
    }
}
