/*
 * Launches the main screen with no active network, checks the first newspaper's title, pages and
 * menu, then switches newspapers through the menu and checks what the new pages are given.
 */
package com.elroren.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.Menu;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.elroren.fragments.NewsFeedListViewFragment;
import com.elroren.util.AplicationSettings;
import com.elroren.vo.NewsPaper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsOnTheFirstNewspaperAndSwitchesFromTheMenu() {
        // Offline, so that the lists read the cache and no feed of the papers is asked for.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ViewPager pager = activity.findViewById(R.id.pager);

        assertEquals(AplicationSettings.MAHARASHTA_TIMES, activity.getSupportActionBar().getTitle());
        // Three headers give each paper three category pages.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("मुख्य बातम्या", pager.getAdapter().getPageTitle(0));

        Menu menu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        // One menu item per newspaper, five in all.
        assertEquals(5, menu.size());
        assertEquals(AplicationSettings.LOKSATTA, menu.getItem(1).getTitle());
        // Item 1's id is index 1, so the activity shows the second newspaper.
        menu.performIdentifierAction(menu.getItem(1).getItemId(), 0);

        assertEquals(AplicationSettings.LOKSATTA, activity.getSupportActionBar().getTitle());
        assertEquals(3, pager.getAdapter().getCount());
        // instantiateItem goes through the adapter's getItem for page 0, so the fragment's
        // arguments show what the adapter passed.
        NewsFeedListViewFragment fragment = (NewsFeedListViewFragment) pager.getAdapter().instantiateItem(pager, 0);
        // The argument keys are spelled exactly as the fragment stores them.
        NewsPaper newsPaper = fragment.getArguments().getParcelable("newsPapaer");
        assertEquals(AplicationSettings.LOKSATTA, newsPaper.getNewsPaperName());
        // Page 0 is passed as feed index 0.
        assertEquals(0, fragment.getArguments().getInt("feedindex"));
    }
}
