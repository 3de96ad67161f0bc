/*
 * Opens live blog screens built by the fragment factory, once from a share id and title and once
 * from a feed item that holds only an id. Each case waits for the title loaded from the server. An
 * id the server doesn't know must end in an alert dialog.
 */
package com.ralvatra.features.manual;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.TextView;

import com.google.gson.Gson;
import com.ralvatra.R;
import com.ralvatra.features.ScreenTestBase;
import com.ralvatra.vo.news.NBlog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ManualFragmentFactoryTest extends ScreenTestBase {

    private static String title(androidx.fragment.app.Fragment fragment) {
        return ((TextView) fragment.requireView().findViewById(R.id.blog_title)).getText().toString();
    }

    @Test
    public void sharedBlogShowsItsTitleAndEntries() throws Exception {
        androidx.fragment.app.Fragment blog = host(ManualFragmentFactory.newInstanceForShare("6001", "Shared blog"));
        // The title shown comes from the loaded blog, not the title passed to the factory.
        await("blog loaded", () -> title(blog).equals("Live: Monsoon updates from the coast"));
        assertNotNull(findText(blog.requireView(), "Two main roads are closed"));
    }

    @Test
    public void feedBlogLoadsByItsIdAndAnUnknownIdSaysSo() throws Exception {
        // A feed item with nothing but its id set, parsed from JSON.
        NBlog feedBlog = new Gson().fromJson("{\"id\":\"6002\"}", NBlog.class);
        androidx.fragment.app.Fragment blog = host(ManualFragmentFactory.newInstance(feedBlog, "home"));
        await("blog loaded", () -> title(blog).equals("Live: Series decider, over by over"));

        NBlog missing = new Gson().fromJson("{\"id\":\"999\"}", NBlog.class);
        host(ManualFragmentFactory.newInstance(missing, "home"));
        // Any dialog message counts here; its text is not checked.
        await("error shown", () -> dialogMessage() != null);
    }
}
