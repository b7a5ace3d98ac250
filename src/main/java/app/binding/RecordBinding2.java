/*
 * Declares twenty views of a record screen as final typed fields: layouts, labels, two buttons, a
 * checkbox, a progress bar, a NestedScrollView and a WebView. It also carries a nullable Boolean
 * flag that RecordBindingImpl2 reads when it binds. The class has no logic beyond storing what its
 * single constructor receives.
 */
package app.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

public abstract class RecordBinding2 extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout actionBaseLayout;

  @NonNull
  public final TextView actionBarTitleTv;

  @NonNull
  public final View bottomSplitView;

  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final ImageView emptyTipIv;

  @NonNull
  public final TextView emptyTipTv;

  @NonNull
  public final Button lawRecordSignBtn;

  /**
   * Typed Button, the same as lawRecordSignBtn, not TextView.
   */
  @NonNull
  public final Button lawRecordUseSignTv;

  @NonNull
  public final LinearLayout meetingRecordSignLayout;

  @NonNull
  public final CheckBox recordConfirmCk;

  @NonNull
  public final TextView recordListSignTv;

  @NonNull
  public final TextView recordListTv;

  @NonNull
  public final ProgressBar recordProgressBar;

  @NonNull
  public final LinearLayout refreshLayout;

  @NonNull
  public final ImageView rightIv;

  @NonNull
  public final TextView rightTv;

  @NonNull
  public final NestedScrollView signWebScroll;

  @NonNull
  public final WebView signWebView;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final View topSplitView;

  /**
   * RecordBindingImpl2 reads this during executeBindings and treats null as false. It is protected
   * and has no setter here, so only subclasses or code in this package can assign it.
   */
  protected Boolean flag;

  /**
   * The twenty view parameters follow the three library arguments. A subclass must pass the mapped
   * views in exactly this order, because several neighbours share a type.
   */
  protected RecordBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout actionBaseLayout, TextView actionBarTitleTv, View bottomSplitView,
      LinearLayout emptyLayout, ImageView emptyTipIv, TextView emptyTipTv, Button lawRecordSignBtn,
      Button lawRecordUseSignTv, LinearLayout meetingRecordSignLayout, CheckBox recordConfirmCk,
      TextView recordListSignTv, TextView recordListTv, ProgressBar recordProgressBar,
      LinearLayout refreshLayout, ImageView rightIv, TextView rightTv,
      NestedScrollView signWebScroll, WebView signWebView, TextView titleTv,
      View topSplitView) {
    // The fields are final, so this is the only place each view reference is set.
    super(_bindingComponent, _root, _localFieldCount);
    this.actionBaseLayout = actionBaseLayout;
    this.actionBarTitleTv = actionBarTitleTv;
    this.bottomSplitView = bottomSplitView;
    this.emptyLayout = emptyLayout;
    this.emptyTipIv = emptyTipIv;
    this.emptyTipTv = emptyTipTv;
    this.lawRecordSignBtn = lawRecordSignBtn;
    this.lawRecordUseSignTv = lawRecordUseSignTv;
    this.meetingRecordSignLayout = meetingRecordSignLayout;
    this.recordConfirmCk = recordConfirmCk;
    this.recordListSignTv = recordListSignTv;
    this.recordListTv = recordListTv;
    this.recordProgressBar = recordProgressBar;
    this.refreshLayout = refreshLayout;
    this.rightIv = rightIv;
    this.rightTv = rightTv;
    this.signWebScroll = signWebScroll;
    this.signWebView = signWebView;
    this.titleTv = titleTv;
    this.topSplitView = topSplitView;
  }
}
