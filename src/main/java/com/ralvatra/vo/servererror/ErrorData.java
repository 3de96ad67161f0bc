/*
 * Serializable holder for the list of server error entries found under a response's data object;
 * toString prints that list.
 */
package com.ralvatra.vo.servererror;

import java.io.Serializable;
import java.util.List;

public class ErrorData implements Serializable {

    private List<ErrorListData> error_list;

    public List<ErrorListData> getErrorList() {
        return error_list;
    }

    @Override
    public String toString() {
        return "ClassPojo [error_list = " + error_list + "]";
    }
}
