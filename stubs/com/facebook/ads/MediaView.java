// Stand-in for Facebook Audience Network's ad media view (not served): an empty view, as no ad is ever loaded.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MediaView extends View {
    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
