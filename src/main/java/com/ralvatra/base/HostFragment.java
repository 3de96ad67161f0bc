package com.ralvatra.base;

import androidx.fragment.app.Fragment;

/**
 * A fragment that shows other screens inside itself, on its own child back stack.
 */
public abstract class HostFragment extends Fragment {

    /**
     * Leaves the child screen on top, or this host when no child screen is stacked.
     */
    public abstract void goBack();
}
