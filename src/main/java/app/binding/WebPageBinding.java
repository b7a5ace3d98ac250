/*
 * Keeps typed references to a web page screen: an included header binding, two buttons, a WebView
 * and an overlay view, all set once through the constructor.
 */
package app.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;

public abstract class WebPageBinding extends ViewDataBinding {
	
    
        public final ActionBarBinding headerBinding;
    
        public final Button firstButton;
    
        public final Button secondButton;
    
        /**
         * No settings, client or URL are applied to the WebView here, so the code holding the
         * binding configures and loads it.
         */
        public final WebView webView;
    
        public final View overlayView;
    
    /**
     * The two Button parameters are adjacent and share a type, so their order decides which field
     * gets which button.
     */
    protected WebPageBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ActionBarBinding headerBinding
        , Button firstButton
        , Button secondButton
        , WebView webView
        , View overlayView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
            this.headerBinding = headerBinding;
            this.firstButton = firstButton;
            this.secondButton = secondButton;
            this.webView = webView;
            this.overlayView = overlayView;
    }
    
}
