// Stand-in for Google's cameraview CameraView (com.google.android.cameraview), which no registry
// here serves. A camera preview is a device this host does not have: the view stays blank, and
// start and stop have nothing to open or close.
package com.google.android.cameraview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CameraView extends FrameLayout {
    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
    }

    public void stop() {
    }
}
