// Stand-in for the MVP kit com.xiaochao.lcrapiddeveloplibrary (not served by any registry), written from the app's calls.
package com.xiaochao.lcrapiddeveloplibrary.container;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.xiaochao.lcrapiddeveloplibrary.widget.SpringView;

/**
 * Header that plays the refresh frames (refreshAnimSrcs, 100 ms each); without them it shows the
 * first pull frame.
 */
public class MeituanHeader implements SpringView.DragHander {
    private final Context context;
    private final int[] pullAnimSrcs;
    private final int[] refreshAnimSrcs;

    public MeituanHeader(Context context, int[] pullAnimSrcs, int[] refreshAnimSrcs) {
        this.context = context;
        this.pullAnimSrcs = pullAnimSrcs;
        this.refreshAnimSrcs = refreshAnimSrcs;
    }

    @Override
    public View getView(ViewGroup parent) {
        FrameLayout frame = new FrameLayout(context);
        ImageView image = new ImageView(context);
        if (refreshAnimSrcs != null && refreshAnimSrcs.length > 0) {
            AnimationDrawable frames = new AnimationDrawable();
            for (int src : refreshAnimSrcs) {
                frames.addFrame(context.getResources().getDrawable(src), 100);
            }
            image.setImageDrawable(frames);
            frames.start();
        } else if (pullAnimSrcs != null && pullAnimSrcs.length > 0) {
            image.setImageResource(pullAnimSrcs[0]);
        }
        frame.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
        return frame;
    }
}
