/*
 * A one-method callback, so a lambda or anonymous class can implement it.
 */
package com.ralvatra.ui.articledetailview;

/**
 * Told when the comments overlay of an article closes.
 */
public interface ArticleDetailListener {

    void onCommentsClosed();
}
