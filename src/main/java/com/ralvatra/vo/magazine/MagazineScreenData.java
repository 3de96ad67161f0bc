package com.ralvatra.vo.magazine;

import java.util.List;

/**
 * Plain holder with public fields and no annotations. All reference fields start null.
 */
public class MagazineScreenData {
    public int itemType;
    public MagazineStoryDetails magazineStoryDetails;
    public List<MagazineIssueDetails> magazineIssueDetails;
    public List<String> ids;
}
