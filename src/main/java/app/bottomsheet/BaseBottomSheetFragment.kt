/*
 * Base class for the app's bottom sheets. It applies the BottomSheetDialog style, then once the
 * activity exists it takes the BottomSheetBehavior from the parent FrameLayout, passes the view to
 * the subclass's initView and expands the sheet. Subclasses inflate their binding in onCreateView,
 * which runs first, so the binding is ready inside initView.
 */
package app.bottomsheet

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import com.exqoo.court.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

abstract class BaseBottomSheetFragment : BottomSheetDialogFragment() {

    /**
     * True only between onViewCreated and onDestroyView; it is cleared before the super call, so
     * it already reads false during teardown.
     */
    private var viewCreated = false

    var bottomSheetBehavior: BottomSheetBehavior<FrameLayout>? = null
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 0 = STYLE_NORMAL
        setStyle(0, R.style.BottomSheetDialog)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        view?.let { view ->
            bottomSheetBehavior = BottomSheetBehavior.from(view.parent as FrameLayout)
            initView(view)
            // 3 = STATE_EXPANDED
            bottomSheetBehavior?.setState(3)
        }
    }

    abstract fun initView(view: View)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewCreated = true
    }

    override fun onDestroyView() {
        viewCreated = false
        super.onDestroyView()
    }
}
