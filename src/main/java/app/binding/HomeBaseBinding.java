/*
 * Declares the fields of a home layout: its plain views, two nested bindings (ActionBarBinding and
 * TwoTextItemBinding) and one LawDetailViewModel variable with an abstract setter. A concrete
 * subclass maps the layout, passes every view to the protected constructor in parameter order and
 * implements the setter. After construction the view fields are final, while guideInfo changes
 * only through a subclass.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.viewmodel.LawDetailViewModel;

public abstract class HomeBaseBinding extends ViewDataBinding {
	/**
	 * Abstract here, so only a concrete subclass, which owns the dirty flags, can decide how a new
	 * model marks the layout for rebinding.
	 */
	abstract public void setGuideInfo(LawDetailViewModel guideInfo);

	/**
	 * Protected so that a subclass's setter and executeBindings can reach it; it starts as null.
	 */
	protected LawDetailViewModel guideInfo;
	public final android.view.View headerView;
	public final android.widget.TextView nicknameText;
	public final android.widget.TextView levelText;
	public final android.widget.TextView pointsText;
	public final android.widget.TextView signText;
	public final android.widget.TextView couponText;
	public final android.widget.TextView orderText;
	public final android.widget.TextView favoriteText;
	public final androidx.recyclerview.widget.RecyclerView historyRecycler;
	public final android.widget.TextView messageText;
	public final androidx.core.widget.NestedScrollView scrollContainer;
	public final android.widget.TextView balanceText;
	public final android.widget.LinearLayout infoContainer;
	public final android.widget.ImageView avatarImage;
	public final android.widget.TextView ageText;
	public final android.widget.TextView genderText;
	public final android.widget.ImageView badgeImage;
	/**
	 * A Space widget that only takes up room and draws nothing.
	 */
	public final android.widget.Space spacer;
	public final android.widget.LinearLayout footerContainer;
	public final android.widget.TextView tipText;
	/**
	 * Nested binding of the included action bar, a ViewDataBinding of its own rather than a plain
	 * view.
	 */
	public final ActionBarBinding actionBarInclude;
	public final android.widget.TextView rankText;
	public final android.widget.TextView subtitleText;
	public final android.view.View dividerView;
	/**
	 * A ConstraintLayout Group, which controls the visibility of the views it references rather
	 * than holding children.
	 */
	public final androidx.constraintlayout.widget.Group groupView;
	public final com.talberio.view.widget.GuideNormalView guideView;
	/**
	 * Nested binding of an included two-text item; its title and content views are reachable
	 * through it.
	 */
	public final TwoTextItemBinding bottomInfo;
	public final android.widget.LinearLayout leftContainer;
	public final android.widget.LinearLayout rightContainer;
	public final com.talberio.view.widget.ViewPager2Indicator pagerIndicator;
	public final androidx.viewpager2.widget.ViewPager2 viewPager;
	/**
	 * Many parameters share a type, so passing two of them in swapped order still compiles and
	 * silently wires the wrong view to a field.
	 */
	protected HomeBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
		, android.view.View headerView
		, android.widget.TextView nicknameText
		, android.widget.TextView levelText
		, android.widget.TextView pointsText
		, android.widget.TextView signText
		, android.widget.TextView couponText
		, android.widget.TextView orderText
		, android.widget.TextView favoriteText
		, androidx.recyclerview.widget.RecyclerView historyRecycler
		, android.widget.TextView messageText
		, androidx.core.widget.NestedScrollView scrollContainer
		, android.widget.TextView balanceText
		, android.widget.LinearLayout infoContainer
		, android.widget.ImageView avatarImage
		, android.widget.TextView ageText
		, android.widget.TextView genderText
		, android.widget.ImageView badgeImage
		, android.widget.Space spacer
		, android.widget.LinearLayout footerContainer
		, android.widget.TextView tipText
		, ActionBarBinding actionBarInclude
		, android.widget.TextView rankText
		, android.widget.TextView subtitleText
		, android.view.View dividerView
		, androidx.constraintlayout.widget.Group groupView
		, com.talberio.view.widget.GuideNormalView guideView
		, TwoTextItemBinding bottomInfo
		, android.widget.LinearLayout leftContainer
		, android.widget.LinearLayout rightContainer
		, com.talberio.view.widget.ViewPager2Indicator pagerIndicator
		, androidx.viewpager2.widget.ViewPager2 viewPager
		) {
		super(_bindingComponent, _root, _localFieldCount);
		this.headerView = headerView;
		this.nicknameText = nicknameText;
		this.levelText = levelText;
		this.pointsText = pointsText;
		this.signText = signText;
		this.couponText = couponText;
		this.orderText = orderText;
		this.favoriteText = favoriteText;
		this.historyRecycler = historyRecycler;
		this.messageText = messageText;
		this.scrollContainer = scrollContainer;
		this.balanceText = balanceText;
		this.infoContainer = infoContainer;
		this.avatarImage = avatarImage;
		this.ageText = ageText;
		this.genderText = genderText;
		this.badgeImage = badgeImage;
		this.spacer = spacer;
		this.footerContainer = footerContainer;
		this.tipText = tipText;
		this.actionBarInclude = actionBarInclude;
		this.rankText = rankText;
		this.subtitleText = subtitleText;
		this.dividerView = dividerView;
		this.groupView = groupView;
		this.guideView = guideView;
		this.bottomInfo = bottomInfo;
		this.leftContainer = leftContainer;
		this.rightContainer = rightContainer;
		this.pagerIndicator = pagerIndicator;
		this.viewPager = viewPager;
	}
}
