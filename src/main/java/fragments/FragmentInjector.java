package fragments;

import androidx.fragment.app.Fragment;

/**
 * Implemented by the fragment component: injects a fragment of the graph, whichever screen it is.
 * The Hilt fragment bases call it when the fragment is attached.
 */
public interface FragmentInjector {
    void injectFragment(Fragment fragment);
}
