/*
 * Hilt injection base for FileUploadZhongCaiActivity, built on BaseBindingActivity. The
 * constructor hooks a context-available listener that calls injectActivity, which injects once. It
 * casts the component to FileUploadZhongCaiInjector and passes this activity to it. During
 * onCreate the SavedStateHandleHolder is taken from the same lazily built manager, provided the
 * Application is a GeneratedComponentManager. onDestroy clears the holder again.
 * getComponentManager is the one shared route to the manager, so injection, the component and the
 * holder all use the same instance.
 */
package com.talberio.view.ui.activity;

import android.content.Context;
import android.os.Bundle;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

import app.base.BaseBindingActivity;

import androidx.activity.contextaware.OnContextAvailableListener;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;
import injectors.FileUploadZhongCaiInjector;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

/**
 * 仅供{@link FileUploadZhongCaiActivity}继承，作为 Hilt 依赖注入的基类Activity。
 * @param <T> ViewDataBinding 绑定类。
 */

public abstract class FileUploadZhongCaiBase<T extends ViewDataBinding> extends BaseBindingActivity<T> implements GeneratedComponentManager<Object> {
  /** SavedStateHandle 持有者，在 onCreate 中初始化，销毁时清理 */
  private SavedStateHandleHolder componentManager;

  /** 组件管理器，延迟创建，使用 volatile 配合双重检查锁定 */
  private volatile ActivityComponentManager componentManagerHolder;

  /** 线程同步锁对象，用于控制组件管理器的初始化 */
  private final Object componentLock = new Object();

  /** 标记 Activity 是否已经完成依赖注入 */
  private boolean injected = false;

  /**
   * 构造函数
   *
   * @param view 布局资源ID
   */
  FileUploadZhongCaiBase(int view) {
    super(view);
    // Registering here, before onCreate runs, means the injection callback already exists when the
    // activity's context becomes available.
    registerContextListener();
  }

  /**
   * 注册 Context 可用监听器，用于在 Context 可用时进行依赖注入
   */
  private void registerContextListener() {
    this.addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        injectActivity();
      }
    });
  }

  /**
   * 在 onCreate 中调用，初始化 SavedStateHandle 持有者
   */
  private void injectIfNeeded() {
    // When the Application is not a GeneratedComponentManager nothing is set up, leaving
    // componentManager null for onDestroy to skip.
    if(this.getApplication() instanceof GeneratedComponentManager) {
      this.componentManager = this.getComponentManager().getSavedStateHandleHolder();
      // Extras from getDefaultViewModelCreationExtras are applied only while the holder is
      // invalid.
      if(this.componentManager.isInvalid()) {
        this.componentManager.setExtras(this.getDefaultViewModelCreationExtras());
      }
    }
  }

  /**
   * 延迟创建并获取依赖注入组件管理器
   *
   * @return ActivityComponentManager 实例
   */
  public final ActivityComponentManager getComponentManager() {
    // The volatile field lets the fast path skip the lock once a manager exists; re-checking
    // inside the lock keeps a second thread from creating another one.
    if(this.componentManagerHolder == null) {
      synchronized(this.componentLock) {
        if(this.componentManagerHolder == null) {
          this.componentManagerHolder = this.createComponentManager();
        }
      }
    }
    return this.componentManagerHolder;
  }

  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  protected void injectActivity() {
    // The flag flips before the injector runs, so any further context callback finds it true and
    // does not inject again.
    if(!this.injected) {
      this.injected = true;
      ((FileUploadZhongCaiInjector)this.generatedComponent()).injectFileUploadZhongCai((FileUploadZhongCaiActivity) UnsafeCasts.unsafeCast(this));
    }

  }

  @Override
  public final Object generatedComponent() {
    return this.getComponentManager().generatedComponent();
  }

  /**
   * 获取默认的 ViewModel 工厂
   *
   * @return ViewModelProvider.Factory 实例
   */

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The superclass factory is passed in and wrapped by Hilt's activity factory helper instead of
    // being discarded.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * 在 Activity 创建时初始化 SavedStateHandle 持有者
   *
   * @param savedInstanceState Activity 状态保存数据
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    injectIfNeeded();
  }

  /**
   * 在 Activity 销毁时清理 SavedStateHandle 持有者
   */
  @Override
  protected void onDestroy() {
    super.onDestroy();
    // The holder exists only if injectIfNeeded found a GeneratedComponentManager Application, so
    // it is cleared only then.
    if (componentManager != null) {
      componentManager.clear();
    }
  }

}
