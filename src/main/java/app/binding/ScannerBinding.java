/*
 * Holds fixed references for a camera scanning screen: a back ImageView, a camera PreviewView, a
 * Guideline and a ViewfinderView. They are set once by the constructor, whose parameters put
 * previewView before guideline, unlike the field order.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.king.zxing.ViewfinderView;

public abstract class ScannerBinding extends ViewDataBinding {

    // views

    public final ImageView backIv;
    public final Guideline guideline;
    public final PreviewView previewView;
    public final ViewfinderView viewfinderView;

    protected ScannerBinding(Object bindingComponent, View root, int localFieldCount, ImageView backIv, PreviewView previewView, Guideline guideline, ViewfinderView viewfinderView) {
        super(bindingComponent, root, localFieldCount);
        this.backIv = backIv;
        this.previewView = previewView;
        this.guideline = guideline;
        this.viewfinderView = viewfinderView;
    }

}
