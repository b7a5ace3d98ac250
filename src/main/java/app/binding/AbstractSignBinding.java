/*
 * Abstract binding for the sign screen, exposing a WebView, two buttons, a plain View and the
 * nested action-bar binding. SignBinding builds it from its bindings array, and its slot numbers
 * do not follow this constructor's parameter order.
 */
package app.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

public abstract class AbstractSignBinding extends androidx.databinding.ViewDataBinding {
  public final ActionBarBinding includedActionBar;

  public final Button modifyInfoBtn;

  public final Button signNameBtn;

  public final WebView signWebView;

  public final View splitSignView;

  protected AbstractSignBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ActionBarBinding includedActionBar, Button modifyInfoBtn, Button signNameBtn,
      WebView signWebView, View splitSignView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.includedActionBar = includedActionBar;
    this.modifyInfoBtn = modifyInfoBtn;
    this.signNameBtn = signNameBtn;
    this.signWebView = signWebView;
    this.splitSignView = splitSignView;
  }
}
