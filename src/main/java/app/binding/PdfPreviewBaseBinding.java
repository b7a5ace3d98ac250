/*
 * Holds a PDF preview screen: the included action bar binding, a tab row, a PDFView from the
 * barteksc viewer library, two buttons and spacing views. Subclasses map the layout and pass the
 * views to the protected constructor in parameter order; the fields are final, so each view is
 * fixed once the binding is built.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class PdfPreviewBaseBinding extends ViewDataBinding {
	public final View topSpaceView;
	public final View bottomSpaceView;
	public final ActionBarBinding includeActionBar;
	public final android.widget.Button shiliButton;
	public final com.github.barteksc.pdfviewer.PDFView pdfViewer;
	public final android.widget.Button mubanButton;
	public final com.google.android.material.tabs.TabLayout tabLayout;
	public final View bottomView;
	protected PdfPreviewBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
		, View topSpaceView
		, View bottomSpaceView
		, ActionBarBinding includeActionBar
		, android.widget.Button shiliButton
		, com.github.barteksc.pdfviewer.PDFView pdfViewer
		, android.widget.Button mubanButton
		, com.google.android.material.tabs.TabLayout tabLayout
		, View bottomView
		) {
		super(_bindingComponent, _root, _localFieldCount);
		this.topSpaceView = topSpaceView;
		this.bottomSpaceView = bottomSpaceView;
		this.includeActionBar = includeActionBar;
		this.shiliButton = shiliButton;
		this.pdfViewer = pdfViewer;
		this.mubanButton = mubanButton;
		this.tabLayout = tabLayout;
		this.bottomView = bottomView;
	}
}
