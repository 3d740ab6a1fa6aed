/*
 * Adds nothing to ListView; its three constructors pass straight through, so it can be created
 * from code or inflated from XML, with or without a default style attribute.
 */
package com.mm.droid.livetv.btvapk.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The channel lists of the live screen: a ListView driven by the D-pad.
 */
public class TvChannelListView extends ListView {

    public TvChannelListView(Context context) {
        super(context);
    }

    public TvChannelListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TvChannelListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
