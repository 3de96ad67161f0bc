/*
 * Builds the drawer from two stored sources: the login user at the top and the hamburger menu,
 * flattened into one list of labels. A parallel rows list maps each clicked position to its Menu
 * or to null for a group label. setLoginUser can change the user later and refreshes the top row
 * once the view exists. Logging out runs a confirmation dialog, then the request, then restarts
 * home.
 */
package com.ralvatra.ui.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.ralvatra.R;
import com.ralvatra.util.AppPreferences;
import com.ralvatra.vo.ApiError;
import com.ralvatra.vo.SocialLoginUser;
import com.ralvatra.vo.hambuger.HamburgerData;
import com.ralvatra.vo.hambuger.HamburgerMenu;
import com.ralvatra.vo.hambuger.Menu;
import com.ralvatra.vo.logout.Logout;
import com.ralvatra.vo.logout.LogoutResponse;
import com.ralvatra.webservice.ApiCallback;
import com.ralvatra.webservice.ApiClient;

import java.util.ArrayList;
import java.util.List;

/**
 * The drawer: the login user on top (tapping it as a guest opens the login, as a user offers to
 * log out), then the stored hamburger menu, each group's label followed by its items. An item
 * goes to HomeCallbacks.onDrawerItemChosen.
 */
public class NavigationDrawerFragment extends Fragment {

    /**
     * Set by setLoginUser, or read from preferences if still null when the view is built. Null
     * means a guest.
     */
    private SocialLoginUser loginUser;
    /**
     * Same length and order as the adapter's labels: null at each group label, the Menu at each
     * item. It is cleared on each rebuild so positions never shift.
     */
    private final List<Menu> rows = new ArrayList<>();

    public void setLoginUser(SocialLoginUser loginUser) {
        this.loginUser = loginUser;
        // Before onCreateView there is no view; the user is shown once the view is built.
        if (getView() != null) {
            showUser(getView().findViewById(R.id.list_title));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_list, container, false);
        // A user passed in earlier takes precedence over the stored one.
        if (loginUser == null) {
            loginUser = AppPreferences.getInstance(requireContext()).getLoginUser();
        }
        TextView userView = view.findViewById(R.id.list_title);
        showUser(userView);
        // Both branches need a HomeActivity host; in any other activity a tap does nothing.
        userView.setOnClickListener(v -> {
            if (loginUser == null && getActivity() instanceof HomeActivity) {
                ((HomeActivity) getActivity()).openLoginScreen(null);
            } else if (loginUser != null && getActivity() instanceof HomeActivity) {
                confirmLogout((HomeActivity) getActivity());
            }
        });

        List<String> labels = new ArrayList<>();
        rows.clear();
        HamburgerData data = AppPreferences.getInstance(requireContext()).getHamburgerMenu();
        if (data != null && data.getHamburgerMenu() != null) {
            for (HamburgerMenu group : data.getHamburgerMenu()) {
                labels.add(group.getMenuLabel());
                // Null marks a label row, which the click handler ignores.
                rows.add(null);
                if (group.getMenu() != null) {
                    for (Menu menu : group.getMenu()) {
                        // Items are indented by four spaces under their group label. A group with
                        // no item list shows only its label.
                        labels.add("    " + menu.getTitle());
                        rows.add(menu);
                    }
                }
            }
        }
        ListView list = view.findViewById(R.id.list);
        list.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, labels));
        list.setOnItemClickListener((parent, row, position, id) -> {
            Menu menu = rows.get(position);
            // Label rows, and hosts that are not HomeCallbacks, are ignored. The item's id, type
            // and title go in that order to menuId, tabType and tabTitle.
            if (menu != null && getActivity() instanceof HomeCallbacks) {
                ((HomeCallbacks) getActivity()).onDrawerItemChosen(menu.getId(), menu.getType(), menu.getTitle());
            }
        });
        return view;
    }

    /**
     * Once confirmed, the logout request goes with the user's id and token; whatever the answer,
     * home then starts again without the user.
     */
    private void confirmLogout(final HomeActivity home) {
        // The user is taken when the dialog opens, so the request uses that user's id and token
        // even if loginUser changes before the button is pressed. This is only reached with a
        // non-null loginUser.
        final SocialLoginUser user = loginUser;
        new AlertDialog.Builder(home)
                .setMessage(R.string.drawer_logout_confirm)
                .setPositiveButton(R.string.drawer_logout, (dialog, which) ->
                        ApiClient.enqueue(ApiClient.getService().doLogoutRequest(new Logout(user.userId, user.authToken)),
                                new ApiCallback<LogoutResponse>() {
                                    @Override
                                    public void onSuccess(LogoutResponse response) {
                                        // Success and error both restart home the same way, and
                                        // the response is not read.
                                        home.restartHome();
                                    }

                                    @Override
                                    public void onError(ApiError error) {
                                        home.restartHome();
                                    }
                                }))
                .setNegativeButton(R.string.label_cancel, null)
                .show();
    }

    private void showUser(TextView userView) {
        userView.setVisibility(View.VISIBLE);
        // A user without a name shows the guest label, the same as no user.
        userView.setText(loginUser != null && loginUser.name != null ? loginUser.name : getString(R.string.drawer_guest));
    }
}
