package com.tormedor.coolphone.activity;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

final class CircleLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final MainActivity activity;

    CircleLayoutListener(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Runs on the first layout pass and then removes itself: setting the layout params requests
     * another layout, which would call it again on every frame.
     */
    @Override
    public final void onGlobalLayout() {
        this.activity.circleMask.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // Size the scan button and the mask background relative to the circle's smaller side
        int height = this.activity.circleMask.getHeight();
        int width = this.activity.circleMask.getWidth();
        // The smaller side keeps both square views within the circle's bounds.
        int minerSize = height > width ? width : height;
        // For example, a 500 × 400 circle gives a side of 400, a scan button of 257 px (400 ×
        // 0.6431) and a mask background of 290 px (400 × 0.725).
        this.activity.maskSize = (int) ((double) minerSize * 0.6431D);
        ViewGroup.LayoutParams params = this.activity.startScanView.getLayoutParams();
        params.height = this.activity.maskSize;
        params.width = this.activity.maskSize;
        this.activity.startScanView.setLayoutParams(params);
        this.activity.startScanView.invalidate();
        minerSize = (int) ((double) minerSize * 0.725D);
        params = this.activity.circleMaskBackground.getLayoutParams();
        params.height = minerSize;
        params.width = minerSize;
        this.activity.circleMaskBackground.setLayoutParams(params);
        this.activity.circleMaskBackground.invalidate();
    }
}
