package evidence;

import androidx.databinding.ViewDataBinding;

import app.component.HiltBindingFragment;

/**
 * Hilt base of {@link PlatformSelectFragment}:
 * the fragment is injected from its activity's component when it is attached, and set up through
 * the hooks below, in this order, as its view is created.
 *
 * @param <T> ViewDataBinding of the fragment
 */
public abstract class BaseBindingFragment2<T extends ViewDataBinding> extends HiltBindingFragment<T> {
  /** Registers the fragment's observers of its view models. */
  protected void observeViewModel() {
  }

  @Override
  public void initData() {
    observeViewModel();
  }
}
