/*
 * Holds a password-setup layout's title, phone and code inputs, send-code label and code group
 * view; the protected constructor stores each view once ViewDataBinding is built, and subclasses
 * must pass them in this order.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class PasswordSetBaseBinding extends ViewDataBinding {
	public final android.widget.TextView titleText;
	public final com.talberio.view.widget.SpaceEditText phoneEdit;
	public final android.widget.EditText codeEdit;
	public final android.widget.TextView sendCodeText;
	/**
	 * Typed as a plain View, so callers get only View methods from it without a cast.
	 */
	public final View codeGroupView;
	protected PasswordSetBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
		, android.widget.TextView titleText
		, com.talberio.view.widget.SpaceEditText phoneEdit
		, android.widget.EditText codeEdit
		, android.widget.TextView sendCodeText
		, View codeGroupView
		) {
		super(_bindingComponent, _root, _localFieldCount);
		this.titleText = titleText;
		this.phoneEdit = phoneEdit;
		this.codeEdit = codeEdit;
		this.sendCodeText = sendCodeText;
		this.codeGroupView = codeGroupView;
	}
}
