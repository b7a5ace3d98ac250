/*
 * Holds the views of a file upload screen: a scrolling content area, the included action bar
 * binding, two recycler lists, a tip label, an upload button and three divider views. A concrete
 * subclass maps the layout and passes each view to the protected constructor, which stores them
 * once ViewDataBinding is set up. The fields are final, so each view is fixed for the binding's
 * lifetime.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class FileUploadBaseBinding extends ViewDataBinding {
	public final androidx.core.widget.NestedScrollView contentNestScroll;
	public final ActionBarBinding includeActionBar;
	public final androidx.recyclerview.widget.RecyclerView fileMoreRecycler;
	public final View fileTipSplitView;
	public final android.widget.TextView fileTypeTipText;
	public final android.widget.Button fileUploadButton;
	public final View fileUploadSplitView;
	public final androidx.recyclerview.widget.RecyclerView fileUploadTypeRecycler;
	public final View topSplitView;
	/**
	 * Arguments follow field order, not layout slot order; subclasses must pass them in exactly
	 * this order.
	 */
	protected FileUploadBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
		, androidx.core.widget.NestedScrollView contentNestScroll
		, ActionBarBinding includeActionBar
		, androidx.recyclerview.widget.RecyclerView fileMoreRecycler
		, View fileTipSplitView
		, android.widget.TextView fileTypeTipText
		, android.widget.Button fileUploadButton
		, View fileUploadSplitView
		, androidx.recyclerview.widget.RecyclerView fileUploadTypeRecycler
		, View topSplitView
		) {
		super(_bindingComponent, _root, _localFieldCount);
		this.contentNestScroll = contentNestScroll;
		this.includeActionBar = includeActionBar;
		this.fileMoreRecycler = fileMoreRecycler;
		this.fileTipSplitView = fileTipSplitView;
		this.fileTypeTipText = fileTypeTipText;
		this.fileUploadButton = fileUploadButton;
		this.fileUploadSplitView = fileUploadSplitView;
		this.fileUploadTypeRecycler = fileUploadTypeRecycler;
		this.topSplitView = topSplitView;
	}
}
