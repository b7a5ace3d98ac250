package evidence

import androidx.databinding.ViewDataBinding
import app.component.HiltBindingFragment

/**
 * Hilt base of [PlatformSelectFragment]:
 * the fragment is injected from its activity's component when it is attached, and set up through
 * the hooks below, in this order, as its view is created.
 *
 * @param T ViewDataBinding of the fragment
 */
abstract class BaseBindingFragment2<T : ViewDataBinding> : HiltBindingFragment<T>() {

    /** Registers the fragment's observers of its view models. */
    protected open fun observeViewModel() {
    }

    override fun initData() {
        observeViewModel()
    }
}
