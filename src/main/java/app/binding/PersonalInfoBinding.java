/*
 * Binds the personal info layout and its two String variables. The constructor maps fourteen
 * slots, passes the views and the nested action bar binding to PersonalInfoBaseBinding, and starts
 * a full refresh. Each setter stores its value, sets its flag bit, notifies observers and requests
 * a rebind; executeBindings then snapshots and clears the flags and writes, through
 * app.adapter.TextBinder, only the texts whose bit or the full-refresh bit is set. The action bar
 * binding is invalidated, checked and executed along with this one.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.exqoo.court.R;

public class PersonalInfoBinding extends PersonalInfoBaseBinding {
	private static final ViewDataBinding.IncludedLayouts includes;
	private static final SparseIntArray sViewsWithIds;
	static {
		includes = new ViewDataBinding.IncludedLayouts(14);
		// The include is inside the root at slot 0 with its binding in slot 3; slots 1 and 2 hold
		// the two text views that have binding expressions, found by their binding tags rather
		// than listed by id.
		includes.setIncludes(0
			, new String[] {"include_action_bar"}
			, new int[] {3}
			, new int[] {R.layout.include_action_bar});
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.top_view, 4);
		sViewsWithIds.put(R.id.person_name_title_tv, 5);
		sViewsWithIds.put(R.id.name_line_view, 6);
		sViewsWithIds.put(R.id.person_phone_title_tv, 7);
		sViewsWithIds.put(R.id.middle_view, 8);
		sViewsWithIds.put(R.id.auth_real_tv, 9);
		sViewsWithIds.put(R.id.auth_status_tv, 10);
		sViewsWithIds.put(R.id.middle_line_view, 11);
		sViewsWithIds.put(R.id.password_set_tv, 12);
		sViewsWithIds.put(R.id.logoff_btn, 13);
	}
	// views
	private final LinearLayout rootLayout;


	public PersonalInfoBinding(DataBindingComponent bindingComponent, View root) {
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, includes, sViewsWithIds));
	}
	private PersonalInfoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 1
			, (android.widget.TextView) bindings[9]
			, (android.widget.TextView) bindings[10]
			, (ActionBarBinding) bindings[3]
			, (android.widget.Button) bindings[13]
			, (android.view.View) bindings[11]
			, (android.view.View) bindings[8]
			, (android.view.View) bindings[6]
			, (android.widget.TextView) bindings[12]
			, (android.widget.TextView) bindings[5]
			, (android.widget.TextView) bindings[1]
			, (android.widget.TextView) bindings[7]
			, (android.widget.TextView) bindings[2]
			, (android.view.View) bindings[4]
			);
		this.setContainedBinding(this.includeActionBar);
		this.rootLayout = (LinearLayout) bindings[0];
		this.rootLayout.setTag(null);
		// These two views carry binding expressions, so their binding tags are cleared like the
		// root's.
		this.phoneTitleText.setTag(null);
		this.topView.setTag(null);
		this.setRootTag(root);
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized(this) {
				// Flag 4 (0x10) is the full-refresh bit; flags 2 and 3 track the two variables and
				// flag 0 the action bar.
				dirtyFlags = 0x10L;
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
	public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
		super.setLifecycleOwner(lifecycleOwner);
		// Passes the same owner to the included binding, so both bindings observe with one
		// lifecycle.
		this.includeActionBar.setLifecycleOwner(lifecycleOwner);
	}

	@Override
	public void setPersonPhone(String personPhone) {
		this.personPhone = personPhone;
		synchronized(this) {
			dirtyFlags |= 0x8L;
		}
		// Reports the change under property id 4 to observers before the rebind is scheduled.
		notifyPropertyChanged(4);
		super.requestRebind();
	}

	@Override
	public void setPersonName(String personName) {
		this.personName = personName;
		synchronized(this) {
			dirtyFlags |= 0x4L;
		}
		notifyPropertyChanged(5);
		super.requestRebind();
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		// Snapshots and clears the flags under the lock, so a setter called during this pass sets
		// fresh bits for the next pass instead of having them lost.
		synchronized(this) {
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0;
		}
		java.lang.String personName = this.personName;
		java.lang.String personPhone = this.personPhone;
		// 0x14 is flag 2 or the full-refresh bit: after setPersonName alone the flags are 0x4, so
		// 0x4 & 0x14 writes this text, while 0x4 & 0x18 is 0 and the next text is left alone.
		if ((dirtyFlags & 0x14L) != 0) {
			app.adapter.TextBinder.setText(this.phoneTitleText, personName);
		}
		// 0x18 is flag 3 or the full-refresh bit; after invalidateAll the flags are 0x10, which
		// matches both masks, so both texts are written.
		if ((dirtyFlags & 0x18L) != 0) {
			app.adapter.TextBinder.setText(this.topView, personPhone);
		}
		ViewDataBinding.executeBindingsOn(this.includeActionBar);
	}
	// dirty flag
	private  long dirtyFlags = 0xffffffffffffffffL;
	/* flag mapping
	    flag 0 (0x1L): includeActionBar
	    flag 2 (0x4L): personName
	    flag 3 (0x8L): personPhone
	    flag 4 (0x10L): null
    flag mapping end*/
}
