/*
 * Stores the nested bindings of two included layouts, a CheckableItemBinding and a
 * PasswordBinding, as final public fields that subclasses fill through the protected constructor.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class BottomBarBaseBinding extends ViewDataBinding {
	public final CheckableItemBinding actionBarInclude;
	public final PasswordBinding bottomBarInclude;
	protected BottomBarBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
		, CheckableItemBinding actionBarInclude
		, PasswordBinding bottomBarInclude
		) {
		super(_bindingComponent, _root, _localFieldCount);
		this.actionBarInclude = actionBarInclude;
		this.bottomBarInclude = bottomBarInclude;
	}
}
