/*
 * Opens HomeActivity with a magazine share for edition 999, whose load fails. The test checks that
 * MagazineDetailFragment ends by showing its list_message with the home_load_failed text. setUp
 * and tearDown handle the server, the stored config and the cached response as in the other home
 * tests.
 */
package com.ralvatra.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.ralvatra.R;
import com.ralvatra.features.topnews.AppState;
import com.ralvatra.ui.magazine.detail.MagazineDetailFragment;
import com.ralvatra.vo.share.ShareData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class MagazineEditionTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = HomeTestSupport.startBackend();
        HomeTestSupport.cacheConfig(RuntimeEnvironment.getApplication());
        AppState.cachedResponse = null;
    }

    @After
    public void tearDown() {
        HomeTestSupport.stopBackend(server);
    }

    @Test
    public void anUnknownEditionSaysItCouldNotLoad() {
        ShareData edition = new ShareData();
        edition.setItemType("magazine");
        edition.setItemID("999");
        HomeActivity home = HomeActivityTest.openHome(new Intent().putExtra("shareBundle", edition));
        shadowOf(Looper.getMainLooper()).idle();
        // The cast fails the test with ClassCastException if the share put any other fragment in
        // the container.
        MagazineDetailFragment magazine = (MagazineDetailFragment) home.getSupportFragmentManager().findFragmentById(R.id.container_activity_main);
        TextView message = magazine.getView().findViewById(R.id.list_message);
        // The failure arrives after an asynchronous request, so the message is polled for up to
        // 5000 ms. idleUntil returns false on timeout, which the assertion turns into a failure.
        assertTrue(HomeTestSupport.idleUntil(5000, () -> message.getVisibility() == View.VISIBLE));
        assertEquals(home.getString(R.string.home_load_failed), message.getText().toString());
    }
}
