/*
 * Drives the poll screen against the local server for three cases: an open poll, a closed poll and
 * a missing poll id. Votes are checked on screen, where each option shows its percentage and the
 * chosen one has a tick, and in the stored record keyed by poll id. A second tap and a reopened
 * screen must both keep the first vote.
 */
package com.ralvatra.features.interactive.poll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.os.Bundle;
import android.widget.TextView;

import com.ralvatra.features.ScreenTestBase;
import com.ralvatra.vo.polls.CastPolls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PollFragmentTest extends ScreenTestBase {

    /**
     * The id goes in under poll_id. A null id is passed through unchanged for the missing-id case.
     */
    private PollFragment open(String pollId) {
        PollFragment fragment = new PollFragment();
        Bundle args = new Bundle();
        args.putString("poll_id", pollId);
        fragment.setArguments(args);
        return host(fragment);
    }

    private TextView message(PollFragment fragment) {
        return fragment.requireView().findViewById(com.ralvatra.R.id.poll_message);
    }

    @Test
    public void voteIsCastKeptAndShownAsResultsAlsoOnReopening() throws Exception {
        PollFragment poll = open("8001");
        await("options shown", () -> findText(poll.requireView(), "Not sure") != null);
        findText(poll.requireView(), "No").performClick();
        // Once the vote is accepted, the options are replaced by results, with the chosen option
        // prefixed by a tick.
        await("result shown", () -> findText(poll.requireView(), "✓ No") != null);
        assertEquals("✓ No — 24%", findText(poll.requireView(), "✓ No").getText().toString());
        assertNotNull(findText(poll.requireView(), "Yes — 64%"));
        assertNotNull(findText(poll.requireView(), "Not sure — 12%"));
        assertEquals("66 votes", message(poll).getText().toString());
        // The stored option id for poll 8001 is the one that was tapped.
        assertEquals("80012", CastPolls.findOptionIdByPollId(activity, "8001"));

        // The sleep lets any request started by this second tap finish before the check that the
        // results and stored choice are unchanged.
        findText(poll.requireView(), "Yes").performClick();
        Thread.sleep(200);
        await("second tap ignored", () -> findText(poll.requireView(), "✓ No — 24%") != null);
        assertEquals("80012", CastPolls.findOptionIdByPollId(activity, "8001"));

        PollFragment again = open("8001");
        // A fresh fragment shows the results for the stored vote.
        await("stored vote shown", () -> findText(again.requireView(), "✓ No — 24%") != null);
    }

    @Test
    public void closedPollRefusesTheVoteAndStoresNothing() throws Exception {
        PollFragment poll = open("8003");
        await("options shown", () -> findText(poll.requireView(), "Loved it") != null);
        findText(poll.requireView(), "Loved it").performClick();
        // The server's refusal appears as an alert dialog with this message.
        await("error shown", () -> "This poll is closed.".equals(dialogMessage()));
        assertNull(CastPolls.findOptionIdByPollId(activity, "8003"));
        // The option still shows as plain text, without a percentage.
        assertEquals("Loved it", findText(poll.requireView(), "Loved it").getText().toString());
    }

    @Test
    public void missingPollIdSaysSoWithoutLoading() {
        PollFragment poll = open(null);
        // Checked straight after hosting, with no waiting, since nothing is loaded for a null id.
        assertEquals("This poll is not available.", message(poll).getText().toString());
    }
}
