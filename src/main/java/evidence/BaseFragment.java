package evidence;

import androidx.databinding.ViewDataBinding;

import app.component.HiltBindingFragment;

/**
 * Hilt base of {@link CaseListFragment}, {@link EvidenceListFragment}:
 * the fragment is injected from its activity's component when it is attached.
 *
 * @param <T> ViewDataBinding of the fragment
 */
public abstract class BaseFragment<T extends ViewDataBinding> extends HiltBindingFragment<T> {
}
