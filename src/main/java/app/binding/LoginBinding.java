/*
 * Holds final references to the views of a login screen, including two included page bindings
 * under a ViewFlipper. The account page is a ContactBaseBinding and the SMS page is a
 * PasswordSetBaseBinding. LoginBindingImpl resolves every view from the inflated layout and passes
 * them up in this constructor's parameter order. It then registers both included bindings as
 * children whose state it tracks. This class adds no behaviour of its own, and every field is
 * @NonNull, so callers use the views directly.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class LoginBinding extends ViewDataBinding {

    // unbound fields
    @NonNull
    public final android.widget.TextView backTv;
    @NonNull
    public final android.widget.TextView beiAnTv;
    @NonNull
    public final android.widget.TextView companyTv;
    /**
     * Binding of the included account page. LoginBindingImpl watches it as local field 1 and runs
     * its pending bindings whenever this binding rebinds.
     */
    @NonNull
    public final ContactBaseBinding loginAccountBinding;
    @NonNull
    public final com.google.android.material.button.MaterialButton loginBtn;
    @NonNull
    public final android.view.View loginContentView;
    @NonNull
    public final android.widget.ImageView loginPictureIv;
    /**
     * The included SMS page; the include is in the layout's only configuration, so it is
     * always bound.
     */
    @NonNull
    public final PasswordSetBaseBinding loginSmsBinding;
    @NonNull
    public final android.widget.Space loginTopStatusSpace;
    /**
     * Parent view of both included pages. LoginBindingImpl places the two includes under this
     * flipper's slot.
     */
    @NonNull
    public final android.widget.ViewFlipper loginFlipper;
    @NonNull
    public final android.widget.TextView loginWelcomeHintTv;
    @NonNull
    public final android.widget.ImageView loginWelcomeTv;
    @NonNull
    public final android.widget.ImageView loginYuntingTv;
    @NonNull
    public final android.widget.TextView passwordLoginTv;
    @NonNull
    public final android.widget.CheckBox registerAgreementCk;
    @NonNull
    public final android.widget.TextView registerAgreementTv;
    @NonNull
    public final androidx.constraintlayout.widget.Group registerSmsGroup;
    @NonNull
    public final android.widget.TextView smsLoginTv;
    @NonNull
    public final android.widget.TextView versionTv;

    /**
     * Each argument is stored as given. The parameter order differs from the layout slot order, so
     * a subclass must pass views by parameter position, as LoginBindingImpl does.
     */
    protected LoginBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView backTv
        , android.widget.TextView beiAnTv
        , android.widget.TextView companyTv
        , ContactBaseBinding loginAccountBinding
        , com.google.android.material.button.MaterialButton loginBtn
        , android.view.View loginContentView
        , android.widget.ImageView loginPictureIv
        , PasswordSetBaseBinding loginSmsBinding
        , android.widget.Space loginTopStatusSpace
        , android.widget.ViewFlipper loginFlipper
        , android.widget.TextView loginWelcomeHintTv
        , android.widget.ImageView loginWelcomeTv
        , android.widget.ImageView loginYuntingTv
        , android.widget.TextView passwordLoginTv
        , android.widget.CheckBox registerAgreementCk
        , android.widget.TextView registerAgreementTv
        , androidx.constraintlayout.widget.Group registerSmsGroup
        , android.widget.TextView smsLoginTv
        , android.widget.TextView versionTv
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backTv = backTv;
        this.beiAnTv = beiAnTv;
        this.companyTv = companyTv;
        this.loginAccountBinding = loginAccountBinding;
        this.loginBtn = loginBtn;
        this.loginContentView = loginContentView;
        this.loginPictureIv = loginPictureIv;
        this.loginSmsBinding = loginSmsBinding;
        this.loginTopStatusSpace = loginTopStatusSpace;
        this.loginFlipper = loginFlipper;
        this.loginWelcomeHintTv = loginWelcomeHintTv;
        this.loginWelcomeTv = loginWelcomeTv;
        this.loginYuntingTv = loginYuntingTv;
        this.passwordLoginTv = passwordLoginTv;
        this.registerAgreementCk = registerAgreementCk;
        this.registerAgreementTv = registerAgreementTv;
        this.registerSmsGroup = registerSmsGroup;
        this.smsLoginTv = smsLoginTv;
        this.versionTv = versionTv;
    }

}
