/*
 * Stand-in for the swipe-menu RecyclerView library's SwipeMenuRecyclerView
 * (com.yanzhenjie.recyclerview.swipe, not served here), written from its caller (the blacklist
 * screen's layout and BlackActivity): a plain RecyclerView to put in a layout. The swiping itself
 * is done by each row's SwipeMenuLayout.
 */
package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class SwipeMenuRecyclerView extends RecyclerView {

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
