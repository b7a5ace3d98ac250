/*
 * Holds a tab strip, an included toolbar binding and a ViewPager2, all supplied once by a
 * subclass. Nothing here links the tabs to the pager pages; the three final fields only expose
 * them.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class TabPagerBinding extends ViewDataBinding {

    public final com.google.android.material.tabs.TabLayout tabLayout;
    public final ActionBarBinding toolbarInclude;
    public final androidx.viewpager2.widget.ViewPager2 pager;

    protected TabPagerBinding(Object bindingComponent, View view, int localFieldCount
            , com.google.android.material.tabs.TabLayout tabLayout
            , ActionBarBinding toolbarInclude
            , androidx.viewpager2.widget.ViewPager2 pager
    ) {
        super(bindingComponent, view, localFieldCount);
        this.tabLayout = tabLayout;
        this.toolbarInclude = toolbarInclude;
        this.pager = pager;
    }
}
