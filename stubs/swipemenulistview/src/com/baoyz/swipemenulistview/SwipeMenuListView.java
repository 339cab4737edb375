// Replaces the SwipeMenuListView library's list of this name, which no registry reachable here
// serves, with only what the app calls: a row swiped in the set direction shows the buttons that the
// menu creator made for it, a swipe back hides them, a tap on a button calls the listener with the
// row's position and the button's index, and the menu closes when the listener returns false. Plain
// taps on a row still reach the list's OnItemClickListener.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

public class SwipeMenuListView extends ListView {
    /** Swiping right to left opens a row's menu. */
    public static final int DIRECTION_LEFT = 1;

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener onMenuItemClickListener;
    private int direction = DIRECTION_LEFT;
    private final int touchSlop;
    private float downX;
    private float downY;
    private boolean swiping;

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setSwipeDirection(int direction) {
        this.direction = direction;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
        this.onMenuItemClickListener = onMenuItemClickListener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(new MenuAdapter(adapter));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return track(event) || super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean startedNow = !swiping && track(event);
        if (!swiping) {
            return super.onTouchEvent(event);
        }
        if (startedNow) {
            // the list's own tap and scroll handling of this gesture ends here
            MotionEvent cancel = MotionEvent.obtain(event);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.onTouchEvent(cancel);
            cancel.recycle();
        }
        // Here any sideways swipe in the set direction opens the row at once, and other open rows
        // stay open. The library instead slides the row, opens it only past half the menu's width
        // or on a fling, and closes an open row when another is touched.
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            int position = pointToPosition((int) downX, (int) downY);
            View row = getChildAt(position - getFirstVisiblePosition());
            if (row instanceof MenuRow) {
                ((MenuRow) row).show((event.getX() - downX) * direction < 0);
            }
            swiping = false;
        }
        return true;
    }

    /** Notes where a gesture starts; true once it has become a sideways swipe. */
    private boolean track(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
            swiping = false;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !swiping) {
            float dx = Math.abs(event.getX() - downX);
            swiping = dx > touchSlop && dx > Math.abs(event.getY() - downY);
        }
        return swiping;
    }

    /** A row: the adapter's view, followed by its menu's buttons, hidden until swiped. */
    private class MenuRow extends LinearLayout {
        final View content;
        final LinearLayout buttons;
        int position;

        MenuRow(View content, SwipeMenu menu) {
            super(SwipeMenuListView.this.getContext());
            this.content = content;
            addView(content, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            buttons = new LinearLayout(getContext());
            for (int i = 0; i < menu.items.size(); i++) {
                SwipeMenuItem item = menu.items.get(i);
                ImageView button = new ImageView(getContext());
                button.setImageResource(item.icon);
                button.setBackground(item.background);
                button.setScaleType(ImageView.ScaleType.CENTER);
                int index = i;
                button.setOnClickListener(v -> {
                    if (onMenuItemClickListener == null || !onMenuItemClickListener.onMenuItemClick(position, menu, index)) {
                        show(false);
                    }
                });
                buttons.addView(button, new LayoutParams(item.width, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            addView(buttons, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            show(false);
        }

        void show(boolean open) {
            buttons.setVisibility(open ? VISIBLE : GONE);
        }
    }

    /** Wraps each of the adapter's views in a MenuRow and passes its changes on. */
    private class MenuAdapter extends BaseAdapter {
        private final ListAdapter adapter;

        MenuAdapter(ListAdapter adapter) {
            this.adapter = adapter;
            adapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    notifyDataSetInvalidated();
                }
            });
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MenuRow row = (MenuRow) convertView;
            View content = adapter.getView(position, row == null ? null : row.content, parent);
            if (row == null || row.content != content) {
                SwipeMenu menu = new SwipeMenu(getContext());
                if (menuCreator != null) {
                    menuCreator.create(menu);
                }
                row = new MenuRow(content, menu);
            }
            row.position = position;
            row.show(false);
            return row;
        }
    }
}
