/*
 * Turns GestureDetector callbacks into actions on a HorizontialListView. Down and fling events go
 * to the list's own handlers. Scrolls shift its nextX field and request a layout. A confirmed
 * single tap reports the child under the finger to the list's click and selection listeners. The
 * listener reads and writes the list's fields directly.
 */
package com.tv189.pearson.views;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class HorizontalGestureListener extends GestureDetector.SimpleOnGestureListener {

    final HorizontialListView listView;

    HorizontalGestureListener(HorizontialListView listView) {
        this.listView = listView;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return listView.handleDown(e);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return listView.handleFling(e1, e2, velocityX, velocityY);
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        synchronized (listView) {
            // distanceX is the movement since the previous callback, so summing it builds up the
            // pending offset; the update is made while holding the list's monitor.
            listView.nextX += (int) distanceX;
        }
        listView.requestLayout();
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        Rect viewRect = new Rect();
        for (int i = 0; i < listView.getChildCount(); i++) {
            View child = listView.getChildAt(i);
            int left = child.getLeft();
            int right = child.getRight();
            int top = child.getTop();
            int bottom = child.getBottom();
            viewRect.set(left, top, right, bottom);
            if (viewRect.contains((int) e.getX(), (int) e.getY())) {
                if (listView.onItemClickListener != null) {
                    // Child i maps to adapter position leftViewIndex + 1 + i; with leftViewIndex
                    // 4, the third child (i = 2) reports position 7 and that item's id.
                    listView.onItemClickListener.onItemClick(listView, child, listView.leftViewIndex + 1 + i,
                            listView.adapter.getItemId(listView.leftViewIndex + 1 + i));
                }
                if (listView.onItemSelectedListener != null) {
                    listView.onItemSelectedListener.onItemSelected(listView, child, listView.leftViewIndex + 1 + i,
                            listView.adapter.getItemId(listView.leftViewIndex + 1 + i));
                }
                // Only the first child whose bounds contain the tap point is reported.
                break;
            }
        }
        return true;
    }
}
