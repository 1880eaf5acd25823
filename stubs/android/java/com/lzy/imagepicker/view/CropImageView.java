/*
 * Stand-in for imagepicker's crop view (com.lzy.imagepicker), which no registry serves. The app only
 * names its Style.
 */
package com.lzy.imagepicker.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CropImageView extends ImageView {
    public enum Style {RECTANGLE, CIRCLE}

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
