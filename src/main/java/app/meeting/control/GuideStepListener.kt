/*
 * Advances the meeting guide One → Two → Three → Four → Over, one step per next click. On each
 * click it writes the next step into the Ref it shares with GuideManager, then redraws the same
 * overlay with that step's highlight rect, hint box, text and arrow offsets. At Over it saves the
 * "MeetGuided" flag, removes the overlay from the decor view and calls the completion callback. It
 * then raises the video surface's z-order if one is present. A null or unlisted step does nothing.
 */
package app.meeting.control

import android.app.Activity
import android.graphics.RectF
import android.view.SurfaceView
import android.view.ViewGroup
import android.widget.FrameLayout
import com.talberio.view.widget.GuideOverlayView
import com.talberio.view.widget.GuideOverlayView.GuideStep
import com.talberio.view.widget.GuideOverlayView.OnNextClickListener
import com.talberio.view.widget.GuideOverlayView.ShapeType
import kotlin.jvm.internal.Ref

class GuideStepListener(
    private val currentStep: Ref.ObjectRef<GuideStep>,
    private val guideBg: GuideOverlayView,
    private val fileRect: RectF,
    private val fileTextRect: RectF,
    private val fileHint: String,
    private val recordRect: RectF,
    private val recordTextRect: RectF,
    private val recordHint: String,
    private val isCourtCase: Boolean,
    private val chatRect: RectF,
    private val chatTextRect: RectF,
    private val chatHint: String,
    private val judgeRect: RectF,
    private val judgeTextRect: RectF,
    private val fullScreenHint: String,
    private val activity: Activity,
    private val callback: GuideManager.GuideCompleteCallback?,
    private val judgeLayout : FrameLayout,
) : OnNextClickListener {
    /**
     * The step argument decides the branch; currentStep is only written here, never read.
     */
    override fun onNextClick(step: GuideStep?) {
        when (step) {
            GuideStep.One -> {
                currentStep.element = GuideStep.Two
                // This step passes false for isCourtCase whatever the constructor received.
                GuideManager.showGuide(
                    guideBg,
                    GuideStep.Two,
                    ShapeType.Rect,
                    fileRect,
                    fileTextRect,
                    fileHint,
                    2,
                    8,
                    false
                )
            }

            GuideStep.Two -> {
                currentStep.element = GuideStep.Three
                // The arrow tip offset is 7 for court cases and 9 otherwise.
                GuideManager.showGuide(
                    guideBg,
                    GuideStep.Three,
                    ShapeType.Rect,
                    recordRect,
                    recordTextRect,
                    recordHint,
                    2,
                    if (isCourtCase) {
                        7
                    } else {
                        9
                    },
                    isCourtCase
                )
            }

            GuideStep.Three -> {
                currentStep.element = GuideStep.Four
                // The arrow tip offset is 8 for court cases and 6 otherwise.
                GuideManager.showGuide(
                    guideBg,
                    GuideStep.Four,
                    ShapeType.Rect,
                    chatRect,
                    chatTextRect,
                    chatHint,
                    2,
                    if (isCourtCase) {
                        8
                    } else {
                        6
                    },
                    isCourtCase
                )
            }

            GuideStep.Four -> {
                currentStep.element = GuideStep.Over
                // The last step highlights the video area with arrow position and offset both 0.
                GuideManager.showGuide(
                    guideBg,
                    GuideStep.Over,
                    ShapeType.Rect,
                    judgeRect,
                    judgeTextRect,
                    fullScreenHint,
                    0,
                    0,
                    isCourtCase
                )
            }

            GuideStep.Over -> {
                // The flag is saved before the overlay is removed and the callback fires.
                DataStoreUtils.saveSyncData("MeetGuided", true)
                //退出引导页
                val rootView = activity.window.decorView
                if (rootView is ViewGroup) {
                    rootView.removeView(guideBg)
                }
                callback?.onComplete()
                // Only the first child of the judge layout is checked; if it is a SurfaceView, its
                // surface is placed above the window again.
                if (judgeLayout.childCount > 0) {
                    val childView = judgeLayout.getChildAt(0)
                    if (childView is SurfaceView) {
                        childView.setZOrderOnTop(true)
                        childView.setZOrderMediaOverlay(true)
                    }

                }
            }

            else -> {

            }
        }
    }

}
