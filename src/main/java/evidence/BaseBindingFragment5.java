package evidence;

import androidx.databinding.ViewDataBinding;

import app.component.HiltBindingFragment;

/**
 * Hilt base of {@link PersonInfoFragment}:
 * the fragment is injected from its activity's component when it is attached, and set up through
 * the hooks below, in this order, as its view is created.
 *
 * @param <T> ViewDataBinding of the fragment
 */
public abstract class BaseBindingFragment5<T extends ViewDataBinding> extends HiltBindingFragment<T> {
  private boolean lazyLoaded = false;

  /** Loads the fragment's content the first time it is shown (resumed). */
  protected void onLazyLoad() {
  }

  /** The content is loaded in {@link #onLazyLoad()}, once the fragment is first shown. */
  @Override
  public void initData() {
  }

  @Override
  public void onResume() {
    super.onResume();
    if (!lazyLoaded) {
      lazyLoaded = true;
      onLazyLoad();
    }
  }
}
