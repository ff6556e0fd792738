// Stand-in for Google Mobile Ads (AdMob): an empty AdChoicesView (no ad content is ever shown).
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdChoicesView extends FrameLayout {
    public AdChoicesView(Context context) { super(context); }
    public AdChoicesView(Context context, AttributeSet attrs) { super(context, attrs); }
}
