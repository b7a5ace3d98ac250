/*
 * Passes an item layout's container and two text views up to IncludedTitleBarBinding, reordered as
 * container, title, content, and also keeps its own final fields for the same three views.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class TwoTextItemBinding extends IncludedTitleBarBinding {
	public final android.widget.TextView titleText;
	public final android.widget.TextView contentText;
	public final android.widget.LinearLayout containerLayout;
	protected TwoTextItemBinding(Object _bindingComponent, View _root, int _localFieldCount
		, android.widget.TextView titleText
		, android.widget.TextView contentText
		, android.widget.LinearLayout containerLayout
		) {
		super(_bindingComponent, _root, _localFieldCount, containerLayout, titleText, contentText);
		this.titleText = titleText;
		this.contentText = contentText;
		this.containerLayout = containerLayout;
	}
}
