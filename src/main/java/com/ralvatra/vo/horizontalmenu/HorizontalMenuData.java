/*
 * Gson target holding the entries read from the "horizontal_menu" key.
 */
package com.ralvatra.vo.horizontalmenu;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HorizontalMenuData
{
    @SerializedName("horizontal_menu")
    private List<HorizontalMenuList> horizontalMenuList;

    public List<HorizontalMenuList> getHorizontalMenuList()
    {
        return horizontalMenuList;
    }
}
