package evidence;

import androidx.databinding.ViewDataBinding;

import app.component.HiltBindingFragment;

/**
 * Hilt base of {@link CaseListFragment}, {@link EvidenceListFragment}:
 * the fragment is injected from its activity's component when it is attached, and set up through
 * the hooks below, in this order, as its view is created.
 *
 * @param <T> ViewDataBinding of the fragment
 */
public abstract class BaseFragment<T extends ViewDataBinding> extends HiltBindingFragment<T> {
  /** Builds the fragment's views. */
  protected void setupViews() {
  }

  /** Registers the fragment's observers of its view models. */
  protected void observeData() {
  }

  @Override
  protected void initView() {
    setupViews();
  }

  @Override
  public void initData() {
    observeData();
  }
}
