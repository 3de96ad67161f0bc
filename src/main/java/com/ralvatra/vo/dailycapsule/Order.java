/*
 * Gson-parsed entry with a numeric order id, type, name, and is_enabled kept as a string.
 */
package com.ralvatra.vo.dailycapsule;

import com.google.gson.annotations.SerializedName;

public class Order
{
    @SerializedName("order_id")
    private int orderID;

    private String type;

    private String name;

    @SerializedName("is_enabled")
    private String isEnabled;
}
