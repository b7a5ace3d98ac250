package evidence

import androidx.databinding.ViewDataBinding
import app.component.HiltBindingFragment

/**
 * Hilt base of [PersonInfoFragment]:
 * the fragment is injected from its activity's component when it is attached, and set up through
 * the hooks below, in this order, as its view is created.
 *
 * @param T ViewDataBinding of the fragment
 */
abstract class BaseBindingFragment5<T : ViewDataBinding> : HiltBindingFragment<T>() {

    private var lazyLoaded = false

    /** Loads the fragment's content the first time it is shown (resumed). */
    protected open fun onLazyLoad() {
    }

    /** The content is loaded in [onLazyLoad], once the fragment is first shown. */
    override fun initData() {
    }

    override fun onResume() {
        super.onResume()
        if (!lazyLoaded) {
            lazyLoaded = true
            onLazyLoad()
        }
    }
}
