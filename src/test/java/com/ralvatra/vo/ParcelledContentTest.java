/*
 * Content objects are built from small JSON samples and round-tripped through an Android Parcel or
 * Java serialization. Results are compared by their Gson JSON, so a list or field lost on the way
 * shows up as a different string. assertKeptThroughParcel writes with writeToParcel, rewinds, and
 * rebuilds with the type's CREATOR. throughSerialization copies an object in memory through
 * ObjectOutputStream and ObjectInputStream.
 */
package com.ralvatra.vo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.ralvatra.vo.article.newsarticle.Data;
import com.ralvatra.vo.article.photoarticle.newsarticledetail.ArticleDetailListicle;
import com.ralvatra.vo.blogs.BlogData;
import com.ralvatra.vo.dailycapsule.Breaking;
import com.ralvatra.vo.news.Nvideos;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/** Content passed between screens keeps its lists through a parcel or serialization. */
@RunWith(RobolectricTestRunner.class)
public class ParcelledContentTest {
    private final Gson gson = new Gson();

    private <T extends Parcelable> void assertKeptThroughParcel(String json, Class<T> type, Parcelable.Creator<T> creator) {
        T item = gson.fromJson(json, type);
        Parcel parcel = Parcel.obtain();
        item.writeToParcel(parcel, 0);
        // After writing, the parcel's position is at the end; without the rewind, createFromParcel
        // would read from there and not from the written data.
        parcel.setDataPosition(0);
        // Comparing Gson output avoids relying on equals in these classes and covers every field
        // Gson serializes.
        assertEquals(gson.toJson(item), gson.toJson(creator.createFromParcel(parcel)));
        parcel.recycle();
    }

    @SuppressWarnings("unchecked")
    private static <T> T throughSerialization(T item) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new ObjectOutputStream(bytes).writeObject(item);
        return (T) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
    }

    @Test
    public void listsSurviveAParcel() {
        // Each sample fills one nested list (facebook_embed, blog_content, news, videos), so every
        // type's list field is exercised.
        assertKeptThroughParcel("{\"id\":\"7\",\"facebook_embed\":[{\"id\":\"fb1\",\"content\":\"<div/>\"}]}", Data.class, Data.CREATOR);
        assertKeptThroughParcel("{\"id\":\"3\",\"blog_content\":[{\"title\":\"Live\",\"desc_withhtml\":\"<p>1</p>\"}]}", BlogData.class, BlogData.CREATOR);
        assertKeptThroughParcel("{\"title\":\"Breaking\",\"news\":[{\"n_id\":\"9\",\"n_type\":\"story\"}]}", Breaking.class, Breaking.CREATOR);
        assertKeptThroughParcel("{\"videos\":[{\"v_id\":\"5\"}]}", Nvideos.class, Nvideos.CREATOR);
    }

    @Test
    public void aUserWithAPhotoAndAListicleWithItemsSerialize() throws Exception {
        SocialLoginUser user = new SocialLoginUser();
        user.userId = "12";
        user.profilePhoto = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        SocialLoginUser passed = throughSerialization(user);
        assertEquals("12", passed.userId);
        // The photo is expected to come back null while userId survives, so the Bitmap must be
        // left out of the serialized form.
        assertNull(passed.profilePhoto);

        // Two entries in data make the listicle carry a list of more than one item through
        // serialization.
        ArticleDetailListicle listicle = gson.fromJson("{\"title\":\"Top 2\",\"data\":[{\"description\":\"One\"},{\"description\":\"Two\"}]}", ArticleDetailListicle.class);
        assertEquals(gson.toJson(listicle), gson.toJson(throughSerialization(listicle)));
    }
}
