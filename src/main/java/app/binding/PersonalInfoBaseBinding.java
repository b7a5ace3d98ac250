/*
 * Declares a personal info screen: the included action bar binding, the name, phone, auth and
 * password rows with their dividers, a log-off button, and two String variables. The abstract
 * setters let a concrete binding store each value and mark it dirty, and the protected fields hold
 * the latest values for its executeBindings to read. Views arrive in constructor parameter order
 * and are final once stored.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class PersonalInfoBaseBinding extends ViewDataBinding {
	/**
	 * Abstract so that only a concrete subclass, which owns the dirty flags, can react to a new
	 * value.
	 */
	abstract public void setPersonPhone(String personPhone);
	abstract public void setPersonName(String personName);

	/**
	 * Both values stay null until their setters run.
	 */
	protected String personName;
	protected String personPhone;
	public final android.widget.TextView realNameText;
	public final android.widget.TextView authStatusText;
	public final ActionBarBinding includeActionBar;
	public final android.widget.Button logoffButton;
	public final android.view.View middleLineView;
	public final android.view.View middleView;
	public final android.view.View nameLineView;
	public final android.widget.TextView passwordSetText;
	public final android.widget.TextView nameTitleText;
	public final android.widget.TextView phoneTitleText;
	public final android.widget.TextView phoneText;
	public final android.widget.TextView topView;
	public final View bottomView;
	protected PersonalInfoBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
		, android.widget.TextView realNameText
		, android.widget.TextView authStatusText
		, ActionBarBinding includeActionBar
		, android.widget.Button logoffButton
		, android.view.View middleLineView
		, android.view.View middleView
		, android.view.View nameLineView
		, android.widget.TextView passwordSetText
		, android.widget.TextView nameTitleText
		, android.widget.TextView phoneTitleText
		, android.widget.TextView phoneText
		, android.widget.TextView topView
		, View bottomView
		) {
		super(_bindingComponent, _root, _localFieldCount);
		this.realNameText = realNameText;
		this.authStatusText = authStatusText;
		this.includeActionBar = includeActionBar;
		this.logoffButton = logoffButton;
		this.middleLineView = middleLineView;
		this.middleView = middleView;
		this.nameLineView = nameLineView;
		this.passwordSetText = passwordSetText;
		this.nameTitleText = nameTitleText;
		this.phoneTitleText = phoneTitleText;
		this.phoneText = phoneText;
		this.topView = topView;
		this.bottomView = bottomView;
	}
}
