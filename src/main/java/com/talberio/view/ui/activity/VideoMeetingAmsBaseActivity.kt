/*
 * Wires an activity into Hilt by hand and makes the subclass's own binding the content view. Two
 * context-available listeners run in the order they were added, first setContentView and then a
 * single injection, both inside super.onCreate. After that, onCreate sets up the saved-state
 * holder and calls initView, then initData.
 */
package com.talberio.view.ui.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder
import injectors.ActivityInjector

/**
 * Hilt base of [VideoMeetingAmsActivity], which inflates its own [binding]: the binding's root
 * becomes the content view once the context is available, the activity is then injected from the
 * application's graph, and [initView] / [initData] run in onCreate.
 *
 * @param T ViewDataBinding of the screen
 */
abstract class VideoMeetingAmsBaseActivity<T : ViewDataBinding> : AppCompatActivity(), GeneratedComponentManagerHolder {

    /**
     * This is read by the first listener, before the subclass's onCreate body runs, so it must be
     * obtainable at that point.
     */
    abstract val binding: T

    private var savedStateHandleHolder: SavedStateHandleHolder? = null

    @Volatile
    private var componentManager: ActivityComponentManager? = null

    private val componentManagerLock = Any()

    private var injected = false

    init {
        addOnContextAvailableListener { setContentView(binding.root) }
        addOnContextAvailableListener { inject() }
    }

    abstract fun initView()

    abstract fun initData()

    /**
     * The volatile field plus the lock mean at most one manager is built, even when threads race
     * on the first call.
     */
    override fun componentManager(): ActivityComponentManager {
        componentManager?.let { return it }
        synchronized(componentManagerLock) {
            return componentManager ?: ActivityComponentManager(this).also { componentManager = it }
        }
    }

    override fun generatedComponent(): Any = componentManager().generatedComponent()

    protected open fun inject() {
        // The flag limits injection to a single run, even if inject is called again.
        if (!injected) {
            injected = true
            (generatedComponent() as ActivityInjector).injectActivity(this)
        }
    }

    /**
     * Hilt's factory wraps the default one, so injected view models resolve through viewModels().
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without a generated application component the holder stays null and onDestroy clears
        // nothing.
        if (application is GeneratedComponentManager<*>) {
            savedStateHandleHolder = componentManager().savedStateHandleHolder.also {
                // An invalid holder takes this creation's default extras.
                if (it.isInvalid) it.setExtras(defaultViewModelCreationExtras)
            }
        }
        // Both run after injection, so injected fields are already set.
        initView()
        initData()
    }

    override fun onDestroy() {
        super.onDestroy()
        savedStateHandleHolder?.clear()
    }
}
