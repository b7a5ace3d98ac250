package com.talberio.view.ui.activity;

import androidx.databinding.ViewDataBinding;

import app.component.HiltBindingActivity;

/**
 * Hilt base of {@link LawTrialDetailXfActivity}: the activity is injected from the application's graph once its
 * context is available.
 *
 * @param <T> ViewDataBinding of the screen
 */
public abstract class BaseLawTrialDetailXfActivity<T extends ViewDataBinding> extends HiltBindingActivity<T> {
  protected BaseLawTrialDetailXfActivity(int layoutId) {
    super(layoutId);
  }

  /**
   * The screen builds its views in initData; here its observers are registered first, so they
   * see what initData loads.
   */
  @Override
  public void initView() {
    initObserver();
  }

  /** Registers the screen's observers of its view models. */
  protected void initObserver() {
  }
}
