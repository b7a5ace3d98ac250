/*
 * Shows an in-app notification card that leaves after a countdown or when swiped up, and reports
 * taps and dismissals to listeners. setData fills the title, icon and text from the entity and
 * restarts the countdown. onTouchEvent moves the content with the finger through the view's scroll
 * offset and, on release, chooses between a tap, snapping back or leaving. Each dismissal path
 * calls the disappear listener, which is left to remove the view.
 */
package com.talberio.view.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.lifecycleScope
import app.binding.MsgNotifyBinding
import com.talberio.model.MyNotifyEntity
import com.exqoo.court.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

/**
 * 系统消息类型的自定义View，在通知栏消息到来时进行展示。
 */
class SwipeNotification(
    context: Context,
    attributeSet: AttributeSet? = null
) : LinearLayout(context, attributeSet) {

    private val binding by lazy { MsgNotifyBinding.inflate(LayoutInflater.from(context)) }
    private val notifyCourtDrawable: Drawable? by lazy {
        ResourcesCompat.getDrawable(
            resources,
            R.drawable.notify_msg_court_icon, null
        )?.apply {
            // setCompoundDrawables draws with the drawable's own bounds, so they are set to the
            // intrinsic size here; with empty bounds the icon would not appear.
            setBounds(0, 0, intrinsicWidth, intrinsicHeight)
        }
    }
    private val notifySystemDrawable by lazy {
        ResourcesCompat.getDrawable(
            resources,
            R.drawable.xingwei_exception_header_icon, null
        )?.apply {
            setBounds(0, 0, intrinsicWidth, intrinsicHeight)
        }
    }

    private var notifyEntity: MyNotifyEntity? = null
    private var disappearListener: OnDisappearListener? = null
    private var esListener: OnClickNotificationListener? = null

    /**
     * 通知栏的关闭操作
     */
    interface OnDisappearListener {
        fun onDisappear(context: Context)
    }

    fun setOnClickNotificationListener(listener: OnClickNotificationListener) {
        esListener = listener
    }

    /**
     * 通知栏的点击跳转
     */
    interface OnClickNotificationListener {
        fun onClick(entity: MyNotifyEntity?)
    }

    private var downY = 0f
    private var lastY = 0f
    private var downTime = 0L
    private var dismissJob: Job? = null

    init {
        addView(binding.root, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downY = event.y
                lastY = downY
                downTime = System.currentTimeMillis()
                //按下时取消自动消失的倒计时
                dismissJob?.cancel()
                // Returning true claims the gesture, so the following move and up events reach
                // this view.
                return true
            }

            MotionEvent.ACTION_MOVE -> {
                val offsetY = event.y - lastY
                lastY = event.y
                // Dragging down while already at rest keeps the content pinned in place; otherwise
                // moving the finger up by n pixels raises scrollY by n, sliding the card upward.
                if (offsetY > 0 && scrollY <= 0) {
                    scrollTo(0, 0)
                } else {
                    scrollBy(0, -offsetY.roundToInt())
                }
            }

            MotionEvent.ACTION_UP -> {
                // A press shorter than 150 ms that moved the content less than 5 pixels counts as
                // a tap: the click listener receives the entity, and then the card is dismissed.
                if (System.currentTimeMillis() - downTime < 150 && scrollY < 5) {
                    esListener?.onClick(notifyEntity)
                    disappearListener?.onDisappear(context)
                } else if (scrollY < measuredHeight / 2) {
                    scrollTo(0, 0)
                    dismissJob = startDownTimer()
                } else {
                    scrollTo(0, measuredHeight)
                    disappearListener?.onDisappear(context)
                }
            }

            MotionEvent.ACTION_CANCEL -> {
                timber.log.Timber.d(
                    "Cancel -- ${
                        (this.layoutParams as? MarginLayoutParams)?.topMargin ?: 0
                    }  ${(this.layoutParams as? MarginLayoutParams)?.bottomMargin ?: 0}"
                )
            }
        }
        return super.onTouchEvent(event)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops the countdown so it cannot scroll or call the disappear listener after the view
        // leaves the window.
        dismissJob?.cancel()
    }

    private fun startDownTimer(): Job? {
        // Only an AppCompatActivity context supplies a lifecycle scope, so any other context
        // returns null and the card never dismisses itself. The flow emits 10 down to 0 with a
        // one-second delay before each value, so 0 arrives after about 11 seconds and triggers the
        // dismissal.
        return (context as? AppCompatActivity)?.lifecycleScope?.launch(Dispatchers.Main) {
            (10 downTo 0).asFlow().onEach {
                delay(1000)
            }.flowOn(Dispatchers.IO).collect {
                if (it == 0) {
                    this@SwipeNotification.scrollTo(0, measuredHeight)
                    disappearListener?.onDisappear(context)
                }
            }
        }
    }

    fun setData(data: MyNotifyEntity) {
        this.notifyEntity = data
        // quickChat entries get the court icon and the raw message; every other type gets the
        // system icon and partyNoticeContent.
        if (data.type == "quickChat") {
            binding.titleTv.text = "审判组织成员"
            binding.titleTv.setCompoundDrawables(notifyCourtDrawable, null, null, null)
            binding.contentTv.text = data.message
        } else {
            binding.titleTv.text = "系统通知"
            binding.titleTv.setCompoundDrawables(notifySystemDrawable, null, null, null)
            val textContent = data.partyNoticeContent
            textContent?.apply {
                // Text before the first full-width colon is bolded as a label; when
                // partyNoticeContent is null, the previous content text stays.
                if (indexOf("：") != -1) {
                    val text = SpannableString(this)
                    text.setSpan(
                        StyleSpan(Typeface.BOLD),
                        0, indexOf("："),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    binding.contentTv.text = text
                } else {
                    binding.contentTv.text = this
                }
            }
        }
        // Cancelling first keeps only one countdown running when new data arrives.
        dismissJob?.cancel()
        dismissJob = startDownTimer()
    }

    fun setOnDisappearListener(listener: OnDisappearListener) {
        disappearListener = listener
    }

}
