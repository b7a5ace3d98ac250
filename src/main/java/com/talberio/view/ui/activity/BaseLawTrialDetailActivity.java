package com.talberio.view.ui.activity;

import androidx.databinding.ViewDataBinding;

import app.component.HiltBindingActivity;

/**
 * Hilt base of {@link LawTrialDetailActivity}: the activity is injected from the application's graph once its
 * context is available.
 *
 * @param <T> ViewDataBinding of the screen
 */
public abstract class BaseLawTrialDetailActivity<T extends ViewDataBinding> extends HiltBindingActivity<T> {
  protected BaseLawTrialDetailActivity(int layoutId) {
    super(layoutId);
  }

  /**
   * The screen builds its views and loads its data in initView; what is left is to register its
   * observers.
   */
  @Override
  public void initData() {
    createObserver();
  }

  /** Registers the screen's observers of its view models. */
  protected void createObserver() {
  }
}
