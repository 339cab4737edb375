// Replaces the SwipeMenuListView library's class of this name, which no registry reachable here
// serves: one button of a row's menu.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class SwipeMenuItem {
    final Context context;
    int icon;
    Drawable background;
    int width;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
