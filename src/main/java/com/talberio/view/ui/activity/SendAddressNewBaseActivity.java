package com.talberio.view.ui.activity;

import androidx.databinding.ViewDataBinding;

import app.component.HiltBindingActivity;

/**
 * Hilt base of {@link SendAddressNewActivity}: the activity is injected from the application's graph once its
 * context is available.
 *
 * @param <T> ViewDataBinding of the screen
 */
public abstract class SendAddressNewBaseActivity<T extends ViewDataBinding> extends HiltBindingActivity<T> {
  protected SendAddressNewBaseActivity(int layoutId) {
    super(layoutId);
  }
}
