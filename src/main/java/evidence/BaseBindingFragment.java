package evidence;

import android.os.Bundle;

import androidx.databinding.ViewDataBinding;

import app.component.HiltBindingFragment;

/**
 * Hilt base of {@link HelpCenterFragment} and {@link HomeFragment}:
 * the fragment is injected from its activity's component when it is attached, and set up through
 * the hooks below, in this order, as its view is created.
 *
 * @param <T> ViewDataBinding of the fragment
 */
public abstract class BaseBindingFragment<T extends ViewDataBinding> extends HiltBindingFragment<T> {
  /** Builds the fragment's views. */
  protected void initViews() {
  }

  /** Registers the fragment's observers of its view models. */
  protected void observeData() {
  }

  /** Loads the fragment's content once its views and observers are set up. */
  protected void loadData() {
  }

  @Override
  protected void initView() {
    initViews();
  }

  @Override
  public void initData() {
    observeData();
  }

  @Override
  @SuppressWarnings("deprecation")
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    loadData();
  }
}
