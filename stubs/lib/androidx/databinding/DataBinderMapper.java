// Stand-in for androidx.databinding.DataBinderMapper (data binding runtime, not served by any
// registry): turns a view inflated from a layout into that layout's binding. Each module's build
// writes one subclass; the library ones (signature-pad's) are compiled against this shape.
package androidx.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

public abstract class DataBinderMapper {
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
            int layoutId);

    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view,
            int layoutId);

    /** The mappers of the modules this one depends on; they are merged with it. */
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
