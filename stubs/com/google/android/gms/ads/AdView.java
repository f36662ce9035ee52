// Stand-in for the outside mobile-ads banner view. No ad is shown and nothing goes to a network;
// the stand-in ad manager never creates one.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public final class AdView extends FrameLayout {

    /**
     * Unlike the real AdView, no constructor takes layout attributes.
     */
    public AdView(Context context) {
        super(context);
    }
}
