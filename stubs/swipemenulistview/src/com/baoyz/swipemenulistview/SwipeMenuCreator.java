// Replaces the SwipeMenuListView library's interface of this name, which no registry reachable here
// serves: it fills each row's menu.
package com.baoyz.swipemenulistview;

public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
