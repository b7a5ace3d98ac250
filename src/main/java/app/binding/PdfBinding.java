/*
 * Holds final references to a PDF viewing layout: an included action bar binding and a PDFView.
 * Both are set once through the constructor and used directly by callers.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class PdfBinding extends ViewDataBinding {

    // unbound fields
    @NonNull
    public final ActionBarBinding actionBar;
    @NonNull
    public final com.github.barteksc.pdfviewer.PDFView pdfView;

    protected PdfBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ActionBarBinding actionBar
        , com.github.barteksc.pdfviewer.PDFView pdfView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionBar = actionBar;
        this.pdfView = pdfView;
    }

}
