/*
 * Opens the quiz screen with a list of quiz ids and a start page, and answers questions by tapping
 * option texts. It checks both the verdict shown and the answer stored for each question id. The
 * first answer to a question is final. Reopening with a single id checks that stored answers are
 * shown again from storage.
 */
package com.ralvatra.features.games.quiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.ralvatra.R;
import com.ralvatra.features.ScreenTestBase;
import com.ralvatra.vo.quiz.Quiz;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class QuizFragmentTest extends ScreenTestBase {

    /**
     * The start page goes in as clickedPosition and the ids as idList, the argument keys the
     * fragment reads.
     */
    private QuizFragment open(int position, String... ids) {
        QuizFragment fragment = new QuizFragment();
        Bundle args = new Bundle();
        args.putInt("clickedPosition", position);
        args.putStringArrayList("idList", new ArrayList<>(Arrays.asList(ids)));
        fragment.setArguments(args);
        return host(fragment);
    }

    @Test
    public void answersAreKeptAndShownRightOrWrongOnlyOnce() throws Exception {
        QuizFragment quiz = open(1, "7001", "7002");
        // Position 1 of the two ids opens on the second quiz, 7002.
        assertEquals(1, ((ViewPager) quiz.requireView().findViewById(R.id.quiz_pager)).getCurrentItem());
        await("quiz shown", () -> findText(quiz.requireView(), "Which sport uses a shuttlecock?") != null);

        findText(quiz.requireView(), "Tennis").performClick();
        assertEquals("Not quite\nThe answer is Badminton.", findText(quiz.requireView(), "Not quite").getText().toString());
        // The wrong option, tapped first, is stored for question 700201 together with its text.
        assertEquals("1", Quiz.getOptionIdByQuizId(activity, "700201"));
        assertEquals("Tennis", Quiz.getQuizTextByQuizId(activity, "700201"));

        findText(quiz.requireView(), "Badminton").performClick();
        // A second tap on an answered question changes nothing: the stored option stays 1 and no
        // Correct! verdict appears.
        assertEquals("1", Quiz.getOptionIdByQuizId(activity, "700201"));
        assertNull(findText(quiz.requireView(), "Correct!"));

        findText(quiz.requireView(), "42 km").performClick();
        assertEquals("Correct!\nThe answer is 42 km.", findText(quiz.requireView(), "Correct!").getText().toString());

        // Reopening on quiz 7002 alone must show both earlier verdicts, taken from storage.
        QuizFragment again = open(0, "7002");
        await("stored answers shown", () -> findText(again.requireView(), "Correct!") != null
                && findText(again.requireView(), "Not quite") != null);
        // The third question was never answered, so nothing is stored for it.
        assertNull(Quiz.getOptionIdByQuizId(activity, "700203"));
    }
}
