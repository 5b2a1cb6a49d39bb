/*
 * Signs in against a stub server, opens the main screen and walks its bottom tabs, checking after
 * each tap which fragment is added and visible. It also checks that the address book banner holds
 * two pages and advances on its own.
 */
package com.belvalor.ddmp;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belvalor.ddmp.view.fragment.MeFragment;
import com.belvalor.ddmp.view.fragment.MyBusinessCardFragment;
import com.belvalor.ddmp.view.fragment.TheAddressBookFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import stubserver.StubServer;
import unnamed.ResourceIds;

import static com.belvalor.ddmp.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The tabbed main screen (basetool's bottom navigation): its three tabs with icons and titles,
 * each tab showing its fragment; the address book tab's banner pages through the user's ads; the
 * resources that ResourceIds names by number are the ones built under those numbers.
 */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {

    @Test
    public void tabsShowTheirFragmentsAndTheBannerPages() throws Exception {
        StubServer server = StubServer.start(0);
        // Set before any screen starts, so the app that signIn launches finds this server's host
        // under ddmp.host.
        System.setProperty("ddmp.host", server.host());
        try {
            // signIn returns the home screen; tapping message_layout there must open MainActivity,
            // which the next line checks.
            Activity main = click(signIn("13800000001"), R.id.message_layout);
            assertEquals(MainActivity.class, main.getClass());
            ViewGroup bar = main.findViewById(R.id.main_menu_bottom_navigation_bar);
            for (String title : new String[]{"名片", "通讯录", "我的"}) {
                // The title's parent is the tab's group, so the first ImageView under it is that
                // tab's icon, and that icon must have a drawable.
                ViewGroup tab = (ViewGroup) find(bar, title).getParent();
                assertNotNull(title, find(tab, ImageView.class).getDrawable());
            }
            assertTrue(shown(main, MyBusinessCardFragment.class));
            assertFalse(shown(main, TheAddressBookFragment.class));

            tapTab(main, "通讯录");
            assertTrue(shown(main, TheAddressBookFragment.class));
            assertFalse(shown(main, MyBusinessCardFragment.class));
            ViewPager banner = main.findViewById(R.id.vt_banner_id);
            assertEquals(2, banner.getAdapter().getCount());
            assertEquals(0, banner.getCurrentItem());
            // Moves the main looper 2.1 s ahead in fake time; by then the banner must have gone
            // from page 0 to page 1 without any touch.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
            assertEquals(1, banner.getCurrentItem());

            tapTab(main, "我的");
            assertTrue(shown(main, MeFragment.class));
            assertFalse(shown(main, TheAddressBookFragment.class));

            // Resolves the numbered id back to its entry name to prove that it points at that
            // resource.
            assertEquals("bottom_navigation_bar_container", main.getResources().getResourceEntryName(ResourceIds.Id.bottom_navigation_bar_container));
        } finally {
            // Placed in finally so the server stops even when an assertion fails.
            server.stop();
        }
    }

    /**
     * Checks only the first fragment of the type that the manager holds; if there is none at all,
     * the fragment counts as not shown.
     */
    private static boolean shown(Activity activity, Class<? extends Fragment> type) {
        for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.isAdded() && !fragment.isHidden();
            }
        }
        return false;
    }
}
