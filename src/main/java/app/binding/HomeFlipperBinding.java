/*
 * Groups the bindings for a screen built around a ViewFlipper: an action bar binding and four
 * nested page bindings of different types, each kept as a public final field. A concrete subclass
 * passes them all once through the protected constructor. Nothing here switches pages, so whatever
 * drives the flipper decides which page shows.
 */
package app.binding;

import android.view.View;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class HomeFlipperBinding extends ViewDataBinding {
    @NonNull
    public final ActionBarBinding actionBar;
    @NonNull
    public final AbstractPasswordBinding firstPage;
    @NonNull
    public final ThreeTextButtonBinding secondPage;
    @NonNull
    public final EditInputBinding thirdPage;
    @NonNull
    public final PasswordInputBinding2 fourthPage;
	@NonNull
    public final ViewFlipper flipper;

    protected HomeFlipperBinding(Object bindingComponent
            , View root, int localFieldCount
            , ActionBarBinding actionBar
            , AbstractPasswordBinding firstPage
            , ThreeTextButtonBinding secondPage
            , EditInputBinding thirdPage
			, PasswordInputBinding2 fourthPage
            , ViewFlipper flipper) {
        super(bindingComponent, root, localFieldCount);
        this.actionBar = actionBar;
        this.firstPage = firstPage;
        this.secondPage = secondPage;
        this.thirdPage = thirdPage;
        this.fourthPage = fourthPage;
        this.flipper = flipper;
    }
}
