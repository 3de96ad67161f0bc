/*
 * Plays the intro animation, then waits for the start button. A circle view scales up to 22 times
 * on both axes over 1.5 seconds. Once that scale passes 11, the center image zooms, and when the
 * zoom ends the left, middle and right images animate in. The start button opens
 * OnBoardingActivity with this screen's extras and finishes this screen.
 */
package com.ralvatra.ui.onboarding;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;

import com.ralvatra.R;
import com.ralvatra.base.BaseActivity;
import com.ralvatra.util.AppUtils;

public class OnBoardingScreenStartActivity extends BaseActivity {
    private Animation zoomAnimation, fadeInAnimation, middleFadeInAnimation, bounceAnimation;
    private ImageView leftImage, middleImage, rightImage, centerImage;
    private Button startButton;
    private View circleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullScreen();
        setContentView(R.layout.activity_on_boarding_screen_start);
        AppUtils.restoreScreenOrientation(this);
        bindViews();
        // Views and animations must be loaded before setupAnimations, which attaches listeners to
        // them and starts the circle.
        loadAnimations();
        setupAnimations();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    private void loadAnimations() {
        try {
            fadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_in_animation);
            // The middle image's own fade-in, so it runs and ends for that image alone.
            middleFadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_in_animation);
            zoomAnimation = AnimationUtils.loadAnimation(this, R.anim.zoom_animation);
            // A second instance of the zoom resource, so its listener and timing stay apart from
            // zoomAnimation's.
            bounceAnimation = AnimationUtils.loadAnimation(this, R.anim.zoom_animation);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void bindViews() {
        try {
            startButton = findViewById(R.id.start_button);
            leftImage = findViewById(R.id.left_image);
            middleImage = findViewById(R.id.middle_image);
            rightImage = findViewById(R.id.right_image);
            centerImage = findViewById(R.id.center_image);
            circleView = findViewById(R.id.circle_view);
            startButton.setOnClickListener(startClickListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    View.OnClickListener startClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Only start_button uses this listener; any other id does nothing.
            switch (view.getId()) {
                case R.id.start_button:
                    Intent onBoardingIntent = new Intent(OnBoardingScreenStartActivity.this, OnBoardingActivity.class);
                    // A link or push that opened the app is handed on to home through onboarding.
                    onBoardingIntent.putExtras(getIntent());
                    startActivity(onBoardingIntent);
                    // finish means back from onboarding does not return to the intro.
                    finish();
                    break;
                default:
                    break;
            }
        }
    };

    private void setupAnimations() {
        try {
            zoomAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // The side images stay hidden during the zoom. When it ends, the left and
                    // middle images are shown as their fade-in starts, the right one when its
                    // bounce ends.
                    leftImage.setVisibility(View.INVISIBLE);
                    middleImage.setVisibility(View.INVISIBLE);
                    rightImage.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The center image is made visible only after its own zoom ends.
                    centerImage.setVisibility(View.VISIBLE);
                    leftImage.setVisibility(View.VISIBLE);
                    leftImage.startAnimation(fadeInAnimation);
                    middleImage.setVisibility(View.VISIBLE);
                    middleImage.startAnimation(middleFadeInAnimation);
                    rightImage.startAnimation(fadeInAnimation);
                    // The right image stays invisible while this bounce runs; the bounce listener
                    // shows it at the end.
                    rightImage.startAnimation(bounceAnimation);

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

            bounceAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    rightImage.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

            // Scales from the view's current scale to 22 on both axes, and with a repeat count of
            // 0 it plays once.
            ObjectAnimator scaleCircleAnim = ObjectAnimator.ofPropertyValuesHolder(circleView, PropertyValuesHolder.ofFloat("scaleX", 22),
                    PropertyValuesHolder.ofFloat("scaleY", 22));
            scaleCircleAnim.setDuration(1500);
            scaleCircleAnim.setRepeatCount(0);
            scaleCircleAnim.setRepeatMode(ValueAnimator.REVERSE);
            scaleCircleAnim.start();

            scaleCircleAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animator) {
                    Log.d(OnBoardingScreenStartActivity.class.getName(), "" + animator.getAnimatedValue());
                    // start the center zoom once the circle has grown halfway
                    if (Float.parseFloat(animator.getAnimatedValue().toString()) > 11) {
                        // hasStarted keeps later frames from restarting the zoom.
                        if (!zoomAnimation.hasStarted())
                            centerImage.startAnimation(zoomAnimation);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
