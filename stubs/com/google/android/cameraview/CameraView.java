// Stand-in for Google's cameraview CameraView (com.google.android.cameraview), which no registry
// here serves. A camera preview is a device this host does not have: the view stays blank, and
// start and stop only record whether it is open (isCameraOpened).
package com.google.android.cameraview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CameraView extends FrameLayout {
    /**
     * Ignores facing, autoFocus and aspectRatio attributes, which the real constructor applies.
     */
    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private boolean mOpened;

    public void start() {
        mOpened = true;
    }

    public void stop() {
        mOpened = false;
    }

    public boolean isCameraOpened() {
        return mOpened;
    }
}
