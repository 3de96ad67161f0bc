/*
 * Runs the onboarding pager, whose code assumes four pages with indexes 0 to 3. The next button
 * and the skip icon both save every topic from InterestsFragment into the stored master config as
 * news preferences. They also mark onboarding as done and open HomeActivity with this screen's
 * extras, then finish. The page listener changes the button label and skip icon on the last page
 * and sets the selected dot's background. Each dot jumps to its page when tapped.
 */
package com.ralvatra.ui.onboarding;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.ralvatra.R;
import com.ralvatra.analytics.AnalyticsTracker;
import com.ralvatra.base.BaseActivity;
import com.ralvatra.ui.home.HomeActivity;
import com.ralvatra.util.AppPreferences;
import com.ralvatra.util.AppUtils;
import com.ralvatra.vo.masterconfig.MasterConfigData;
import com.ralvatra.vo.masterconfig.NewsPreference;

import java.util.ArrayList;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

public class OnBoardingActivity extends BaseActivity {

    /**
     * Set at the end of setupViews and used by the click listener to store the onboarding flag.
     */
    private AppPreferences appPreferences;
    private ViewPager viewPager;
    private OnBoardingPagerAdapter pagerAdapter;
    private CircleIndicator pageIndicator;
    private TextView nextButton;
    private ImageView skipIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window flag is set before setContentView, so the first layout is already full
        // screen.
        setFullScreen();
        setContentView(R.layout.activity_on_boarding);
        AppUtils.restoreScreenOrientation(this);
        setupViews();
        AnalyticsTracker.logScreen(this, "on_boarding");
    }

    @Override
    public void setFullScreen() {
        try {
            // FLAG_FULLSCREEN is passed as both value and mask, so only that flag changes.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setupViews() {

        try {
            viewPager = findViewById(R.id.view_pager);
            pageIndicator = findViewById(R.id.page_indicator);

            // A limit of 4 keeps up to four pages on each side alive, so with four pages none is
            // destroyed while swiping.
            viewPager.setOffscreenPageLimit(4);
            pagerAdapter = new OnBoardingPagerAdapter(getSupportFragmentManager());
            viewPager.setAdapter(pagerAdapter);
            // The indicator builds its dots from the pager's adapter, so it is bound after
            // setAdapter; the getChildAt calls below depend on those dots existing.
            pageIndicator.setViewPager(viewPager);

            nextButton = findViewById(R.id.nextButton);
            skipIcon = findViewById(R.id.img_skip);
            nextButton.setOnClickListener(nextClickListener);
            // Skip and next share one listener, so skipping saves the topics too.
            skipIcon.setOnClickListener(nextClickListener);

            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // Index 3 is the last page, where the button gets the last page's label and
                    // the skip icon becomes a cancel icon. Every other page gets the forward label
                    // and arrow.
                    if (position == 3) {
                        nextButton.setText("\u0939\u094b \u0917\u092f\u093e");
                        skipIcon.setImageResource(R.drawable.ic_cancel_black_24dp);
                    } else {
                        nextButton.setText("\u0906\u0917\u0947 \u092c\u0922\u093c\u0947\u0902");
                        skipIcon.setImageResource(R.drawable.ic_arrow_forward_white_24dp);
                    }
                    // Each index from 0 to 3 has its own selected-dot drawable; any other index
                    // changes nothing.
                    switch (position) {
                        case 0:
                            pageIndicator.getChildAt(0).setBackgroundResource(R.drawable.indicator_selected_first);
                            break;
                        case 1:
                            pageIndicator.getChildAt(1).setBackgroundResource(R.drawable.indicator_selected_second);
                            break;
                        case 2:
                            pageIndicator.getChildAt(2).setBackgroundResource(R.drawable.indicator_selected_third);
                            break;
                        case 3:
                            pageIndicator.getChildAt(3).setBackgroundResource(R.drawable.indicator_selected_fourth);
                            break;
                        default:
                            break;
                    }

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

            // Dots 0 to 3 must exist; otherwise getChildAt returns null and the catch below stops
            // the rest of setup, including the preferences lookup.
            pageIndicator.getChildAt(0).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(0);
                }
            });
            pageIndicator.getChildAt(1).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(1);
                }
            });
            pageIndicator.getChildAt(2).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(2);
                }
            });
            pageIndicator.getChildAt(3).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(3);
                }
            });

            appPreferences = AppPreferences.getInstance(getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    View.OnClickListener nextClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Topics come from InterestsFragment's static list, not from a fragment instance.
            ArrayList<NewsTopic> topics = InterestsFragment.getTopics();
            AppPreferences preferences = AppPreferences.getInstance(getApplicationContext());

            // The stored config is read, its preferences are replaced, and it is written back.
            MasterConfigData masterConfigData = preferences.getMasterConfig();
            List<NewsPreference> newsPreferenceList = new ArrayList<>();
            // Each topic is copied into a NewsPreference, checked or not, so home leaves out the
            // unchecked ones. The list replaces the config's preferences.
            for (NewsTopic topic : topics) {
                NewsPreference newsPreference = new NewsPreference();
                newsPreference.setId(topic.getId());
                newsPreference.setTitle(topic.getName());
                newsPreference.setSelected(topic.isSelected());
                newsPreference.setType(topic.getSlug());
                newsPreference.setIconUrl(topic.getIconUrl());
                newsPreferenceList.add(newsPreference);
            }
            masterConfigData.setPreference(newsPreferenceList);
            preferences.setMasterConfig(masterConfigData);
            // commit writes synchronously, so the flag is saved before home opens.
            appPreferences.getEditor().putBoolean("onBoardingStatus", true).commit();
            openNextScreen();
        }
    };


    /**
     * Onboarding is done: home opens in its place, with the link or push that opened the app.
     */
    private void openNextScreen() {
        startActivity(new Intent(this, HomeActivity.class).putExtras(getIntent()));
        // finish removes onboarding, so back from home does not return to it.
        finish();
    }
}
