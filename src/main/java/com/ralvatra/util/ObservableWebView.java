/*
 * A WebView that reports each scroll-position change to one optional listener, registered through
 * the setter, together with the new and previous horizontal and vertical offsets.
 */
package com.ralvatra.util;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class ObservableWebView extends WebView {

    /**
     * Null until set. While it is null, scroll changes pass through to WebView with no callback.
     */
    private ScrollChangeListener onScrollChangeListener;

    public ObservableWebView(final Context context) {
        super(context);
    }

    public ObservableWebView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableWebView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ScrollChangeListener getOnScrollChangeListener() {
        return onScrollChangeListener;
    }

    @Override
    protected void onScrollChanged(final int left, final int top, final int oldLeft, final int oldTop) {
        // The superclass runs first, so the WebView's own scroll handling is done before the
        // listener sees the positions.
        super.onScrollChanged(left, top, oldLeft, oldTop);
        if (onScrollChangeListener != null) {
            onScrollChangeListener.onScrolled(this, left, top, oldLeft, oldTop);
        }
    }

    public void setOnScrollChangeListener(final ScrollChangeListener onScrollChangeListener) {
        this.onScrollChangeListener = onScrollChangeListener;
    }

    public interface ScrollChangeListener {

        void onScrolled(WebView view, int currentHorizontalPosition, int currentVerticalPosition, int oldHorizontalPosition, int oldVerticalPosition);
    }
}
