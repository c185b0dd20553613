/*
 * Checks MainActivity against the behaviour a user or the system sees: the first screen, switching
 * tabs, the banner's lifecycle, the count of banner opens that turns ads off, the back key and the
 * foreground callback in MyApplication. Each test starts a fresh activity through AppDriver. The
 * tests read results from the views, from the preferences under the "app.extra.ad.*" keys, and
 * from the lines AdView logs under its tag.
 */
package dog.translate.toolspro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import dog.translate.toolspro.common.MyApplication;

import net.grandcentrix.tray.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Keeps the text before the first colon of each "AdView" log line, so "loadAd: no ad network,
     * the banner stays empty" becomes "loadAd" while "pause" stays "pause". This lets the tests
     * compare the calls the banner received, in order.
     */
    private static List<String> adViewCalls() {
        return ShadowLog.getLogsForTag("AdView").stream().map(log -> log.msg.split(":")[0]).collect(Collectors.toList());
    }

    @Test
    public void startShowsBannerNavigationAndSoundGrid() {
        MainActivity activity = AppDriver.start();

        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.id_adView).getVisibility());
        assertEquals(3, ((BottomNavigationView) activity.findViewById(R.id.bottomNavigationView)).getMenu().size());
        RecyclerView grid = activity.findViewById(R.id.id_recyclerview);
        assertEquals(15, grid.getAdapter().getItemCount());
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
    }

    @Test
    public void bottomNavigationShowsEachTab() {
        MainActivity activity = AppDriver.start();

        assertTrue(AppDriver.showTab(activity, R.id.tabFragmentTranslate) instanceof TabFragmentTranslate);
        assertTrue(AppDriver.showTab(activity, R.id.tabFragmentVoice) instanceof TabFragmentVoice);
        assertTrue(AppDriver.showTab(activity, R.id.tabFragmentPage) instanceof TabFragmentPage);
    }

    @Test
    public void bannerLoadsAndFollowsTheActivityWhileAdsAreOn() {
        // setup() runs create, start and resume, and the explicit pause, stop and destroy finish
        // the lifecycle. The expected list has no stop entry, so the banner gets only resume,
        // pause and destroy besides the load.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.pause().stop().destroy();

        assertEquals(List.of("loadAd", "resume", "pause", "destroy"), adViewCalls());
    }

    @Test
    public void bannerIsGoneAndNotLoadedOnceAdsAreOff() {
        // The flag is written before start so the activity reads it while it is created.
        AppDriver.preferences().put("app.extra.ad.show", false);

        MainActivity activity = AppDriver.start();

        assertEquals(View.GONE, activity.findViewById(R.id.id_adView).getVisibility());
        assertFalse(adViewCalls().contains("loadAd"));
    }

    @Test
    public void fourthBannerOpenInTheWindowTurnsAdsOffForGood() {
        AppPreferences preferences = AppDriver.preferences();
        MainActivity activity = AppDriver.start();

        // Each of the first three opens raises the stored count by one. Ads stay on, and the time
        // the counting window began is stored as a non-zero value.
        for (int click = 1; click <= 3; click++) {
            activity.adListener.onAdOpened();
            assertEquals(click, preferences.getInt("app.extra.ad.click", 0));
        }
        assertTrue(preferences.getBoolean("app.extra.ad.show", true));
        assertTrue(preferences.getLong("app.extra.ad.long", 0) > 0);

        // The fourth open inside the same window turns the show flag off, hides the banner and
        // destroys it.
        activity.adListener.onAdOpened();

        assertFalse(preferences.getBoolean("app.extra.ad.show", true));
        assertEquals(View.GONE, activity.findViewById(R.id.id_adView).getVisibility());
        assertTrue(adViewCalls().contains("destroy"));
        // A fresh activity reads the stored flag, so the banner stays gone after a restart.
        assertEquals(View.GONE, AppDriver.start().findViewById(R.id.id_adView).getVisibility());
    }

    @Test
    public void bannerOpenAfterTheWindowCountsOneInANewWindow() {
        AppPreferences preferences = AppDriver.preferences();
        // The window is set to have begun 29 hours ago with three opens already counted. The next
        // open is expected to count as 1 and to reset the stored time to 0, leaving ads on.
        preferences.put("app.extra.ad.long", System.currentTimeMillis() - 29 * 3600_000L);
        preferences.put("app.extra.ad.click", 3);

        AppDriver.start().adListener.onAdOpened();

        assertEquals(1, preferences.getInt("app.extra.ad.click", 0));
        assertEquals(0, preferences.getLong("app.extra.ad.long", -1));
        assertTrue(preferences.getBoolean("app.extra.ad.show", true));
    }

    @Test
    public void backSendsTheTaskToTheBackground() {
        MainActivity activity = AppDriver.start();

        // Back is expected to move the task to the background rather than leave it finishing.
        activity.onBackPressed();

        assertTrue(shadowOf(activity).isTaskMovedToBack());
    }

    @Test
    public void comingToTheForegroundReachesMyApplication() {
        // MyApplication's observer hears ON_START only if the process lifecycle owner has been
        // initialised, which needs its content provider created first.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class, "dog.translate.toolspro.lifecycle-process");

        AppDriver.start();

        assertTrue(ShadowLog.getLogsForTag("TAG").stream().anyMatch(log -> log.msg.equals("onMoveToForeground")));
    }
}
