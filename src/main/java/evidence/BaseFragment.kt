package evidence

import androidx.databinding.ViewDataBinding
import app.component.HiltBindingFragment

/**
 * Hilt base of [CaseListFragment], [EvidenceListFragment]:
 * the fragment is injected from its activity's component when it is attached, and set up through
 * the hooks below, in this order, as its view is created.
 *
 * @param T ViewDataBinding of the fragment
 */
abstract class BaseFragment<T : ViewDataBinding> : HiltBindingFragment<T>() {

    /** Builds the fragment's views. */
    protected open fun setupViews() {
    }

    /** Registers the fragment's observers of its view models. */
    protected open fun observeData() {
    }

    /** Reloads the fragment's data (a pull to refresh). */
    open fun onRefresh() {
    }

    override fun initView() {
        setupViews()
    }

    override fun initData() {
        observeData()
    }
}
