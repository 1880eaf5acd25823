/*
 * Stand-in for SuperButton (com.allen.library), which no registry serves: the app only uses it as a
 * Button from its layouts.
 */
package com.allen.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class SuperButton extends Button {
    public SuperButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
