package evidence

import android.os.Bundle
import androidx.databinding.ViewDataBinding
import app.component.HiltBindingFragment

/**
 * Hilt base of [HelpCenterFragment] and [HomeFragment]:
 * the fragment is injected from its activity's component when it is attached, and set up through
 * the hooks below, in this order, as its view is created.
 *
 * @param T ViewDataBinding of the fragment
 */
abstract class BaseBindingFragment<T : ViewDataBinding> : HiltBindingFragment<T>() {

    /** Builds the fragment's views. */
    protected open fun initViews() {
    }

    /** Registers the fragment's observers of its view models. */
    protected open fun observeData() {
    }

    /** Loads the fragment's content once its views and observers are set up. */
    protected open fun loadData() {
    }

    override fun initView() {
        initViews()
    }

    override fun initData() {
        observeData()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        loadData()
    }
}
