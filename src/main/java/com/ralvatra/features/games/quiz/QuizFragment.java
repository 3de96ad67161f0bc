/*
 * Shows a swipeable set of quizzes, one ViewPager page per id, each page built in code when the
 * pager instantiates it. instantiateItem adds an empty scrolling column and starts loadQuiz. Its
 * callback, posted to the main thread, fills the column through showQuiz with the title, each
 * question, its option rows and a feedback line. A tap goes to answer, which stores the choice
 * unless one is already stored, and showAnswer then marks the chosen row and writes the result
 * text.
 */
package com.ralvatra.features.games.quiz;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ralvatra.R;
import com.ralvatra.util.AlertDialogHelper;
import com.ralvatra.util.AppUtils;
import com.ralvatra.vo.quiz.AnswerType;
import com.ralvatra.vo.quiz.Option;
import com.ralvatra.vo.quiz.Quiz;
import com.ralvatra.vo.quiz.QuizData;
import com.ralvatra.vo.quiz.QuizResponse;
import com.ralvatra.webservice.ApiClient;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A pager of quizzes (argument "idList", opened at "clickedPosition"). Each page loads its quiz and
 * lists the questions; the first answer to a question is kept in the quiz table and shown right
 * or wrong from the option's own answer and the quiz's answer_type texts.
 */
public class QuizFragment extends Fragment {

    /**
     * Network callbacks are posted through this handler onto the main thread before any view is
     * touched.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Starts empty, so the adapter's count is zero when no list is passed.
     */
    private ArrayList<String> idList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_quiz, container, false);
        int position = 0;
        if (getArguments() != null) {
            // The list is replaced only when the key is present, so a missing key leaves it empty.
            if (getArguments().getStringArrayList("idList") != null) {
                idList = getArguments().getStringArrayList("idList");
            }
            position = getArguments().getInt("clickedPosition", 0);
        }
        ViewPager pager = view.findViewById(R.id.quiz_pager);
        pager.setAdapter(new QuizPagerAdapter());
        // ViewPager clamps an out-of-range position to the valid pages.
        pager.setCurrentItem(position);
        return view;
    }

    private class QuizPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return idList.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // The page view itself is the key object that instantiateItem returns.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ScrollView page = new ScrollView(container.getContext());
            LinearLayout questions = new LinearLayout(container.getContext());
            questions.setOrientation(LinearLayout.VERTICAL);
            // These padding values are raw pixels, not dp.
            questions.setPadding(32, 32, 32, 32);
            page.addView(questions);
            container.addView(page);
            // The request starts each time a page is instantiated. A page that leaves the pager's
            // range and comes back is loaded again and filled from scratch.
            loadQuiz(idList.get(position), questions);
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }

    private void loadQuiz(String id, LinearLayout questions) {
        ApiClient.getService().getQuizDetail(id).enqueue(new Callback<QuizResponse>() {
            @Override
            public void onResponse(Call<QuizResponse> call, Response<QuizResponse> response) {
                handler.post(() -> {
                    QuizData data = response.body() != null ? response.body().getQuizData() : null;
                    // getContext is null once the fragment is detached, so a late response draws
                    // nothing.
                    if (data != null && data.getQuiz() != null && getContext() != null) {
                        showQuiz(data, questions);
                    } else {
                        AlertDialogHelper.showMessage(getActivity(), R.string.api_error_message);
                    }
                });
            }

            @Override
            public void onFailure(Call<QuizResponse> call, Throwable t) {
                handler.post(() -> AlertDialogHelper.showMessage(getActivity(), R.string.api_error_message));
            }
        });
    }

    private void showQuiz(QuizData data, LinearLayout questions) {
        Context context = getContext();
        TextView title = new TextView(context);
        title.setTextSize(20);
        title.setText(data.getPostTitleHindi());
        questions.addView(title);
        for (Quiz quiz : data.getQuiz()) {
            TextView question = new TextView(context);
            question.setTextSize(18);
            question.setPadding(0, 32, 0, 8);
            question.setText(quiz.getQuText());
            questions.addView(question);
            LinearLayout options = new LinearLayout(context);
            options.setOrientation(LinearLayout.VERTICAL);
            questions.addView(options);
            TextView feedback = new TextView(context);
            questions.addView(feedback);
            // The null check is in the loop condition, so a quiz without an option list gets no
            // rows.
            for (int i = 0; quiz.getOption() != null && i < quiz.getOption().size(); i++) {
                // The option's position, as a string, is stored as the answer id; for example, the
                // third option stores "2".
                final String optionId = String.valueOf(i);
                final Option option = quiz.getOption().get(i);
                TextView row = new TextView(context);
                row.setPadding(0, 16, 0, 16);
                row.setText(option.getText());
                row.setOnClickListener(v -> answer(quiz, optionId, option, options, feedback));
                options.addView(row);
            }
            // A stored answer is looked up by question card id, so a question answered earlier
            // shows its result as soon as the page is built.
            String answered = Quiz.getOptionIdByQuizId(context, quiz.getQuCardId());
            if (answered != null) {
                showAnswer(quiz, answered, options, feedback);
            }
        }
    }

    /**
     * Only the first answer to a question counts.
     */
    private void answer(Quiz quiz, String optionId, Option option, LinearLayout options, TextView feedback) {
        // The check reads the database, not the views. A second tap, or a tap after the page was
        // rebuilt, therefore changes nothing.
        if (Quiz.getOptionIdByQuizId(getContext(), quiz.getQuCardId()) != null) {
            return;
        }
        // The option's text is stored along with its index.
        Quiz.insertQuiz(getContext(), quiz.getQuCardId(), optionId, option.getText());
        showAnswer(quiz, optionId, options, feedback);
    }

    private void showAnswer(Quiz quiz, String optionId, LinearLayout options, TextView feedback) {
        // Turns the stored index back into a number, for example "2" into 2.
        int index = (int) AppUtils.toLong(optionId);
        // An index past the current option list ends here without marking anything, as when the
        // quiz now has fewer options than when it was answered.
        if (index >= quiz.getOption().size()) {
            return;
        }
        boolean right = isRight(quiz.getOption().get(index));
        for (int i = 0; i < options.getChildCount(); i++) {
            // Only the chosen row is selected; every other row is cleared.
            options.getChildAt(i).setSelected(i == index);
        }
        AnswerType answerType = quiz.getAnswerType();
        // The app's own right or wrong text is the default. It is replaced by the quiz's title and
        // description when answer_type has an entry for that outcome.
        String text = getString(right ? R.string.quiz_right : R.string.quiz_wrong);
        if (answerType != null && right && answerType.getCorrect() != null) {
            text = answerType.getCorrect().getTitle() + "\n" + answerType.getCorrect().getDescription();
        } else if (answerType != null && !right && answerType.getIncorrect() != null) {
            text = answerType.getIncorrect().getTitle() + "\n" + answerType.getIncorrect().getDescription();
        }
        feedback.setText(text);
    }

    private static boolean isRight(Option option) {
        // An option is right only when its answer is exactly "1"; null or any other value counts
        // as wrong.
        return "1".equals(option.getAnswer());
    }
}
