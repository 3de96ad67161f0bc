/*
 * Callbacks that an article page calls on its host activity, which the page finds through an
 * instanceof check on getActivity.
 */
package com.ralvatra.ui.articledetailview;

import com.ralvatra.vo.article.newsarticle.Author;

/**
 * Actions an article page hands to its activity: a byline tap and anything that needs login.
 */
public interface ArticleActionListener {

    void onAuthorClicked(Author author);

    void openLogin();
}
