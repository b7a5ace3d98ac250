/*
 * Binds a title text and a content text inside a LinearLayout root and passes them to
 * TwoTextItemBinding. Nothing is observed or bound. The flag logic only tracks whether the first
 * pass, scheduled by invalidateAll in the constructor, has run yet. That pass does nothing but
 * clear the bit.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.exqoo.court.R;

public class PrivateShowBinding extends TwoTextItemBinding {

    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEWS_WITH_IDS;

    static {
        INCLUDES = null;
        VIEWS_WITH_IDS = new SparseIntArray();
        // Slot 0 is the root, so the two id-mapped texts take slots 1 and 2 of a 3-slot array.
        VIEWS_WITH_IDS.put(R.id.private_show_title_tv, 1);
        VIEWS_WITH_IDS.put(R.id.private_show_content_tv, 2);
    }

    private long dirtyFlags = -1;

    public PrivateShowBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, INCLUDES, VIEWS_WITH_IDS));
    }

    private PrivateShowBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The content text (slot 2) comes before the title (slot 1) because that is the parameter
        // order TwoTextItemBinding takes.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.LinearLayout) bindings[0]
        );
        // containerLayout is the root from slot 0. Its layout tag is cleared before setRootTag
        // tags it with this binding.
        this.containerLayout.setTag(null);

        setRootTag(root);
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
        switch (localFieldId) {
        }
        return false;
    }


    @Override
    protected void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0;
        }
    }
}
