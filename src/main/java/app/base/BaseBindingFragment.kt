/*
 * Fragment base that inflates a data binding in onCreateView and drops it in onDestroyView. The
 * hooks run in onActivityCreated, which comes after onCreateView, so binding is set when initView
 * and initData run.
 */
package app.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment

abstract class BaseBindingFragment<T : ViewDataBinding> : Fragment() {

    private var _binding: T? = null

    /**
     * Returns null outside the time between view creation and view destruction.
     */
    protected val binding get() = _binding

    protected abstract fun getLayoutId():Int

    protected abstract fun initView()
    abstract fun initData()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initView()
        initData()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false)
        return _binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding here stops it from holding on to a destroyed view hierarchy.
        _binding = null
    }

}
