/*
 * Collects text pieces along with their style settings and joins them into one
 * SpannableStringBuilder. Each span covers only the offsets of its own piece in the joined text.
 * The settings are stored on the pieces and become spans only in create(), which also shows the
 * result on the wrapped TextView.
 */
package storage

import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorInt

/**
 * Builds a TextView's text from appended pieces, each with its own colour, size and click action:
 * `with(textView).append("a").setForegroundColor(c).setClickSpan(c, false) { }.append("b")...create()`.
 * The setters apply to the last appended piece; create() puts the text on the view.
 */
class FolderItemView private constructor(private val textView: TextView) {

    /**
     * Style settings of one appended piece. A null colour or size leaves that span out, so the
     * TextView's own value shows.
     */
    private class Piece(val text: CharSequence) {
        @ColorInt var color: Int? = null
        var sizePx: Int? = null
        var bold = false
        var click: ((View) -> Unit)? = null
        /**
         * Only read when click is set.
         */
        @ColorInt var clickColor: Int = Color.BLUE
        var underline = false
    }

    private val pieces = mutableListOf<Piece>()

    fun append(text: CharSequence): FolderItemView {
        pieces.add(Piece(text))
        return this
    }

    fun setForegroundColor(@ColorInt color: Int): FolderItemView {
        // Before the first append, lastOrNull is null, so this setter and the other style setters
        // do nothing.
        pieces.lastOrNull()?.color = color
        return this
    }

    /** size in sp when isSp, else in px. */
    fun setFontSize(size: Int, isSp: Boolean): FolderItemView {
        val metrics = textView.resources.displayMetrics
        // Adding 0.5 before truncating rounds the size. For example, 14 sp at scaledDensity 2.75
        // is 38.5, plus 0.5 gives 39.
        pieces.lastOrNull()?.sizePx = if (isSp) (size * metrics.scaledDensity + 0.5f).toInt() else size
        return this
    }

    fun setBold(): FolderItemView {
        pieces.lastOrNull()?.bold = true
        return this
    }

    fun setClickSpan(@ColorInt color: Int, underline: Boolean, onClick: (View) -> Unit): FolderItemView {
        pieces.lastOrNull()?.let {
            it.click = onClick
            it.clickColor = color
            it.underline = underline
        }
        return this
    }

    fun setGravity(gravity: Int): FolderItemView {
        // Applied to the view at once rather than stored for create().
        textView.gravity = gravity
        return this
    }

    /**
     * Rebuilds from the whole piece list on each call, so a later call also includes pieces
     * appended since the previous one.
     */
    fun create(): SpannableStringBuilder {
        val builder = SpannableStringBuilder()
        var clickable = false
        for (piece in pieces) {
            // start and end are the piece's offsets in builder. SPAN_EXCLUSIVE_EXCLUSIVE keeps the
            // spans from spreading onto text appended after them.
            val start = builder.length
            builder.append(piece.text)
            val end = builder.length
            piece.sizePx?.let { builder.setSpan(AbsoluteSizeSpan(it), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
            if (piece.bold) builder.setSpan(StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            piece.click?.let { action ->
                clickable = true
                builder.setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) = action(widget)

                    // Replaces the default link look: the colour and underline come from the
                    // piece.
                    override fun updateDrawState(ds: TextPaint) {
                        ds.color = piece.clickColor
                        ds.isUnderlineText = piece.underline
                    }
                }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            piece.color?.let { builder.setSpan(ForegroundColorSpan(it), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
        }
        // The TextView passes taps to a ClickableSpan only when it has a movement method such as
        // LinkMovementMethod.
        if (clickable) textView.movementMethod = LinkMovementMethod.getInstance()
        textView.text = builder
        return builder
    }

    companion object {
        @JvmStatic
        fun with(textView: TextView): FolderItemView = FolderItemView(textView)
    }
}
