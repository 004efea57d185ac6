package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * Stand-in for PhotoView (not served here): the project only inflates it from a layout and sets
 * its image, which an image view does; the zoom gestures of the library are left out.
 */
public class PhotoView extends AppCompatImageView {
    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attributes) {
        super(context, attributes);
    }
}
