/*
 * Shows a profile screen for either an anchor or an author, chosen by the "title" extra. The
 * screen has a header with image, name, bio, location and follower count, plus two tabs that each
 * load a ProgramListFragment. onCreate reads the extras, builds the tabs, fills the header from
 * the Author parcel when one was passed, and then asks ProfilePresenter to load the anchor by id
 * or the author by English name. The presenter answers through showAnchorDetails or
 * showAuthorDetails, which load the first tab's list and overwrite the header with server data.
 * Following is offered only for authors: the follow button toggles through FollowHelper, records
 * the result in UserFollowStatus and adjusts the shown count, and logged-out users are sent to
 * LoginActivity first.
 */
package com.ralvatra.ui.anchors;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.ralvatra.R;
import com.ralvatra.analytics.AnalyticsTracker;
import com.ralvatra.application.LallantopApplication;
import com.ralvatra.logging.AppLogger;
import com.ralvatra.base.BaseActivity;
import com.ralvatra.ui.home.VuukleDialogFactory;
import com.ralvatra.ui.login.activity.LoginActivity;
import com.ralvatra.ui.widget.CustomFontButton;
import com.ralvatra.util.AlertDialogHelper;
import com.ralvatra.util.AppPreferences;
import com.ralvatra.util.AppUtils;
import com.ralvatra.util.ExpandableTextView;
import com.ralvatra.util.FollowHelper;
import com.ralvatra.util.NetworkUtils;
import com.ralvatra.util.OnExpandedListener;
import com.ralvatra.vo.ApiError;
import com.ralvatra.vo.anchor.AnchorDetails;
import com.ralvatra.vo.anchor.AnchorResponse;
import com.ralvatra.vo.anchor.follow.FollowResponse;
import com.ralvatra.vo.author.Author;
import com.ralvatra.vo.author.AuthorDetails;
import com.ralvatra.vo.author.AuthorResponse;
import com.ralvatra.vo.author.FollowAuthorRequest;
import com.ralvatra.vo.program.ProgramList;
import com.ralvatra.vo.program.ProgramPhotoListDetails;
import com.ralvatra.vo.userfollowstatus.UserFollowStatus;

import java.util.Objects;

/**
 * Serves as the view for ProfilePresenter through the three view interfaces, and as the click and
 * tab listener for its own back, retry and tab widgets.
 */
public class AnchorDetailActivity extends BaseActivity implements View.OnClickListener, TabLayout.OnTabSelectedListener,
        AnchorDetailView, AuthorDetailView, FollowView {
    private TabLayout tabLayout;
    private ImageView backButton;
    private ImageView bannerImage;
    private TextView aboutHeader;
    private TextView followersText;
    private TextView infoText;
    private TextView nameText;
    private TextView aboutLabel;
    private ImageView avatarImage;
    private ExpandableTextView expandableBio;
    private TextView bioText;
    /**
     * Author key from the intent, used both for the author request and passed to the list fragment
     * under the authorId argument.
     */
    private String authorNameEnglish;
    /**
     * Starts empty, so an author parcel without a title sets an empty name until showAuthorDetails
     * supplies one.
     */
    private String authorDisplayName = "";
    private String anchorId;
    private TextView roleLabel;
    /**
     * Tab position as a string, "0" for the first tab and "1" for the second; any other position
     * reuses the last stored value.
     */
    private String programListType;
    /**
     * Set by showVuukleDialog; while true, onBackPressed pops the fragment back stack once and
     * clears it instead of leaving the screen.
     */
    private boolean dialogShowing = false;
    /**
     * Value of the "title" extra, compared case-insensitively against the anchor and author
     * strings to choose every branch on this screen.
     */
    private String profileType;

    /**
     * Author parcel from the intent; when it is null the author header is filled only by
     * showAuthorDetails, and the follow and share buttons stay hidden.
     */
    private Author author;

    private AnchorDetails anchorDetails;
    private AuthorDetails authorDetails;
    private ProfilePresenter presenter;

    ConstraintLayout contentLayout;
    CustomFontButton shareButton;
    CustomFontButton followButton;
    CustomFontButton retryButton;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_anchor_details);
        readIntentExtras();
        retryButton = findViewById(R.id.retry);
        contentLayout = findViewById(R.id.top_layout);
        shareButton = findViewById(R.id.share);
        followButton = findViewById(R.id.follow);
        // Both action buttons start hidden; populateAuthor shows both for an author parcel, and
        // showAnchorDetails shows only share for anchors.
        shareButton.setVisibility(View.GONE);
        followButton.setVisibility(View.GONE);
        // Order matters: setupTabs also looks up tabLayout and backButton, which bindListeners,
        // run at the end of populateAuthor, registers listeners on.
        setupTabs();
        populateAuthor();
        presenter = new ProfilePresenter(this, this);
        // getString is the receiver, so a missing "title" extra compares false instead of
        // throwing; then no request is made and the header keeps only what populateAuthor set.
        if (getString(R.string.anchor).equalsIgnoreCase(profileType)) {
            presenter.loadAnchor(anchorId);
        } else if (getString(R.string.author).equalsIgnoreCase(profileType)) {
            presenter.loadAuthor(authorNameEnglish);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    //Author methods and callbacks
    private void populateAuthor() {
        // Fills the header from the Author parcel before any server data arrives, and runs again
        // after a successful login. A null profileType throws here and the catch only logs it, but
        // bindListeners still runs because it follows the try.
        try {
            if (profileType.equalsIgnoreCase(getString(R.string.author))) {

                if (null != author && null != author.getTitle() && !author.getTitle().isEmpty())
                    authorDisplayName = author.getTitle();
                // Tracking and screen logging happen even when the parcel is null, and again on
                // every rerun after login.
                ViewTracker.trackAuthor(this, authorNameEnglish);
                AnalyticsTracker.logScreen(this, "author_details");
                if (null != author) {
                    // Resolves the tablet or phone view set first; every setText below relies on
                    // these fields.
                    bindViews();
                    Glide.with(AnchorDetailActivity.this).load(author.getProfileImage()).placeholder(R.drawable.ic_profile_placeholder).error(R.drawable.ic_profile_placeholder).into(avatarImage);

                    try {
                        // Tablets show the full bio in a plain TextView, phones in the
                        // ExpandableTextView that bindViews configured for trimming.
                        if (AppUtils.isTablet(this))

                        {
                            if (!TextUtils.isEmpty(author.getDesc()))
                                bioText.setText(AppUtils.fromHtml(author.getDesc()));
                        } else {
                            if (!TextUtils.isEmpty(author.getDesc()))
                                expandableBio.setText(AppUtils.fromHtml(author.getDesc()));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (null != author.getFollowerCount() && !author.getFollowerCount().isEmpty()) {
                        // The raw count string is shown and a word appended: "0" reads "0
                        // Followers", "1" reads "1 Follower", "12" reads "12 Followers". A
                        // non-numeric count makes parseInt throw, and the outer catch skips the
                        // remaining setup, including the name, location and both button listeners.
                        followersText.setText(author.getFollowerCount());
                        // singular only for exactly one follower
                        if (Integer.parseInt(author.getFollowerCount()) > 1 || Integer.parseInt(author.getFollowerCount()) == 0)
                            followersText.append(" Followers");
                        else followersText.append(" Follower");
                    }
                    nameText.setText(authorDisplayName);
                    if (null != author.getLocation() && !author.getLocation().isEmpty())
                        infoText.setText(author.getLocation());
                    // showAuthorDetails later replaces this label with author_title once the
                    // server answers.
                    if (profileType.equalsIgnoreCase(getString(R.string.author))) {
                        aboutLabel.setText(getString(R.string.author));
                        aboutHeader.setText("ABOUT THE AUTHOR");
                    }
                    // Needs author to be non-null, which the enclosing branch guarantees.
                    refreshFollowState();
                    shareButton.setVisibility(View.VISIBLE);
                    followButton.setVisibility(View.VISIBLE);
                    // The listener reads getShareUrl at click time, so a URL copied in later by
                    // showAuthorDetails is used without rebinding.
                    shareButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (null != author.getShareUrl() && !author.getShareUrl().isEmpty())
                                AppUtils.shareLink(author.getShareUrl(), AnchorDetailActivity.this);
                        }
                    });
                    // A missing URL dims the button to 30% but leaves it clickable; the click then
                    // does nothing.
                    if (TextUtils.isEmpty(author.getShareUrl()))
                        shareButton.setAlpha(0.3f);
                    else
                        shareButton.setAlpha(1f);

                    followButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Logged-out users go to LoginActivity with request code 11, and
                            // onActivityResult reruns this method on success.
                            if (AppUtils.isLoggedIn()) {
                                // The stored follow state before the tap decides the direction:
                                // currently following sends isfollow "0", otherwise "1".
                                boolean isFollowing = UserFollowStatus.isFollowCompleted(AnchorDetailActivity.this, author.getId(), true);
                                // This request is read only by the callback below, to choose
                                // between inserting and deleting the local follow record.
                                final FollowAuthorRequest request = new FollowAuthorRequest();
                                request.setAuthorId(author.getId());
                                request.setAuthtokenId(AppUtils.getUser() != null ? AppUtils.getUser().authToken : null);
                                request.setUserId(AppUtils.getUser() != null ? AppUtils.getUser().userId : null);
                                request.setIsfollow(isFollowing ? "0" : "1");
                                FollowHelper.toggleFollow(AnchorDetailActivity.this, author.getId(), true,
                                        followButton, new FollowHelper.FollowCallback() {
                                            @Override
                                            public void onFollowChanged(boolean isFollowed) {
                                                // The local record follows the direction chosen
                                                // before the tap, while the shown count moves by one
                                                // according to the isFollowed value the callback
                                                // receives.
                                                if (request.getIsfollow().equalsIgnoreCase("1")) {
                                                    UserFollowStatus.insertFollowStatus(LallantopApplication.getInstance(), author.getId(), true, UserFollowStatus.TYPE_AUTHOR);
                                                } else
                                                    UserFollowStatus.deleteFollowStatus(AnchorDetailActivity.this, author.getId(),
                                                            UserFollowStatus.TYPE_AUTHOR);
                                                // Runs after the local record changes so the button
                                                // reflects the new stored state.
                                                refreshFollowState();
                                                updateFollowerCount(isFollowed);
                                            }
                                        },
                                        AppUtils.getUser());

                            } else {
                                openLoginScreen();
                            }
                        }
                    });

                }

            }
        } catch (Exception ex) {
            AppLogger.debug("Exception :-" + ex);
        }
        bindListeners();
    }

    private void bindListeners() {
        // An exception from any call stops the remaining registrations and is ignored.
        try {
            backButton.setOnClickListener(this);
            // The listener is registered after setupTabs has added the tabs, so the first tab's
            // automatic selection during addTab never reaches onTabSelected. The first list is
            // loaded from showAuthorDetails or showAnchorDetails instead.
            tabLayout.addOnTabSelectedListener(this);
            retryButton.setOnClickListener(this);

        } catch (Exception ex) {
        }
    }

    private void readIntentExtras() {
        // Without extras every field stays null; onCreate then adds no tabs and makes no request.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            profileType = extras.getString("title");
            authorNameEnglish = extras.getString("authorNameEnglish");
            anchorId = extras.getString("anchorId");
            author = extras.getParcelable("mAuthor");
        }
    }

    private void setupTabs() {
        tabLayout = findViewById(R.id.tabLayout);
        // Only the two known profile types get tabs; any other value leaves the layout with no
        // tabs.
        if (null != profileType) {
            if (profileType.equalsIgnoreCase(getString(R.string.anchor))) {
                this.addTab(getString(R.string.recent_show));
                this.addTab(getString(R.string.past_show));
            } else if (profileType.equalsIgnoreCase(getString(R.string.author))) {
                this.addTab(getString(R.string.recent_article));
                this.addTab(getString(R.string.past_article));
            }
        }
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // backButton is found here rather than in bindViews, so it is set even when no author
        // header is bound.
        backButton = findViewById(R.id.back);
        backButton.setVisibility(View.VISIBLE);
    }

    /**
     * Called from populateAuthor and after each follow toggle; requires a non-null author because
     * it reads author.getId().
     */
    private void refreshFollowState() {
        // The locally stored follow flag is passed into getCachedFollowStatus, which decides the
        // button state.
        boolean storedFollowed = UserFollowStatus.isFollowCompleted(this, author.getId(), true);
        boolean isFollowed = UserFollowStatus.getCachedFollowStatus(true, author.getId(), storedFollowed);
        setFollowButtonState(isFollowed);
    }

    /**
     * Moves the shown follower count by one after a follow or unfollow.
     */
    private void updateFollowerCount(boolean followed) {
        if (!TextUtils.isEmpty(author.getFollowerCount())) {
            // Worked: "3" after a follow gives 4 and "4 Followers"; "0" after an unfollow gives
            // max(0, -1) = 0 and "0 Followers". The new value is written back to author so the
            // next toggle starts from it. An empty count skips the update.
            int count = Math.max(0, Integer.parseInt(author.getFollowerCount()) + (followed ? 1 : -1));
            author.setFollowerCount(String.valueOf(count));
            followersText.setText(count + (count == 1 ? " Follower" : " Followers"));
        }
    }

    private void bindViews() {
        // Called from populateAuthor and both presenter callbacks; repeated calls just reassign
        // the same views and reapply the trim settings.
        try {
            aboutHeader = findViewById(R.id.about_header);
            followersText = findViewById(R.id.follower);
            infoText = findViewById(R.id.info);
            nameText = findViewById(R.id.name);
            aboutLabel = findViewById(R.id.about);
            avatarImage = findViewById(R.id.image);
            // Tablet and phone layouts use the same R.id.bio with different view types, so only
            // one of bioText and expandableBio is assigned per device, and code that writes the
            // bio must test isTablet the same way.
            if (AppUtils.isTablet(this)) {
                roleLabel = findViewById(R.id.topper_text);
                bioText = findViewById(R.id.bio);
                if (profileType.equalsIgnoreCase(getString(R.string.anchor))) {
                    roleLabel.setText(getString(R.string.anchor_label));
                } else if (profileType.equalsIgnoreCase(getString(R.string.author))) {
                    roleLabel.setText(getString(R.string.author_label));
                }
                roleLabel.setVisibility(View.VISIBLE);
                bannerImage = findViewById(R.id.banner_image);
                // Tablets hide the banner and show a role label for the profile type instead.
                bannerImage.setVisibility(View.GONE);
            } else {
                expandableBio = findViewById(R.id.bio);
                expandableBio.setOnExpandedListener(new OnExpandedListener() {
                    @Override
                    public void onExpanded(boolean expanding) {
                    }
                });
                // Phones show a trimmed bio with a trim length of 100; the expand callback above
                // takes no action.
                expandableBio.setTrim(true);
                expandableBio.setTrimLength(100);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    private void openLoginScreen() {
        Intent i = new Intent(this, LoginActivity.class);
        // Request code 11 is the one onActivityResult checks.
        startActivityForResult(i, 11);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful login reruns populateAuthor, which refreshes the follow button for the
        // new user; a cancelled login leaves the screen unchanged.
        if (requestCode == 11 && resultCode == RESULT_OK) {
            populateAuthor();
        }
    }

    @Override
    public void onBackPressed() {
        // While the flag is set, back removes the top back-stack fragment instead of finishing,
        // and the flag is cleared after that one pop.
        if (dialogShowing) {
            getSupportFragmentManager().popBackStack();
            dialogShowing = false;
        } else
            super.onBackPressed();
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        setTabSelected(tab, false);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Each selection replaces the list with a fresh fragment for that tab, then marks the tab
        // text selected.
        showTabContent(tab);
        setTabSelected(tab, true);
    }

    private void addTab(String title) {
        final TabLayout.Tab tab = tabLayout.newTab();
        // Inflated with a null parent, so the tab gets a bare TextView; setTabSelected finds it by
        // tabTextView, and View.findViewById also matches the view itself, so the layout's root
        // needs that id for the selected state to apply.
        TextView view = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        view.setText(title);
        tab.setCustomView(view);
        tabLayout.addTab(tab);
    }

    private void setFollowButtonState(boolean followed) {
        // Two fixed looks: follow_solid_bg with white text reading "Following", or follow_bg with
        // black_80 text reading "Follow".
        if (followed) {
            followButton.setBackgroundResource(R.drawable.follow_solid_bg);
            followButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_followed, 0, 0, 0);
            followButton.setTextColor(getResources().getColor(R.color.white));
            followButton.setText("Following");
        } else {
            followButton.setBackgroundResource(R.drawable.follow_bg);
            followButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_follow, 0, 0, 0);
            followButton.setTextColor(getResources().getColor(R.color.black_80));
            followButton.setText("Follow");
        }
    }

    private void setTabSelected(TabLayout.Tab tab, boolean selected) {
        final View customView = tab.getCustomView();
        if (null != customView) {
            TextView tv = customView.findViewById(R.id.tabTextView);
            tv.setSelected(selected);
        }
    }

    private void showTabContent(TabLayout.Tab tab) {
        // Position maps to the list type the fragment loads, following the tab order in setupTabs:
        // 0 is the recent list, 1 the past list.
        if (tab.getPosition() == 0) {
            programListType = "0";
        } else if (1 == tab.getPosition()) {
            programListType = "1";
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Bundle args = new Bundle();
        args.putString("programListType", programListType);
        args.putString("profileType", profileType);
        // Tabs exist only when profileType matched in setupTabs, so profileType is non-null here.
        // Anchors pass anchorId; authors pass the English name under the authorId key.
        if (profileType.equalsIgnoreCase(getString(R.string.anchor))) {
            args.putString("anchorId", anchorId);
        }
        if (profileType.equalsIgnoreCase(getString(R.string.author))) {
            args.putString("authorId", authorNameEnglish);
        }

        try {

            Fragment fragment = new ProgramListFragment();
            fragment.setArguments(args);
            // replace drops the previous tab's fragment, and no back-stack entry is added, so back
            // does not step through tabs.
            transaction.replace(R.id.content, fragment);
            transaction.commit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    @Override
    public void onApiError(ApiError error) {

    }

    @Override
    public void onAnchorResponse(AnchorResponse anchorResponse) {

    }

    @Override
    public void onAuthorResponse(AuthorResponse authorResponse) {

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.back:
                finish();
                break;
            case R.id.retry:
                // Retry here records the overlay dismissal in preferences, hides top_layout and
                // resets the status bar colour; it repeats no request.
                AppPreferences.getInstance(this).setOverlayDismissed();
                contentLayout.setVisibility(View.GONE);
                AppUtils.setStatusBarColor(this, R.color.bg_view);
                break;
        }
    }

    @Override
    public void showAnchorDetails(final AnchorDetails anchorDetails) {

        // Any exception in the anchor path is caught and dropped, leaving the header partly
        // filled.
        try {
            // Skips all work for an activity that is finishing or destroyed, so no views of a
            // closed screen are touched.
            if (!isFinishing() && !isDestroyed()) {


                this.anchorDetails = anchorDetails;
                // Runs before the response null check, so the first list loads even when the
                // details body is empty.
                if (this.tabLayout.getTabAt(0) != null) {
                    showTabContent(Objects.requireNonNull(this.tabLayout.getTabAt(0)));
                }

                if (null != this.anchorDetails && null != this.anchorDetails.getAnchorDetailsData()) {
                    bindViews();
                    if (null != anchorDetails.getAnchorDetailsData().getProfileImage() && !anchorDetails.getAnchorDetailsData().getProfileImage().isEmpty())

                        Glide.with(AnchorDetailActivity.this).load(anchorDetails.getAnchorDetailsData().getProfileImage()).placeholder(R.drawable.ic_profile_placeholder).error(R.drawable.ic_profile_placeholder).into(avatarImage);
                    // The bio branch mirrors bindViews: tablets write bioText, phones write
                    // expandableBio.
                    if (null != anchorDetails.getAnchorDetailsData().getDesc() && !anchorDetails.getAnchorDetailsData().getDesc().isEmpty())
                        if (AppUtils.isTablet(this))
                            bioText.setText(AppUtils.fromHtml(anchorDetails.getAnchorDetailsData().getDesc()));
                        else {
                            try {
                                expandableBio.setText(AppUtils.fromHtml(anchorDetails.getAnchorDetailsData().getDesc()));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    // Anchor counts are shown as the bare number, without the Follower or
                    // Followers suffix the author path adds.
                    if (null != anchorDetails.getAnchorDetailsData().getFollowerCount() && !anchorDetails.getAnchorDetailsData().getFollowerCount().isEmpty())
                        followersText.setText(anchorDetails.getAnchorDetailsData().getFollowerCount());

                    if (null != anchorDetails.getAnchorDetailsData().getLocation() && !anchorDetails.getAnchorDetailsData().getLocation().isEmpty())
                        infoText.setText(anchorDetails.getAnchorDetailsData().getLocation());
                    if (null != anchorDetails.getAnchorDetailsData().getTitle() && !anchorDetails.getAnchorDetailsData().getTitle().isEmpty())
                        nameText.setText(anchorDetails.getAnchorDetailsData().getTitle());
                    if (profileType.equalsIgnoreCase(getString(R.string.anchor))) {
                        aboutLabel.setText(getString(R.string.anchor_title));
                        aboutHeader.setText("ABOUT THE ANCHOR");
                    }
                    shareButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (null != anchorDetails.getAnchorDetailsData().getShareUrl() && !anchorDetails.getAnchorDetailsData().getShareUrl().isEmpty())
                                AppUtils.shareLink(anchorDetails.getAnchorDetailsData().getShareUrl(), AnchorDetailActivity.this);
                        }
                    });

                    // Only share is shown for anchors; the follow button stays hidden from
                    // onCreate.
                    shareButton.setVisibility(View.VISIBLE);
                    if (TextUtils.isEmpty(anchorDetails.getAnchorDetailsData().getShareUrl()))
                        shareButton.setAlpha(0.3f);
                    else
                        shareButton.setAlpha(1f);


                }
            }

        } catch (Exception ex) {

        }
    }

    @Override
    public void showAuthorDetails(AuthorDetails authorDetails) {
        // Same closed-activity guard as the anchor path, but with no surrounding try, so an
        // exception here propagates.
        if (!isFinishing() && !isDestroyed()) {
            this.authorDetails = authorDetails;


            if (this.tabLayout.getTabAt(0) != null) {
                showTabContent(Objects.requireNonNull(this.tabLayout.getTabAt(0)));
            }
            if (null != this.authorDetails) {
                if (null != this.authorDetails.getData()) {
                    bindViews();
                    if (null != this.authorDetails.getData().getImage() && !this.authorDetails.getData().getImage().isEmpty()) {
                        // The avatar load is skipped if the image view was not resolved.
                        if (null != avatarImage) {
                            Glide.with(AnchorDetailActivity.this).load(this.authorDetails.getData().getImage()).placeholder(R.drawable.ic_profile_placeholder).error(R.drawable.ic_profile_placeholder).into(avatarImage);
                        }

                    }
                    if (null != this.authorDetails.getData().getDescription() && !this.authorDetails.getData().getDescription().isEmpty())
                        if (AppUtils.isTablet(this))
                            bioText.setText(AppUtils.fromHtml(this.authorDetails.getData().getDescription()));
                        else {
                            try {
                                expandableBio.setText(AppUtils.fromHtml(this.authorDetails.getData().getDescription()));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    if (null != this.authorDetails.getData().getName() && !this.authorDetails.getData().getName().isEmpty())
                        nameText.setText(this.authorDetails.getData().getName());
                    // Copies the server URL into the parcel's Author so the share listener from
                    // populateAuthor picks it up, and undims the button; without a parcel the
                    // share button stays hidden.
                    if (null != author && !TextUtils.isEmpty(this.authorDetails.getData().getAuthorUrl())) {
                        author.setShareUrl(this.authorDetails.getData().getAuthorUrl());
                        shareButton.setAlpha(1f);
                    }
                }
            }
            // Runs even when the response data is null, replacing the labels populateAuthor set.
            if (profileType.equalsIgnoreCase(getString(R.string.author))) {
                aboutLabel.setText(getString(R.string.author_title));
                aboutHeader.setText("ABOUT THE AUTHOR");
            }
        }
    }

    @Override
    public void onRequestError(ApiError error) {

    }

    @Override
    public void showFollowResult(FollowResponse response) {
        // A statusCode of "0" shows the server's message; otherwise a followStatus of "1" shows
        // the success toast and any other status shows nothing.
        if (null != response.getStatusCode() && response.getStatusCode().equalsIgnoreCase("0")) {
            Toast.makeText(this, response.getStatusMessage(), Toast.LENGTH_SHORT).show();
        } else if (response.getData().getFollowStatus().equalsIgnoreCase("1")) {
            Toast.makeText(this, R.string.follow_success_message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFollowError(ApiError error) {

    }

    public void returnProgramResult(ProgramList programList, ProgramPhotoListDetails program, String from, int containerPosition) {
        // Copies the launching intent with its extras, adds the chosen program, its photo details,
        // source and page, and hands it back with RESULT_OK before finishing.
        Intent i = new Intent(getIntent());
        i.putExtra("type", "program");
        i.putExtra("ProgramList", programList);
        i.putExtra("ProgramPhotoListDetails", program);
        i.putExtra("from", from);
        i.putExtra("currentPage", containerPosition);
        setResult(RESULT_OK, i);
        finish();
    }

    public void showVuukleDialog(String contentId, String contentUrl, String contentTitle, String contentType) {
        // The flag is set before the connectivity check. Online, the comment dialog is added as a
        // back-stacked fragment; offline, an alert shows instead. The factory receives the title
        // before the URL.
        dialogShowing = true;
        if (NetworkUtils.isConnected(this))
            showFragment(VuukleDialogFactory.newInstance(contentId, contentTitle, contentUrl, null, contentType),
                    "fragment_vuukle_text_dialog");
        else
            AlertDialogHelper.showAlert(this, getString(R.string.offline_message), getString(R.string.msg_no_internet));
    }

    public void showFragment(Fragment fragment, String tag) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // add keeps the current content under the new fragment in the slide container, and
        // addToBackStack lets the popBackStack in onBackPressed remove it.
        fragmentTransaction.add(R.id.slide, fragment, tag);
        fragmentTransaction.addToBackStack(tag);
        fragmentTransaction.commit();
    }

}
