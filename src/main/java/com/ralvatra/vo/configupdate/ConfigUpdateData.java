/*
 * Gson-parsed payload that wraps the menu_update object and holds and exposes only that member.
 */
package com.ralvatra.vo.configupdate;

import com.google.gson.annotations.SerializedName;

public class ConfigUpdateData
{
    @SerializedName("menu_update")
    private MenuUpdate menuUpdate;

    public MenuUpdate getMenuUpdate() {
        return menuUpdate;
    }
}
