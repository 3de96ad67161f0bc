/*
 * Callback that receives a program's detail reply once it has loaded.
 */
package com.ralvatra.ui.home;

import com.ralvatra.vo.programdetail.ProgramDetailResponse;

public interface ProgramDetailListener {

    void onProgramDetailLoaded(ProgramDetailResponse response);
}
