/*
 * Gson target holding the list read from the "hamburger_menu" key.
 */
package com.ralvatra.vo.hambuger;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HamburgerData
{
    @SerializedName("hamburger_menu")
    private List<HamburgerMenu> hamburgerMenu;

    public List<HamburgerMenu> getHamburgerMenu()
    {
        return hamburgerMenu;
    }
}
