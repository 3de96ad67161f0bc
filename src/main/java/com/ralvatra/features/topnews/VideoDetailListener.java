/*
 * The callback through which DetailLoader.fetchVideoDetail hands over a video's loaded details.
 */
package com.ralvatra.features.topnews;

import com.ralvatra.vo.topnews.videodetail.VideoDetailResponse;

public interface VideoDetailListener {

    void onVideoDetailLoaded(VideoDetailResponse response);
}
