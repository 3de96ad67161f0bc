/*
 * Payload that holds the issue list, read from the JSON key issue.
 */
package com.ralvatra.vo.magazine;

import java.util.ArrayList;

public class MagazineData {

    private ArrayList<MagazineIssueDetails> issue;

    public ArrayList<MagazineIssueDetails> getIssue() {
        return issue;
    }
}
