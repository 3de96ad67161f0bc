/*
 * Base for settings pages. onCreateView inflates the layout from getLayoutId, shows the title from
 * the arguments and wires a back button to goBack on the parent HostFragment. It then lets the
 * subclass fill the page through onPageCreated before returning the view. Subclasses build rows
 * with addRow and addSwitch, which append to the given container in call order.
 */
package com.ralvatra.ui.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import com.ralvatra.R;
import com.ralvatra.base.HostFragment;

/**
 * A screen opened from the settings menu inside its HostFragment: a titled header whose back
 * button goes back in the host, over the page's own content.
 */
public abstract class SettingsPageFragment extends Fragment {

    private static final String ARG_TITLE = "title";

    static <T extends Fragment> T withTitle(T fragment, String title) {
        // Existing arguments are kept, so a URL placed by WebPageFragment.newInstance survives; an
        // earlier title is overwritten.
        Bundle args = fragment.getArguments() != null ? fragment.getArguments() : new Bundle();
        args.putString(ARG_TITLE, title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        TextView title = view.findViewById(R.id.title);
        // Without arguments the title is set to null and shows empty.
        title.setText(getArguments() != null ? getArguments().getString(ARG_TITLE) : null);
        title.setVisibility(View.VISIBLE);
        View back = view.findViewById(R.id.back_button);
        back.setVisibility(View.VISIBLE);
        // The page must be a child of a HostFragment; the parent is looked up at click time.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((HostFragment) getParentFragment()).goBack();
            }
        });
        // Runs before onCreateView returns, so subclasses work on the inflated view directly, not
        // through getView.
        onPageCreated(view);
        return view;
    }

    protected int getLayoutId() {
        return R.layout.fragment_settings_page;
    }

    /**
     * Fills the page; view is the inflated layout.
     */
    protected abstract void onPageCreated(View view);

    /**
     * Shows the message instead of the page content.
     */
    protected void showEmpty(View view, int messageRes) {
        TextView empty = view.findViewById(R.id.empty_text);
        empty.setText(messageRes);
        empty.setVisibility(View.VISIBLE);
    }

    protected SwitchCompat addSwitch(LinearLayout content, String text, boolean checked,
                                     CompoundButton.OnCheckedChangeListener listener) {
        SwitchCompat row = new SwitchCompat(requireContext());
        int padding = getResources().getDimensionPixelSize(R.dimen.settings_row_padding);
        row.setPadding(padding, padding, padding, padding);
        row.setText(text);
        // The stored state is set before the listener is attached, so setting it does not fire the
        // listener.
        row.setChecked(checked);
        row.setOnCheckedChangeListener(listener);
        content.addView(row);
        return row;
    }

    protected TextView addRow(LinearLayout content, String text) {
        TextView row = new TextView(requireContext());
        int padding = getResources().getDimensionPixelSize(R.dimen.settings_row_padding);
        row.setPadding(padding, padding, padding, padding);
        row.setText(text);
        content.addView(row);
        return row;
    }
}
