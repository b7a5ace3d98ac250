/*
 * Binds a message card layout that has no binding expressions: two text views are found by id and
 * passed to MsgNotifyBinding, and the CardView root is kept here. The dirty flags track only the
 * full-refresh bit, which executeBindings clears without touching any view.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.exqoo.court.R;

public class NotifyMsgBinding extends MsgNotifyBinding {
	private static final ViewDataBinding.IncludedLayouts includes = null;
	private static final SparseIntArray sViewsWithIds = new SparseIntArray();

	static {
		sViewsWithIds.put(R.id.msg_title_tv, 1);
		sViewsWithIds.put(R.id.notify_msg_content, 2);
	}
	// views
	private final androidx.cardview.widget.CardView cardRoot;

	public NotifyMsgBinding(DataBindingComponent bindingComponent, View root) {
		// Three slots: the card at 0 and the title and content text views at 1 and 2.
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includes, sViewsWithIds));
	}

	private NotifyMsgBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 0
			, (android.widget.TextView) bindings[1]
			, (android.widget.TextView) bindings[2]
			);
		this.cardRoot = (androidx.cardview.widget.CardView) bindings[0];
		// The root has no id in sViewsWithIds, so it is read from slot 0, and its binding tag is
		// cleared after that lookup.
		this.cardRoot.setTag(null);
		this.setRootTag(root);
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized(this) {
				dirtyFlags = 0x1L;
		}
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized(this) {
			if (dirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

	@Override
	protected void executeBindings() {
		synchronized(this) {
			this.dirtyFlags = 0;
		}
	}
	// dirty flag
	private  long dirtyFlags = 0xffffffffffffffffL;
	/* flag mapping
	    flag 0 (0x1L): null
    flag mapping end*/
}
