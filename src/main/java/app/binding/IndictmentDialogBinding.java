/*
 * Abstract holder for the dialog_indictment layout's twelve references: ten TextViews, a Barrier
 * and a Button. Callers get an instance through the static inflate methods, which inflate the
 * layout and return the binding cast to this type. The constructor fixes every field once.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.exqoo.court.R;

/**
 * 功能描述 : 起诉书弹窗对应的视图绑定
 */
public abstract class IndictmentDialogBinding extends ViewDataBinding {

    public final TextView answer1SecondTitle;
    public final TextView answer1Title;
    public final TextView answer1Text;
    public final TextView answer2Title;
    public final TextView answer2Text;
    /**
     * A Barrier positions views from the edges of several siblings; it shows no content itself.
     */
    public final Barrier ask1Barrier;
    public final TextView ask1Title;
    public final TextView ask1Text;
    public final TextView ask2Title;
    public final TextView ask2Text;
    public final TextView titleText;
    public final Button yesButton;

    protected IndictmentDialogBinding(Object bindingComponent, View root, int localFieldCount,
                                      TextView answer1SecondTitle, TextView answer1Title, TextView answer1Text,
                                      TextView answer2Title, TextView answer2Text, Barrier ask1Barrier,
                                      TextView ask1Title, TextView ask1Text, TextView ask2Title,
                                      TextView ask2Text, TextView titleText, Button yesButton) {
        super(bindingComponent, root, localFieldCount);
        this.answer1SecondTitle = answer1SecondTitle;
        this.answer1Title = answer1Title;
        this.answer1Text = answer1Text;
        this.answer2Title = answer2Title;
        this.answer2Text = answer2Text;
        this.ask1Barrier = ask1Barrier;
        this.ask1Title = ask1Title;
        this.ask1Text = ask1Text;
        this.ask2Title = ask2Title;
        this.ask2Text = ask2Text;
        this.titleText = titleText;
        this.yesButton = yesButton;
    }

    public static IndictmentDialogBinding inflate(LayoutInflater inflater) {
        // Uses DataBindingUtil's default component so callers need not pass one.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static IndictmentDialogBinding inflate(LayoutInflater inflater, Object component) {
        // Passes a null parent with attachToParent false, so the view comes back unattached and
        // the caller must add it somewhere.
        return (IndictmentDialogBinding) inflateInternal(inflater, R.layout.dialog_indictment, null, false, component);
    }

}
