package com.talberio.view.ui.activity;

import androidx.databinding.ViewDataBinding;

import app.component.HiltBindingActivity;

/**
 * Hilt base of {@link VideoMeetingAmsActivity}: the activity is injected from the application's graph once its
 * context is available.
 *
 * @param <T> ViewDataBinding of the screen
 */
public abstract class VideoMeetingAmsBaseActivity<T extends ViewDataBinding> extends HiltBindingActivity<T> {
  protected VideoMeetingAmsBaseActivity(int layoutId) {
    super(layoutId);
  }
}
