package com.ralvatra.ui.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ralvatra.R;
import com.ralvatra.util.AppPreferences;
import com.ralvatra.vo.SocialLoginUser;
import com.ralvatra.vo.hambuger.HamburgerData;
import com.ralvatra.vo.hambuger.HamburgerMenu;
import com.ralvatra.vo.hambuger.Menu;

import java.util.ArrayList;
import java.util.List;

/**
 * The drawer: the login user on top (tapping it as a guest opens the login), then the stored
 * hamburger menu, each group's label followed by its items. An item goes to
 * HomeCallbacks.onDrawerItemChosen.
 */
public class NavigationDrawerFragment extends Fragment {

    private SocialLoginUser loginUser;
    private final List<Menu> rows = new ArrayList<>();

    public void setLoginUser(SocialLoginUser loginUser) {
        this.loginUser = loginUser;
        if (getView() != null) {
            showUser(getView().findViewById(R.id.list_title));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_list, container, false);
        if (loginUser == null) {
            loginUser = AppPreferences.getInstance(requireContext()).getLoginUser();
        }
        TextView userView = view.findViewById(R.id.list_title);
        showUser(userView);
        userView.setOnClickListener(v -> {
            if (loginUser == null && getActivity() instanceof HomeActivity) {
                ((HomeActivity) getActivity()).openLoginScreen(null);
            }
        });

        List<String> labels = new ArrayList<>();
        rows.clear();
        HamburgerData data = AppPreferences.getInstance(requireContext()).getHamburgerMenu();
        if (data != null && data.getHamburgerMenu() != null) {
            for (HamburgerMenu group : data.getHamburgerMenu()) {
                labels.add(group.getMenuLabel());
                rows.add(null);
                if (group.getMenu() != null) {
                    for (Menu menu : group.getMenu()) {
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
            if (menu != null && getActivity() instanceof HomeCallbacks) {
                ((HomeCallbacks) getActivity()).onDrawerItemChosen(menu.getId(), menu.getType(), menu.getTitle());
            }
        });
        return view;
    }

    private void showUser(TextView userView) {
        userView.setVisibility(View.VISIBLE);
        userView.setText(loginUser != null && loginUser.name != null ? loginUser.name : getString(R.string.drawer_guest));
    }
}
