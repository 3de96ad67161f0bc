/*
 * Builds a clickable tab strip from the stored horizontal menu and swaps sections into one child
 * container. A tap or a drawer choice goes through selectTab or openSection, which pops the child
 * stack down to the feed and bolds the tab. sectionFor then picks a live TV, web page or section
 * list fragment, which showSection pushes synchronously. A child back stack listener re-bolds the
 * first tab whenever that stack empties, and a parent one reapplies topic visibility when the
 * parent stack is empty. reload runs the same path again after the stored menu changes.
 */
package com.ralvatra.ui.home;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ralvatra.R;
import com.ralvatra.features.topnews.TopNewsFragment;
import com.ralvatra.ui.livetv.LiveTvFragment;
import com.ralvatra.util.AppPreferences;
import com.ralvatra.vo.hambuger.HamburgerData;
import com.ralvatra.vo.hambuger.HamburgerMenu;
import com.ralvatra.vo.hambuger.Menu;
import com.ralvatra.vo.horizontalmenu.HorizontalMenuData;
import com.ralvatra.vo.horizontalmenu.HorizontalMenuList;
import com.ralvatra.vo.masterconfig.MasterConfigData;
import com.ralvatra.vo.masterconfig.NewsPreference;
import com.ralvatra.vo.share.ShareData;

import java.util.ArrayList;
import java.util.List;

/**
 * The home tabs from the stored horizontal menu. The first tab (the home feed) is the child
 * fragment manager's base; any other tab or section goes on top of it with a back stack entry, so
 * back returns to the feed, whose tab is marked again. The drawer's choice comes in the arguments
 * ("DrawerClickedItemType", "DrawerClickedItemTitle", "DrawerClickedItemID"; "programSubsection"
 * opens a program), each opened once.
 */
public class HomeFragment extends Fragment {

    /**
     * After a restore this is looked up by its "top_news" tag, so it is the instance the child
     * manager holds. reload resets it when the arguments open nothing.
     */
    public TopNewsFragment topNewsFragment;
    private HomeActivity homeActivity;
    /**
     * Same order and size as tabStrip's children: entry i belongs to child i, which showChosenTabs
     * and markTab rely on.
     */
    private final List<HorizontalMenuList> tabs = new ArrayList<>();
    private LinearLayout tabStrip;
    /**
     * Index last passed to markTab. isHomeTabSelected also checks the child stack, because
     * openLiveTv pushes a section while 0 stays marked.
     */
    private int selectedTab;
    /**
     * Once nothing covers home (settings closed), the tabs follow the topic preferences again.
     */
    private final FragmentManager.OnBackStackChangedListener coverListener = () -> {
        // This fires for every parent stack change. The getView check skips calls once the view is
        // gone, and a count of zero means nothing is stacked over home.
        if (getView() != null && getParentFragmentManager().getBackStackEntryCount() == 0) {
            showChosenTabs();
        }
    };

    public void attachActivity(HomeActivity activity) {
        // Optional: onViewCreated falls back to the host activity when this was not called.
        homeActivity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        tabStrip = view.findViewById(R.id.home_tabs);
        showTabs();
        return view;
    }

    /**
     * The tabs of the stored horizontal menu, as far as the topic preferences let them show.
     */
    private void showTabs() {
        // Both are cleared first, so reload can call this again without doubling the tabs.
        tabStrip.removeAllViews();
        tabs.clear();
        HorizontalMenuData menu = AppPreferences.getInstance(requireContext()).getHorizontalMenu();
        if (menu != null && menu.getHorizontalMenuList() != null) {
            tabs.addAll(menu.getHorizontalMenuList());
        }
        // Padding is given in dp; at density 3, 12 dp and 8 dp become 36 and 24 pixels.
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < tabs.size(); i++) {
            // Copied into a final local so each click handler keeps its own index.
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setText(tabs.get(i).getTitle());
            tab.setPadding((int) (12 * density), (int) (8 * density), (int) (12 * density), (int) (8 * density));
            tab.setOnClickListener(v -> selectTab(index));
            tabStrip.addView(tab);
        }
        showChosenTabs();
    }

    /**
     * Hides the tab of each section that the stored topic preferences (the master config's,
     * matched by id) mark unselected; without a stored list every tab shows.
     */
    private void showChosenTabs() {
        MasterConfigData config = AppPreferences.getInstance(requireContext()).getMasterConfig();
        // Ids of preferences marked unselected. With no config or no preference list this stays
        // empty and every tab shows.
        List<String> unselected = new ArrayList<>();
        if (config != null && config.getPreference() != null) {
            for (NewsPreference preference : config.getPreference()) {
                if (!preference.isSelected()) {
                    unselected.add(preference.getId());
                }
            }
        }
        for (int i = 0; i < tabs.size(); i++) {
            // A tab whose id is in the list becomes GONE, so it also gives up its space in the
            // strip.
            tabStrip.getChildAt(i).setVisibility(unselected.contains(tabs.get(i).getId()) ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Falls back to the host activity when it is a HomeActivity. Otherwise homeActivity stays
        // null, and settings and anchor list choices are skipped.
        if (homeActivity == null && getActivity() instanceof HomeActivity) {
            homeActivity = (HomeActivity) getActivity();
        }
        // An empty child stack means the feed is showing again, so after back presses and
        // clearChildStack alike the first tab is bolded.
        getChildFragmentManager().addOnBackStackChangedListener(() -> {
            if (getChildFragmentManager().getBackStackEntryCount() == 0) {
                markTab(0);
            }
        });
        // This listener is removed again in onDestroyView, so a destroyed view leaves none behind
        // on the parent.
        getParentFragmentManager().addOnBackStackChangedListener(coverListener);
        // On a fresh start the feed is committed with commitNow so it is in place before
        // openFromArguments stacks a section over it. After a restore the manager has recreated
        // it, so it is only looked up by tag.
        if (savedInstanceState == null) {
            topNewsFragment = new TopNewsFragment();
            getChildFragmentManager().beginTransaction().replace(R.id.home_tab_container, topNewsFragment, "top_news").commitNow();
            markTab(0);
            openFromArguments();
        } else {
            topNewsFragment = (TopNewsFragment) getChildFragmentManager().findFragmentByTag("top_news");
        }
    }

    @Override
    public void onDestroyView() {
        getParentFragmentManager().removeOnBackStackChangedListener(coverListener);
        super.onDestroyView();
    }

    /**
     * Builds the tabs again from the stored menu, clears the tab's stack and opens what the
     * arguments name, else the feed again from scratch.
     */
    public void reload() {
        // Without a view there is no tab strip to rebuild, so nothing happens.
        if (getView() == null) {
            return;
        }
        // The order matters. Tabs are rebuilt first so indexes used by openFromArguments match the
        // new menu, and the stack is cleared so the feed is the base again.
        showTabs();
        clearChildStack();
        markTab(0);
        // The feed is reset only when the arguments opened nothing.
        if (!openFromArguments() && topNewsFragment != null) {
            topNewsFragment.reset();
        }
    }

    /**
     * Returns whether something was opened. Each key is removed before it is acted on, so a later
     * reload does not open the same choice again. A program wins over a drawer item, and only the
     * item's type decides whether there is a drawer choice.
     */
    private boolean openFromArguments() {
        Bundle args = getArguments();
        if (args == null) {
            return false;
        }
        String program = args.getString("programSubsection");
        if (!TextUtils.isEmpty(program)) {
            args.remove("programSubsection");
            showSection(SectionListFragment.newInstance("program", program, getString(R.string.program_default_title)));
            return true;
        }
        String type = args.getString("DrawerClickedItemType");
        if (TextUtils.isEmpty(type)) {
            return false;
        }
        args.remove("DrawerClickedItemType");
        openSection(type, args.getString("DrawerClickedItemID"), args.getString("DrawerClickedItemTitle"));
        return true;
    }

    /**
     * Shows a tab: the first is the feed itself, the others stack on it.
     */
    public void selectTab(int index) {
        // Clearing first means a section never stacks over another section; only the feed lies
        // below it.
        clearChildStack();
        markTab(index);
        if (index > 0) {
            HorizontalMenuList tab = tabs.get(index);
            Fragment section = sectionFor(tab.getType(), tab.getId(), tab.getTitle(), tab.getWebviewUrl());
            if (section != null) {
                showSection(section);
            }
        }
    }

    /**
     * Opens the tab of that type ("videolist" is the videos tab), or its section when no tab has it.
     */
    public void openTab(String type) {
        // Example: openTab("videolist") looks for a tab of type "videos", ignoring case. With no
        // such tab, openSection's tab loop cannot match either, so the type goes to its named
        // cases or to a section with the type as id and title.
        String wanted = "videolist".equalsIgnoreCase(type) ? "videos" : type;
        for (int i = 0; i < tabs.size(); i++) {
            if (wanted.equalsIgnoreCase(tabs.get(i).getType())) {
                selectTab(i);
                return;
            }
        }
        openSection(wanted, wanted, wanted);
    }

    /**
     * Live TV, on the given channel id when there is one.
     */
    public void openLiveTv(String contentId) {
        // Pops any stacked section, so live TV sits directly on the feed. A null content id is put
        // into the arguments as is.
        clearChildStack();
        LiveTvFragment liveTvFragment = new LiveTvFragment();
        Bundle args = new Bundle();
        args.putString("channel_id", contentId);
        liveTvFragment.setArguments(args);
        showSection(liveTvFragment);
    }

    private void openSection(String type, String id, String title) {
        // A tab matches only on both id and type. A drawer item whose id matches but whose type
        // differs opens as a section instead.
        for (int i = 0; i < tabs.size(); i++) {
            if (id != null && id.equals(tabs.get(i).getId()) && type.equalsIgnoreCase(tabs.get(i).getType())) {
                selectTab(i);
                return;
            }
        }
        // Named types are handled before sectionFor. "home" returns to the feed, and "settings"
        // and "anchorlist" go to the activity, doing nothing while no HomeActivity is known.
        if ("home".equalsIgnoreCase(type)) {
            selectTab(0);
        } else if ("livetv".equalsIgnoreCase(type)) {
            openLiveTv(null);
        } else if ("settings".equalsIgnoreCase(type) && homeActivity != null) {
            homeActivity.openSettings();
        } else if ("anchorlist".equalsIgnoreCase(type) && homeActivity != null) {
            homeActivity.openAnchorList(new ShareData());
        } else {
            // Drawer items carry no URL here, so the web view URL is looked up by id in the stored
            // hamburger menu.
            Fragment section = sectionFor(type, id, title, drawerUrl(id));
            if (section != null) {
                clearChildStack();
                showSection(section);
            }
        }
    }

    private Fragment sectionFor(String type, String id, String title, String url) {
        // Home yields null because the feed is the base, not a stacked section. The url matters
        // only for "webView", and every other type becomes a section list keyed by the lower-cased
        // type.
        if ("home".equalsIgnoreCase(type)) {
            return null;
        }
        if ("livetv".equalsIgnoreCase(type)) {
            return new LiveTvFragment();
        }
        if ("webView".equalsIgnoreCase(type)) {
            WebPageFragment page = new WebPageFragment();
            Bundle args = new Bundle();
            args.putString("url", url);
            page.setArguments(args);
            return page;
        }
        return SectionListFragment.newInstance(type.toLowerCase(), id, title);
    }

    private String drawerUrl(String id) {
        // Returns the first item with that id across all groups. A null id or no match gives null,
        // which WebPageFragment treats as no page to load.
        HamburgerData data = AppPreferences.getInstance(requireContext()).getHamburgerMenu();
        if (data != null && data.getHamburgerMenu() != null) {
            for (HamburgerMenu group : data.getHamburgerMenu()) {
                for (Menu menu : group.getMenu()) {
                    if (menu.getId() != null && menu.getId().equals(id)) {
                        return menu.getWebviewUrl();
                    }
                }
            }
        }
        return null;
    }

    private void showSection(Fragment section) {
        // Each section gets its own back stack entry over the feed. executePendingTransactions
        // runs it now, so the stack count is current when the caller returns.
        getChildFragmentManager().beginTransaction().replace(R.id.home_tab_container, section)
                .addToBackStack(null).commit();
        getChildFragmentManager().executePendingTransactions();
    }

    private void clearChildStack() {
        FragmentManager manager = getChildFragmentManager();
        // popBackStackImmediate removes one entry synchronously. The last pop brings the count to
        // zero and so triggers the child listener's markTab(0).
        while (manager.getBackStackEntryCount() > 0) {
            manager.popBackStackImmediate();
        }
    }

    private void markTab(int index) {
        selectedTab = index;
        // Before onCreateView the strip is null and only the index is recorded. Every child is
        // set, so one tab at most is bold; an index past the strip bolds none.
        if (tabStrip != null) {
            for (int i = 0; i < tabStrip.getChildCount(); i++) {
                ((TextView) tabStrip.getChildAt(i)).setTypeface(null, i == index ? Typeface.BOLD : Typeface.NORMAL);
            }
        }
    }

    public void onChildBackStackPopping() {
        // Stops the live TV player through LiveTvFragment's static stopPlayer, whether or not live
        // TV is the stacked section.
        LiveTvFragment.stopPlayer();
    }

    public boolean isHomeTabSelected() {
        // True only while the feed is showing: tab 0 is marked and nothing is stacked over it.
        return selectedTab == 0 && getChildFragmentManager().getBackStackEntryCount() == 0;
    }

    public void setContentVisible(boolean visible) {
        if (getView() != null) {
            // GONE hides the whole view, but the child fragments stay in their manager.
            getView().setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * While something covers home, live TV stops.
     */
    public void updateState(boolean isVisible) {
        // Only hiding acts; becoming visible again does not restart live TV.
        if (!isVisible) {
            LiveTvFragment.stopPlayer();
        }
    }

    /**
     * A web page section.
     */
    public static class WebPageFragment extends Fragment {
        /**
         * A WebView with a plain WebViewClient loads links inside itself. A missing url leaves it
         * blank. requireArguments throws if no arguments were set, and sectionFor always sets
         * them.
         */
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            WebView webView = new WebView(requireContext());
            webView.setWebViewClient(new WebViewClient());
            String url = requireArguments().getString("url");
            if (url != null) {
                webView.loadUrl(url);
            }
            return webView;
        }
    }
}
