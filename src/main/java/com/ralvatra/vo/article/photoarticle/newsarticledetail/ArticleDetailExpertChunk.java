package com.ralvatra.vo.article.photoarticle.newsarticledetail;

import java.io.Serializable;

/**
 * The "expert-chunk" block. No caller reads any of its keys, so none are mapped.
 */
public class ArticleDetailExpertChunk implements Serializable {
}
