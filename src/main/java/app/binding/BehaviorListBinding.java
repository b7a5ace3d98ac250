/*
 * Binds a list screen whose root ConstraintLayout holds an included action bar layout, a
 * swipe-refresh list, a bottom bar and a guide overlay. The constructor maps eight slots, passes
 * the views and the nested ActionBarBinding to SwipeListBaseBinding, and registers that nested
 * binding as contained. Invalidation, the pending check and executeBindings each pass through to
 * the action bar binding, so refreshing this binding also refreshes the included layout.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.exqoo.court.R;

public class BehaviorListBinding extends SwipeListBaseBinding {
	private static final ViewDataBinding.IncludedLayouts includes;
	private static final SparseIntArray sViewsWithIds;
	static {
		includes = new ViewDataBinding.IncludedLayouts(8);
		// The include sits inside the view at slot 0, the root, and its own binding is stored in
		// slot 1, which the constructor casts to ActionBarBinding.
		includes.setIncludes(0
			, new String[] {"include_action_bar"}
			, new int[] {1}
			, new int[] {R.layout.include_action_bar});
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.bottom_ll, 2);
		sViewsWithIds.put(R.id.behavior_swipe_refresh, 3);
		sViewsWithIds.put(R.id.behavior_recycler_view, 4);
		sViewsWithIds.put(R.id.guide_exception_iv, 5);
		sViewsWithIds.put(R.id.guide_exception_click_view, 6);
		sViewsWithIds.put(R.id.guide_exception_group, 7);
	}
	// views
	private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;


	public BehaviorListBinding(DataBindingComponent bindingComponent, View root) {
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, includes, sViewsWithIds));
	}
	private BehaviorListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// One local field, id 0, which onFieldChange routes to the action bar handler.
		super(bindingComponent, root, 1
			, (androidx.recyclerview.widget.RecyclerView) bindings[4]
			, (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[3]
			, (android.widget.LinearLayout) bindings[2]
			, (ActionBarBinding) bindings[1]
			, (android.view.View) bindings[6]
			, (androidx.constraintlayout.widget.Group) bindings[7]
			, (android.widget.ImageView) bindings[5]
			);
		this.setContainedBinding(this.actionBar);
		this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
		this.rootLayout.setTag(null);
		this.setRootTag(root);
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized(this) {
				// Bit 1 (0x2) is the full-refresh bit; bit 0 is set only when the action bar
				// reports a change.
				dirtyFlags = 0x2L;
		}
		actionBar.invalidateAll();
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized(this) {
			if (dirtyFlags != 0) {
				return true;
			}
		}
		// Pending work in the included binding counts as pending here too.
		if (actionBar.hasPendingBindings()) {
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
						// Field id 0 is the library's all-properties id; any other id returns
						// false and marks nothing dirty.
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
		// Flags are cleared first, then the included binding runs in the same pass; bit 0 is
		// cleared without being read.
		ViewDataBinding.executeBindingsOn(this.actionBar);
	}
	// dirty flag
	private  long dirtyFlags = 0xffffffffffffffffL;
	/* flag mapping
	    flag 0 (0x1L): actionBar
	    flag 1 (0x2L): null
    flag mapping end*/
}
