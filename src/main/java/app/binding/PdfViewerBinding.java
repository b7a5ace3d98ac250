/*
 * Binds a PDF screen whose layout includes a reusable action bar layout: mapBindings fills slot 1
 * with that included layout's own binding and slot 2 with the PDFView. The action bar binding is
 * registered as a child and observed as local field 0. Its changes therefore mark this binding
 * dirty, its pending work counts toward hasPendingBindings, and executeBindings runs it after
 * clearing this binding's flags.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.exqoo.court.R;
import com.github.barteksc.pdfviewer.PDFView;

public class PdfViewerBinding extends PdfBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    @Nullable
    private static final SparseIntArray viewIds;
    static {
        includes = new ViewDataBinding.IncludedLayouts(3);
        // Slot 0 (the root) contains one include of R.layout.include_action_bar, whose binding
        // goes into slot 1. With the PDF view in slot 2, that makes the 3 slots requested below.
        includes.setIncludes(0, new String[]{"include_action_bar"}, new int[]{1}, new int[]{R.layout.include_action_bar});
        viewIds = new SparseIntArray();
        viewIds.put(R.id.pdf_viewer, 2);
    }
    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    private long dirtyFlags = -1L;

    public PdfViewerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includes, viewIds));
    }
    private PdfViewerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count: one slot for observing the included action bar binding,
        // which onFieldChange sees as index 0.
        super(bindingComponent, root, 1
                , (ActionBarBinding) bindings[1]
                , (PDFView) bindings[2]
                );
        // Must follow the super call, because that is where actionBar is set. It links the child
        // binding to this one as its container.
        this.setContainedBinding(this.actionBar);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        invalidateAll();
    }

    // Field id 0 means the included action bar changed; mark it dirty.
    private boolean onChangeActionBar(CheckableItemBinding mActionBar, int _mLocalFieldId) {
        switch (_mLocalFieldId) {
            case 0: {
                synchronized(this) {
                        this.dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if(this.actionBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The assignment drops any earlier 0x1 bit and sets flag 1. The child is
                // invalidated too, so both rebuild on the next pass.
                dirtyFlags = 0x2L;
        }
        this.actionBar.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int index, Object object, int fieldId) {
        switch (index) {
            case 0 :
                return onChangeActionBar((CheckableItemBinding) object, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
                dirtyFlags = 0x0L;
        }
        // Runs the child's own binding step from inside this one, so a single executeBindings here
        // also covers the action bar.
        ViewDataBinding.executeBindingsOn(actionBar);
    }
    /* flag mapping
        flag 0 (0x1L): actionBar
        flag 1 (0x2L): null
    flag mapping end*/
}
