/*
 * One labelled group in the hamburger menu, read by Gson with its list of Menu entries.
 */
package com.ralvatra.vo.hambuger;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HamburgerMenu
{
    public static final String TABLE_HORIZONTAL_MENU = "horizontal_menu";


    /**
     * Filled from "menu_label"; the id field below is matched by its own name.
     */
    @SerializedName("menu_label")
    private String menuLabel;
    private String id;
    private List<Menu> menu;

    public List<Menu> getMenu()
    {
        return menu;
    }

    public String getMenuLabel()
    {
        return menuLabel;
    }
}
