/*
 * Holds the views of a list screen: a RecyclerView inside a SwipeRefreshLayout, three status texts
 * and a bottom Space, all set once through the constructor.
 */
package app.binding;

import android.view.View;
import android.widget.Space;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public abstract class ListRefreshBinding extends ViewDataBinding {
	
    
        public final RecyclerView listView;
    
        /**
         * Nothing here starts, stops or listens to the refresh gesture, and nothing shows one of
         * emptyText, errorText or loadingText over another. The code holding the binding manages
         * both.
         */
        public final SwipeRefreshLayout refreshLayout;
    
        public final TextView emptyText;
    
        public final TextView errorText;
    
        public final TextView loadingText;
    
        public final Space bottomSpace;
    
    /**
     * The three status TextViews share a type and sit side by side, so their order must match the
     * field order exactly.
     */
    protected ListRefreshBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RecyclerView listView
        , SwipeRefreshLayout refreshLayout
        , TextView emptyText
        , TextView errorText
        , TextView loadingText
        , Space bottomSpace
        ) {
        super(_bindingComponent, _root, _localFieldCount);
            this.listView = listView;
            this.refreshLayout = refreshLayout;
            this.emptyText = emptyText;
            this.errorText = errorText;
            this.loadingText = loadingText;
            this.bottomSpace = bottomSpace;
    }
    
}
