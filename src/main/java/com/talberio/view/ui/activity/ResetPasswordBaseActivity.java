package com.talberio.view.ui.activity;

import androidx.databinding.ViewDataBinding;

import app.component.HiltBindingActivity;

/**
 * Hilt base of {@link ResetPasswordActivity}: the activity is injected from the application's graph once its
 * context is available.
 *
 * @param <T> ViewDataBinding of the screen
 */
public abstract class ResetPasswordBaseActivity<T extends ViewDataBinding> extends HiltBindingActivity<T> {
  protected ResetPasswordBaseActivity(int layoutId) {
    super(layoutId);
  }
}
