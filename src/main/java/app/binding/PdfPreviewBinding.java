/*
 * Binds the PDF preview layout: the constructor maps nine slots, passes seven views and the nested
 * action bar binding to PdfPreviewBaseBinding and keeps the root ConstraintLayout. The action bar
 * comes from an include whose binding lands in slot 1. invalidateAll, hasPendingBindings and
 * executeBindings each handle this binding's own flags and then pass through to that include; the
 * layout itself binds no data.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.exqoo.court.R;

public class PdfPreviewBinding extends PdfPreviewBaseBinding {
	private static final ViewDataBinding.IncludedLayouts includes;
	private static final SparseIntArray sViewsWithIds;
	static {
		includes = new ViewDataBinding.IncludedLayouts(9);
		// The include is inside the root at slot 0, and its nested binding is stored in slot 1.
		includes.setIncludes(0
			, new String[] {"include_action_bar"}
			, new int[] {1}
			, new int[] {R.layout.include_action_bar});
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.top_sp_view, 2);
		sViewsWithIds.put(R.id.tab_layout, 3);
		sViewsWithIds.put(R.id.bottom_sp_view, 4);
		sViewsWithIds.put(R.id.bottom_view, 5);
		sViewsWithIds.put(R.id.shili_btn, 6);
		sViewsWithIds.put(R.id.muban_btn, 7);
		sViewsWithIds.put(R.id.pdf_viewer, 8);
	}
	// views
	private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;


	public PdfPreviewBinding(DataBindingComponent bindingComponent, View root) {
		// Nine slots: the root at 0, the include at 1 and the seven ids above at 2 to 8.
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, includes, sViewsWithIds));
	}
	private PdfPreviewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// The cast order follows PdfPreviewBaseBinding's parameters, each field taking the slot of
		// its view's id. Slot numbers are not in field order.
		super(bindingComponent, root, 1
			, (android.view.View) bindings[2]
			, (android.view.View) bindings[4]
			, (ActionBarBinding) bindings[1]
			, (android.widget.Button) bindings[6]
			, (com.github.barteksc.pdfviewer.PDFView) bindings[8]
			, (android.widget.Button) bindings[7]
			, (com.google.android.material.tabs.TabLayout) bindings[3]
			, (android.view.View) bindings[5]
			);
		this.setContainedBinding(this.includeActionBar);
		this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
		this.rootLayout.setTag(null);
		this.setRootTag(root);
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized(this) {
				// 0x2 is flag 1, the full-refresh bit; flag 0 is set only by action bar changes.
				dirtyFlags = 0x2L;
		}
		includeActionBar.invalidateAll();
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized(this) {
			if (dirtyFlags != 0) {
				return true;
			}
		}
		// A pending rebind in the included action bar also counts, so callers see work waiting
		// anywhere below this binding.
		if (includeActionBar.hasPendingBindings()) {
			return true;
		}
		return false;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		switch (localFieldId) {
			case 0 :
				return onActionBarChanged((CheckableItemBinding) object, fieldId);
		}
		return false;
	}
	private boolean onActionBarChanged(CheckableItemBinding actionBar, int fieldId) {
		switch (fieldId) {
			case 0: {
				synchronized(this) {
						dirtyFlags |= 0x1L;
				}
				return true;
			}
		}
		return false;
	}

	@Override
	protected void executeBindings() {
		// Clears the flags under the lock, then runs the action bar's pending bindings in the same
		// pass; nothing here reads the cleared flags.
		synchronized(this) {
			this.dirtyFlags = 0;
		}
		ViewDataBinding.executeBindingsOn(this.includeActionBar);
	}
	// dirty flag
	private  long dirtyFlags = 0xffffffffffffffffL;
	/* flag mapping
	    flag 0 (0x1L): includeActionBar
	    flag 1 (0x2L): null
    flag mapping end*/
}
