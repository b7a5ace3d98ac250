/*
 * Declares the views shared by the tab screens: a bottom navigation view, a ViewPager2 and the
 * included title-bar binding. Subclasses such as CaseTrialBinding fill them in from their mapped
 * view arrays.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public abstract class MainTabBinding extends ViewDataBinding {
	
    
        public final BottomNavigationView bottomNavigation;
    
        public final ViewPager2 viewPager;
    
        /**
         * This is a nested binding. Subclasses register it as a contained binding and rebind it
         * from their own executeBindings.
         */
        public final IncludedTitleBarBinding includeBinding;
    
    protected MainTabBinding(Object _bindingComponent, View _root, int _localFieldCount
        , BottomNavigationView bottomNavigation
        , ViewPager2 viewPager
        , IncludedTitleBarBinding includeBinding
        ) {
        super(_bindingComponent, _root, _localFieldCount);
            this.bottomNavigation = bottomNavigation;
            this.viewPager = viewPager;
            this.includeBinding = includeBinding;
    }
    
}
