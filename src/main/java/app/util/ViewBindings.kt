/*
 * Binding helpers for title-bar views: back closes through the activity's back handling, search
 * opens CaseSearchActivity, and null text shows as empty.
 */
package app.util

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.TextView
import com.talberio.view.ui.activity.CaseSearchActivity

/**
 * Click and text binding helpers for views.
 */
object ViewBindings {

    /**
     * Sets a listener only when visible is false and the view's context is an Activity; otherwise
     * the view is left unchanged.
     */
    @JvmStatic
    fun bindBackClick(view: View, visible: Boolean) {
        val activity = view.context
        if (!visible && activity is Activity) {
            view.setOnClickListener { onBackClick(activity, it) }
        }
    }

    private fun onBackClick(ctx: Context, v: View) {
        val activity = ctx as Activity
        activity.onBackPressed()
    }

    /**
     * Sets a listener only when visible is true; the search screen opens from the title bar view's
     * context.
     */
    @JvmStatic
    fun bindSearchClick(view: View, visible: Boolean) {
        if (visible) {
            view.setOnClickListener { onSearchClick(view, it) }
        }
    }

    private fun onSearchClick(titleBarView: View, v: View) {
        CaseSearchActivity.start(titleBarView.context)
    }

    @JvmStatic
    fun setTextSafe(view: TextView, text: String?) {
        view.text = text ?: ""
    }
}
