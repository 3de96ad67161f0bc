/*
 * A hamburger subcategory that Gson fills from keys with an "s_" prefix. The hamburgerId field is
 * matched by its own name.
 */
package com.ralvatra.vo.hambuger;

import com.google.gson.annotations.SerializedName;

public class Subcategory
{
    @SerializedName("s_is_new")
    private String sIsNew;
    @SerializedName("s_order")
    private String sOrder;
    @SerializedName("s_id")
    private String sId;
    private String hamburgerId;
    @SerializedName("s_title")
    private String sTitle;
}
