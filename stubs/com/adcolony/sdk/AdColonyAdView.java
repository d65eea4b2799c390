/* Stand-in for the AdColony ad SDK, which no registry here serves: only what the app calls. */
package com.adcolony.sdk;

import android.content.Context;
import android.view.View;

/**
 * A blank banner of its size.
 */
public class AdColonyAdView extends View {
    private final AdColonyAdSize size;

    AdColonyAdView(Context context, AdColonyAdSize size) {
        super(context);
        this.size = size;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension((int) (size.width * density), (int) (size.height * density));
    }
}
