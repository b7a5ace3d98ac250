/*
 * Binds a login layout that has no binding expressions: it finds nine views by slot, hands eight
 * of them to ContactBaseBinding and keeps the root ConstraintLayout itself. The dirty-flag methods
 * keep the ViewDataBinding contract, but executeBindings only clears the flag, so a rebind changes
 * no view.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.exqoo.court.R;

public class AccountLoginBinding extends ContactBaseBinding {
	private static final ViewDataBinding.IncludedLayouts includes = null;
	/**
	 * Maps each view id to its slot in the array mapBindings returns; slot 0 is kept for the root
	 * view, so the ids start at 1.
	 */
	private static final SparseIntArray sViewsWithIds = new SparseIntArray();

	static {
		sViewsWithIds.put(R.id.account_cellphone_et, 1);
		sViewsWithIds.put(R.id.account_login_hint_tv, 2);
		sViewsWithIds.put(R.id.password_new_et, 3);
		sViewsWithIds.put(R.id.eye_password_ck, 4);
		sViewsWithIds.put(R.id.verify_code_et, 5);
		sViewsWithIds.put(R.id.account_captcha_iv, 6);
		sViewsWithIds.put(R.id.verify_code_group, 7);
		sViewsWithIds.put(R.id.forget_password_tv, 8);
	}
	// views
	private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

	public AccountLoginBinding(DataBindingComponent bindingComponent, View root) {
		// Nine slots cover the root at 0 and the eight ids above at 1 to 8.
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, includes, sViewsWithIds));
	}

	private AccountLoginBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// Zero local fields, since nothing here is observed; each cast must match the view type at
		// that slot, or construction fails with a ClassCastException.
		super(bindingComponent, root, 0
			, (android.widget.ImageView) bindings[6]
			, (com.talberio.view.widget.SpaceEditText) bindings[1]
			, (android.widget.TextView) bindings[2]
			, (android.widget.CheckBox) bindings[4]
			, (android.widget.TextView) bindings[8]
			, (android.widget.EditText) bindings[3]
			, (android.widget.EditText) bindings[5]
			, (androidx.constraintlayout.widget.Group) bindings[7]
			);
		this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
		this.rootLayout.setTag(null);
		this.setRootTag(root);
		// Replaces the all-ones starting value of dirtyFlags with the single full-refresh bit and
		// schedules a rebind.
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
