/*
 * Holds the data object of a photo list response as Gson fills it. The annotated fields carry the
 * list metadata, and the photo entries go into an un-annotated list. Callers read the values back
 * through plain getters.
 */
package com.ralvatra.vo.photolist;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PhotoListData {

    private Long daoId;

    private String title ;

    @SerializedName("id")
    private String photoListId ;

    @SerializedName("updated_datetime")
    private String updatedDatetime ;

    @SerializedName("layout_id")
    private String layoutId;

    /**
     * The cap and counts arrive as strings, so a caller that needs numbers must parse them and
     * must handle null or non-numeric text itself.
     */
    @SerializedName("photo_pagination_cap")
    private String photoPaginationCap ;

    @SerializedName("photo_display_count")
    private String photoDisplayCount;

    @SerializedName("photo_count")
    private String photoCount ;

    /**
     * With no annotation, Gson maps this from the JSON key "photo", and it stays null when that
     * key is absent.
     */
    private ArrayList<Photos> photo;


    public String getLayoutId(){
        return layoutId;
    }

    public ArrayList<Photos> getPhoto() {
        return photo;
    }

    public String getPhotoCount(){
        return photoCount;
    }

    public String getPhotoListId(){
        return photoListId;
    }

    public String getPhotoPaginationCap(){
        return photoPaginationCap;
    }

}
