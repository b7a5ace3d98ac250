/*
 * Builds and starts a five-step overlay guide over the meeting screen. showGuideSteps measures the
 * on-screen positions of the video area and the bottom bar, and splits the bottom bar into four
 * equal highlight slots. It picks hint texts by role and isCourtCase, then creates a
 * GuideOverlayView and attaches a GuideStepListener to it. Both share a Ref that holds the current
 * step. Step One is shown at once, and the overlay is added to the decor view; the listener drives
 * every later step. The views passed in must already be laid out, or their positions and sizes
 * read as zero.
 */
package app.meeting.control

import android.app.Activity
import android.graphics.RectF
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import cn.priratra.rtc.video.bean.VideoCanvas
import com.talberio.view.widget.GuideOverlayView
import com.talberio.view.widget.GuideOverlayView.GuideStep
import com.talberio.view.widget.GuideOverlayView.ShapeType
import kotlin.jvm.internal.Ref
import storage.DensityUtils

object GuideManager {
    /**
     * Holder that callers may set; clearVideoCanvas resets it to null.
     */
    var videoCanvas: VideoCanvas? = null

    fun clearVideoCanvas() {
        videoCanvas = null
    }

    /**
     * Forwards every argument unchanged to setupGuide. GuideStepListener also calls this to redraw
     * the same overlay for each later step.
     */
    fun showGuide(
        guideBg: GuideOverlayView,
        step: GuideStep,
        type: ShapeType,
        highlightRect: RectF?,
        bitmapRect: RectF,
        guideStr: String,
        arrowPosition: Int,
        arrowTipOffset: Int,
        isCourtCase: Boolean
    ) {
        guideBg.setupGuide(
            step, type,
            highlightRect,
            bitmapRect,
            guideStr,
            arrowPosition,
            arrowTipOffset,
            isCourtCase
        )
    }

    interface GuideCompleteCallback {
        fun onComplete()
    }

    fun showGuideSteps(
        activity: Activity,
        micLl: LinearLayout,
        bottomLayout: FrameLayout,
        judgeFl: FrameLayout,
        fileText: TextView,
        recordText: TextView,
        chatText: TextView,
        role: String?,
        isCourtCase: Boolean,
        callback: GuideCompleteCallback?
    ) {
        //文本提示框高度
        val textHeight = (DensityUtils.dpToPx(114f))
        //文本提示框和左右边距
        val textMargin = (DensityUtils.dpToPx(16f))
        //屏幕宽度
        val screenWidth = DensityUtils.getScreenWidth()
        //文本提示宽度
        val textWidth = screenWidth - textMargin * 2
        // A shared mutable box, so this method and the listener read and write the same current
        // step.
        val currentStep = Ref.ObjectRef<GuideStep>()
        //引导层
        val guideBg = GuideOverlayView(activity)
        //当前步骤
        currentStep.element = GuideStep.One
        //全屏信息
        val screenArray = IntArray(2)
        // The video area spans the full screen width, from judgeFl's on-screen top down by its
        // height.
        judgeFl.getLocationOnScreen(screenArray)
        val screenHeight = judgeFl.height
        val screenY = screenArray[1]
        val screenRect =
            RectF(0.0f, screenY.toFloat(), screenWidth.toFloat(), (screenY + screenHeight).toFloat())
        //底部的四个功能
        val bottomArray = IntArray(2)
        bottomLayout.getLocationOnScreen(bottomArray)
        val bottomWidth = bottomLayout.width
        val bottomHeight = bottomLayout.height
        val bottomY = bottomArray[1]
        //麦克风操作信息
        val micArray = IntArray(2)
        micLl.getLocationOnScreen(micArray)
        //麦克风模块的Rect
        val micWidth = bottomWidth / 4f
        val micRect = RectF(0.0f, bottomY.toFloat(), micWidth, (bottomY + bottomHeight).toFloat())
        //交证据操作信息
        val fileArray = IntArray(2)
        fileText.getLocationOnScreen(fileArray)
        //文件模块的Rect
        val fileRect = RectF(
            micWidth,
            bottomY.toFloat(),
            micWidth * 2,
            (bottomY + bottomHeight).toFloat()
        )
        //笔录和文书信息
        val recordArray = IntArray(2)
        recordText.getLocationOnScreen(recordArray)
        //笔录模块的Rect
        val recordRect = RectF(
            micWidth * 2,
            bottomY.toFloat(),
            micWidth * 3,
            (bottomY + bottomHeight).toFloat()
        )
        //消息操作信息
        val chatArray = IntArray(2)
        chatText.getLocationOnScreen(chatArray)
        //消息模块的Rect
        val chatRect = RectF(
            micWidth * 3,
            bottomY.toFloat(),
            bottomWidth.toFloat(),
            (bottomY + bottomHeight).toFloat()
        )
        // Role "2" always gets the petition wording; for any other role, isCourtCase chooses
        // between the two texts.
        val fileHintText = if (role == "2") {
            "点击“信访材料”可上传和预览证据资料"
        } else {
            if (isCourtCase) {
                "点击“庭审证词”可实时查看证词内容，并进行在线签名"
            } else {
                "点击“举证质证”可预览和上传证据材料"
            }
        }
        val recordHintText = if (role == "2") {
            "点击“笔录与文书”可实时查看信访中的笔录与文书和在线签名"
        } else {
            if (isCourtCase) {
                "点击“保证书”可查看已填写的保证书信息"
            } else {
                "点击“笔录与文书”可实时查看庭审中的笔录与文书信息和在线签名"
            }
        }

        // Role "2" and role "1" get their own texts; any other role, null included, gets the
        // arbitrator text.
        val chatHintText = if (role == "2") {
            "点击“消息”可发送文字给接访人"
        } else {
            if (role == "1") {
                if (isCourtCase) {
                    "点击“我的通知”可查看法官和系统发来的通知"
                } else {
                    "点击“消息”可发送文字给审判长"
                }
            } else {
                "点击“消息”可发送文字给仲裁员"
            }
        }
        val screenHintText = "双击单个视频可全屏观看!"
        // Places the hint box one box height plus 30dp above the file label's top. For example, a
        // label top of 2000px at density 3 gives a box top of 2000 − 342 − 90 = 1568 and a box
        // bottom of 1910.
        val textY = ((fileArray[1])) - textHeight
        val hintRect = textY
        val hintOffset = DensityUtils.dpToPx(30f)
        val hintRect2 = hintRect - hintOffset
        var hintTextRect =
            RectF(textMargin.toFloat(), (hintRect2).toFloat(), (textWidth + textMargin).toFloat(), (hintRect2 + textHeight).toFloat())
        // Each copy starts from the same rect, so steps one to four show their hint at the same
        // place.
        var hintBottomRect = RectF(hintTextRect)
        var hintRecordRect = RectF(hintTextRect)
        var hintChatRect = RectF(hintTextRect)
        //全屏提示框位于视频区域下方
        val screenBottom = screenRect.bottom
        // The full-screen hint sits 30dp below the bottom of the video area.
        val hintScreenRect = RectF(
            textMargin.toFloat(),
            screenBottom + hintOffset,
            (textWidth + textMargin).toFloat(),
            screenBottom + textHeight + hintOffset
        )

        // The listener receives every later step's rect, hint box and text up front, and it
        // advances currentStep on each next click.
        guideBg.setOnNextClickListener(
            GuideStepListener(
                currentStep,
                guideBg,
                fileRect,
                hintBottomRect,
                fileHintText,
                recordRect,
                hintRecordRect,
                recordHintText,
                isCourtCase,
                chatRect,
                hintChatRect,
                chatHintText,
                screenRect,
                hintScreenRect,
                screenHintText,
                activity,
                callback,
                judgeFl
            )
        )

        // Step One highlights the mic slot with arrow position 2 and tip offset 7, before the
        // overlay is attached.
        showGuide(
            guideBg, currentStep.element, ShapeType.Rect, micRect, hintTextRect, "点击“麦克风”可关闭或开启麦克风", 2, 7, isCourtCase
        )
        val rootView = activity.window.decorView
        // The overlay is added only when the decor view is a ViewGroup. GuideStepListener later
        // removes it from the same view.
        if (rootView is ViewGroup) {
            rootView.addView(guideBg)
        }


    }
}
