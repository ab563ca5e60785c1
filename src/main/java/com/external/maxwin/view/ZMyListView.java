/*
 * A ListView that measures itself at its full content height, so all rows count toward its size.
 * It also stores a listener and an id together; the listener's methods take that id.
 */
package com.external.maxwin.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class ZMyListView extends ListView {
    private IXListViewListenerCart mListViewListener;
    private int id;

    public interface IXListViewListenerCart {
        public void onRefresh(int id);

        public void onLoadMore(int id);
    }

    public ZMyListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ZMyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZMyListView(Context context) {
        super(context);
    }

    /**
     * MeasureSpec keeps the mode in the top two bits, so Integer.MAX_VALUE >> 2 is the largest
     * size that fits.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measure with a very large AT_MOST height so every row is laid out
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    /**
     * A later call replaces both the listener and the id.
     */
    public void setXListViewListener(IXListViewListenerCart l, int id) {
        mListViewListener = l;
        this.id = id;
    }

}
