package evidence;

import androidx.databinding.ViewDataBinding;

import app.component.HiltBindingFragment;

/**
 * Hilt base of {@link TrialListFragment}:
 * the fragment is injected from its activity's component when it is attached.
 *
 * @param <T> ViewDataBinding of the fragment
 */
public abstract class BaseBindingFragment3<T extends ViewDataBinding> extends HiltBindingFragment<T> {
}
