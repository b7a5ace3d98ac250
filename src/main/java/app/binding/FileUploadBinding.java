/*
 * Binds the file upload layout, whose FrameLayout root wraps a ConstraintLayout that holds an
 * included action bar. The constructor maps eleven slots, hands ten views and the nested
 * ActionBarBinding to FileUploadBaseBinding and keeps the two wrapper layouts itself. The
 * dirty-flag methods forward to the action bar binding, so invalidating or executing this binding
 * does the same to the include; no expression binds data into this layout's own views.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.exqoo.court.R;

public class FileUploadBinding extends FileUploadBaseBinding {
	private static final ViewDataBinding.IncludedLayouts includes;
	private static final SparseIntArray sViewsWithIds;
	static {
		includes = new ViewDataBinding.IncludedLayouts(11);
		// Unlike the screens whose include sits in the root, this include is inside slot 1, the
		// inner ConstraintLayout, and its binding goes to slot 2.
		includes.setIncludes(1
			, new String[] {"include_action_bar"}
			, new int[] {2}
			, new int[] {R.layout.include_action_bar});
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.content_nest_scroll, 3);
		sViewsWithIds.put(R.id.top_top_split_view, 4);
		sViewsWithIds.put(R.id.file_more_recycler_view, 5);
		sViewsWithIds.put(R.id.file_tip_split_view, 6);
		sViewsWithIds.put(R.id.file_type_tip_tv, 7);
		sViewsWithIds.put(R.id.file_upload_type_recycler_view, 8);
		sViewsWithIds.put(R.id.file_upload_btn, 9);
		sViewsWithIds.put(R.id.file_upload_split_view, 10);
	}
	// views
	private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
	private final FrameLayout rootFrame;


	public FileUploadBinding(DataBindingComponent bindingComponent, View root) {
		// Eleven slots: the FrameLayout at 0, the ConstraintLayout at 1, the include at 2 and the
		// eight ids above at 3 to 10.
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, includes, sViewsWithIds));
	}
	private FileUploadBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 1
			, (androidx.core.widget.NestedScrollView) bindings[3]
			, (ActionBarBinding) bindings[2]
			, (androidx.recyclerview.widget.RecyclerView) bindings[5]
			, (android.view.View) bindings[6]
			, (android.widget.TextView) bindings[7]
			, (android.widget.Button) bindings[9]
			, (android.view.View) bindings[10]
			, (androidx.recyclerview.widget.RecyclerView) bindings[8]
			, (android.view.View) bindings[4]
			);
		this.setContainedBinding(this.includeActionBar);
		// Both wrappers have no ids in sViewsWithIds, so they are read from slots 0 and 1 and
		// their binding tags are then cleared.
		this.rootFrame = (android.widget.FrameLayout) bindings[0];
		this.rootFrame.setTag(null);
		this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
		this.rootLayout.setTag(null);
		this.setRootTag(root);
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized(this) {
				// Sets only flag 1 (0x2), the full-refresh bit, and cascades to the include before
				// scheduling a rebind.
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
		if (includeActionBar.hasPendingBindings()) {
			return true;
		}
		return false;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		switch (localFieldId) {
			case 0 :
				return onActionBarChanged((ActionBarBinding) object, fieldId);
		}
		return false;
	}
	private boolean onActionBarChanged(ActionBarBinding actionBar, int fieldId) {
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
