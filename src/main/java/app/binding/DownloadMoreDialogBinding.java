/*
 * Binds the four text views of the download-more dialog layout and offers static inflate methods
 * that build the binding from a LayoutInflater. Both overloads end in the library's
 * inflateInternal with R.layout.dialog_download_more, which returns the binding class for that
 * layout. The one-argument form only fills in the default binding component.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.exqoo.court.R;

public abstract class DownloadMoreDialogBinding extends ViewDataBinding {
	@NonNull
    public final TextView titleTv;
    @NonNull
    public final TextView messageTv;
    @NonNull
    public final TextView cancelTv;
    @NonNull
    public final TextView confirmTv;

    protected DownloadMoreDialogBinding(Object bindingComponent
            , View root, int localFieldCount
			, TextView titleTv
            , TextView messageTv
            , TextView cancelTv
            , TextView confirmTv
            ) {
        super(bindingComponent, root, localFieldCount);
		this.titleTv = titleTv;
        this.messageTv = messageTv;
        this.cancelTv = cancelTv;
        this.confirmTv = confirmTv;
    }

	@NonNull 
    public static DownloadMoreDialogBinding inflate(@NonNull LayoutInflater inflater){ 
        // Uses whatever default component DataBindingUtil currently holds, which may be null.
        return inflate(inflater, DataBindingUtil.getDefaultComponent()); 
    } 

	@Deprecated 
    @NonNull 
    public static DownloadMoreDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent){ 
        // The root is inflated detached (parent null, attach false), so the caller must add
        // getRoot() to a dialog or container itself.
        return inflateInternal(inflater, R.layout.dialog_download_more, null, false, bindingComponent); 
    }
}
