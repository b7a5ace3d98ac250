package com.talberio.view.ui.activity;

import androidx.databinding.ViewDataBinding;

import app.component.HiltBindingActivity;

/**
 * Hilt base of {@link CheckDeviceActivity}: the activity is injected from the application's graph once its
 * context is available.
 *
 * @param <T> ViewDataBinding of the screen
 */
public abstract class HiltCheckDeviceActivity<T extends ViewDataBinding> extends HiltBindingActivity<T> {
  protected HiltCheckDeviceActivity(int layoutId) {
    super(layoutId);
  }

  /**
   * The screen builds its views and loads its data in initView; what is left is to register its
   * observers.
   */
  @Override
  public void initData() {
    observerViewModel();
  }

  /** Registers the screen's observers of its view models. */
  protected void observerViewModel() {
  }
}
