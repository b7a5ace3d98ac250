/*
 * Holds final references to every view of a list screen: title bar, tabs, two ViewPager2 pagers
 * with an indicator, a pull-to-refresh area, a scrollable body and a footer. Code reaches each of
 * them through a public field. The class keeps no state and runs no binding logic of its own; a
 * concrete subclass maps the inflated views and passes all of them once through the protected
 * constructor.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.talberio.view.widget.DrawableTextView;
import com.talberio.view.widget.ViewPager2Indicator;

public abstract class LawListBinding extends ViewDataBinding {
    @NonNull
    public final TextView titleTv;
    @NonNull
    public final FrameLayout contentLayout;
    @NonNull
    public final DrawableTextView tabOneTv;
    @NonNull
    public final FrameLayout bottomLayout;
    /**
     * A ConstraintLayout Group: setting its visibility applies to every view it references, so one
     * call shows or hides that whole set.
     */
    @NonNull
    public final Group emptyGroup;
    @NonNull
    public final View dividerView;
    @NonNull
    public final ImageView backIv;
    @NonNull
    public final View topDivider;
    @NonNull
    public final NestedScrollView scrollView;
	@NonNull
    public final ViewPager2Indicator pageIndicator;
	/**
	 * The pull gesture on a SwipeRefreshLayout calls an OnRefreshListener that the owner must set,
	 * and the spinner keeps turning until the owner calls setRefreshing(false).
	 */
	@NonNull
    public final SwipeRefreshLayout refreshLayout;
	/**
	 * viewPager and secondViewPager are separate pagers, and each needs its own adapter before it
	 * shows any page.
	 */
	@NonNull
    public final ViewPager2 viewPager;
	@NonNull
    public final View spaceView;
	@NonNull
    public final ImageView firstIv;
	@NonNull
    public final ImageView secondIv;
	@NonNull
    public final ImageView thirdIv;
	@NonNull
    public final TextView tabThreeTv;
	@NonNull
    public final ImageView leftIv;
	@NonNull
    public final ImageView rightIv;
	@NonNull
    public final FrameLayout floatLayout;
	@NonNull
    public final TextView hintTv;
	@NonNull
    public final View leftDivider;
	@NonNull
    public final View rightDivider;
	@NonNull
    public final DrawableTextView tabTwoTv;
	@NonNull
    public final ViewPager2 secondViewPager;
	@NonNull
    public final TextView footerTv;
	@NonNull
    public final DrawableTextView footerActionTv;

    /**
     * The views come in a fixed order that a subclass must match exactly. Many neighbours share a
     * type (several ImageView, View and TextView arguments), so a swapped pair still compiles and
     * only shows up as the wrong view on screen.
     */
    protected LawListBinding(Object bindingComponent
            , View root, int localFieldCount
            , TextView titleTv
            , FrameLayout contentLayout
            , DrawableTextView tabOneTv
            , FrameLayout bottomLayout
            , Group emptyGroup
            , View dividerView
            , ImageView backIv
			, View topDivider
            , NestedScrollView scrollView
            , ViewPager2Indicator pageIndicator
            , SwipeRefreshLayout refreshLayout
			, ViewPager2 viewPager
            , View spaceView
			, ImageView firstIv
            , ImageView secondIv
            , ImageView thirdIv
            , TextView tabThreeTv
            , ImageView leftIv
			, ImageView rightIv
            , FrameLayout floatLayout
            , TextView hintTv
            , View leftDivider
			, View rightDivider
            , DrawableTextView tabTwoTv
            , ViewPager2 secondViewPager
            , TextView footerTv
			, DrawableTextView footerActionTv
            ) {
        // Java requires the super call first; it records the root and the number of observable
        // local fields before any view is stored.
        super(bindingComponent, root, localFieldCount);
        this.titleTv = titleTv;
        this.contentLayout = contentLayout;
        this.tabOneTv = tabOneTv;
        this.bottomLayout = bottomLayout;
        this.emptyGroup = emptyGroup;
        this.dividerView = dividerView;
        this.backIv = backIv;
        this.topDivider = topDivider;
        this.scrollView = scrollView;
        this.pageIndicator = pageIndicator;
        this.refreshLayout = refreshLayout;
        this.viewPager = viewPager;
        this.spaceView = spaceView;
        this.firstIv = firstIv;
        this.secondIv = secondIv;
        this.thirdIv = thirdIv;
        this.tabThreeTv = tabThreeTv;
        this.leftIv = leftIv;
        this.rightIv = rightIv;
        this.floatLayout = floatLayout;
        this.hintTv = hintTv;
		this.leftDivider = leftDivider;
        this.rightDivider = rightDivider;
        this.tabTwoTv = tabTwoTv;
        this.secondViewPager = secondViewPager;
        this.footerTv = footerTv;
        this.footerActionTv = footerActionTv;
    }
}
