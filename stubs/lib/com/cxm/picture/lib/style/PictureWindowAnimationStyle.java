// Stand-in for com.cxm.picture.lib.style.PictureWindowAnimationStyle of the PictureSelector fork (not served
// by any registry): the enter / exit animations of the gallery window.
package com.cxm.picture.lib.style;

public class PictureWindowAnimationStyle {
    public final int activityEnterAnimation;
    public final int activityExitAnimation;

    public PictureWindowAnimationStyle(int enterAnimation, int exitAnimation) {
        this.activityEnterAnimation = enterAnimation;
        this.activityExitAnimation = exitAnimation;
    }

    public static PictureWindowAnimationStyle ofCustomWindowAnimationStyle(int enterAnimation, int exitAnimation) {
        return new PictureWindowAnimationStyle(enterAnimation, exitAnimation);
    }
}
