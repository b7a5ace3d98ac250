/*
 * Holds final references to a tabbed pager layout: an included action bar binding, a container, a
 * ViewPager2, a shadow view and a TabLayout. A subclass sets them once through the constructor.
 * The class adds no logic, so linking the tabs to the pager is left to callers.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class TabPagerBinding2 extends ViewDataBinding {

    // unbound fields
    @NonNull
    public final ActionBarBinding actionBar;
    @NonNull
    public final android.widget.RelativeLayout container;
    @NonNull
    public final androidx.viewpager2.widget.ViewPager2 viewPager;
    @NonNull
    public final android.view.View shadowView;
    @NonNull
    public final com.google.android.material.tabs.TabLayout tabLayout;

    protected TabPagerBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , ActionBarBinding actionBar
        , android.widget.RelativeLayout container
        , androidx.viewpager2.widget.ViewPager2 viewPager
        , android.view.View shadowView
        , com.google.android.material.tabs.TabLayout tabLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionBar = actionBar;
        this.container = container;
        this.viewPager = viewPager;
        this.shadowView = shadowView;
        this.tabLayout = tabLayout;
    }

}
