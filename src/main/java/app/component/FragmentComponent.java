/*
 * Lets each of the app's fragments have its fields set from the graph. A fragment's Hilt base
 * calls injectFragment, which tests the fragment's class against each listed fragment type in
 * turn. It then calls the matching abstract inject method, whose body a concrete subclass of this
 * component supplies. The same component also serves, through the view-model entry point, the
 * factory that HiltBindingFragment's by viewModels() use.
 */
package app.component;

import androidx.fragment.app.Fragment;

import evidence.CaseListFragment;
import evidence.EvidenceContentFragment;
import evidence.EvidenceListFragment;
import evidence.FileListFragment;
import evidence.HelpCenterFragment;
import evidence.HomeFragment;
import evidence.LawCalendarFragment;
import evidence.MySelectTrialFragment;
import evidence.PersonInfoFragment;
import evidence.PlatformSelectFragment;
import evidence.TrialListFragment;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponent;

import fragments.FragmentInjector;

/**
 * Per-fragment component of the graph (built in {@link Components}): injects the app's fragments
 * and hands out the view-model factory of the fragment.
 */
public abstract class FragmentComponent implements dagger.hilt.android.components.FragmentComponent,
        GeneratedComponent, DefaultViewModelFactories.FragmentEntryPoint, FragmentInjector {

    /**
     * Each inject method takes exactly one fragment class. Adding a fragment means adding a method
     * here and a branch in injectFragment; otherwise that fragment is never injected.
     */
    public abstract void injectHome(HomeFragment fragment);

    public abstract void injectTrialList(TrialListFragment fragment);

    public abstract void injectCaseList(CaseListFragment fragment);

    public abstract void injectSimple(MySelectTrialFragment fragment);

    public abstract void injectPersonInfo(PersonInfoFragment fragment);

    public abstract void injectPlain(HelpCenterFragment fragment);

    public abstract void injectBasic(FileListFragment fragment);

    public abstract void injectContent(EvidenceContentFragment fragment);

    public abstract void injectLawCalendar(LawCalendarFragment fragment);

    public abstract void injectEvidenceList(EvidenceListFragment fragment);

    public abstract void injectPlatformSelect(PlatformSelectFragment fragment);

    /**
     * Routes the fragment to the inject method of its class; the fragments' Hilt bases call this.
     */
    @Override
    public void injectFragment(Fragment fragment) {
        // Branches are tried top to bottom and the first instanceof match wins, so if one listed
        // fragment class extended another, it would go to whichever branch comes first. A fragment
        // that matches no branch, including null, falls through silently with nothing injected.
        if (fragment instanceof HomeFragment) {
            injectHome((HomeFragment) fragment);
        } else if (fragment instanceof TrialListFragment) {
            injectTrialList((TrialListFragment) fragment);
        } else if (fragment instanceof CaseListFragment) {
            injectCaseList((CaseListFragment) fragment);
        } else if (fragment instanceof MySelectTrialFragment) {
            injectSimple((MySelectTrialFragment) fragment);
        } else if (fragment instanceof PersonInfoFragment) {
            injectPersonInfo((PersonInfoFragment) fragment);
        } else if (fragment instanceof HelpCenterFragment) {
            injectPlain((HelpCenterFragment) fragment);
        } else if (fragment instanceof FileListFragment) {
            injectBasic((FileListFragment) fragment);
        } else if (fragment instanceof EvidenceContentFragment) {
            injectContent((EvidenceContentFragment) fragment);
        } else if (fragment instanceof LawCalendarFragment) {
            injectLawCalendar((LawCalendarFragment) fragment);
        } else if (fragment instanceof EvidenceListFragment) {
            injectEvidenceList((EvidenceListFragment) fragment);
        } else if (fragment instanceof PlatformSelectFragment) {
            injectPlatformSelect((PlatformSelectFragment) fragment);
        }
    }
}
