package com.talberio.view.ui.activity;

import androidx.databinding.ViewDataBinding;

import app.component.HiltBindingActivity;

/**
 * Hilt base of {@link VideoMeetingActivity}: the activity is injected from the application's graph once its
 * context is available.
 *
 * @param <T> ViewDataBinding of the screen
 */
public abstract class VideoMeetingBaseActivity<T extends ViewDataBinding> extends HiltBindingActivity<T> {
  /** GMS poll results: the link is still up after a disconnect / still down while reconnecting. */
  public static final int SIGNAL_DISCONNECT_FAIL = 1;
  public static final int SIGNAL_CONNECT_FAIL = 2;

  protected VideoMeetingBaseActivity(int layoutId) {
    super(layoutId);
  }

  /**
   * The screen builds its views in initData; here its observers are registered first, so they
   * see what initData loads.
   */
  @Override
  public void initView() {
    initObserve();
  }

  /** Registers the screen's observers of its view models. */
  protected void initObserve() {
  }
}
