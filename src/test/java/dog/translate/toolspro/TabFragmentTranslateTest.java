/*
 * Checks the phrase list on the translate tab in the same way as the page tab: 24 phrases in one
 * column, a free phrase that vibrates and plays its raw sound, and a locked phrase at position 5
 * that unlocks only after a rewarded ad pays. The unlock is kept under "app.extra.int.item" and
 * survives a restart.
 */
package dog.translate.toolspro;

import static dog.translate.toolspro.TabFragmentPageTest.item;
import static dog.translate.toolspro.TabFragmentPageTest.tapLocked;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;

import net.grandcentrix.tray.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TabFragmentTranslateTest {

    @Test
    public void freePhraseShowsItsTextAndPlaysItsSound() {
        MainActivity activity = AppDriver.start();
        AppDriver.showTab(activity, R.id.tabFragmentTranslate);
        // Recording starts after the tab switch, so only the tap's play is captured.
        List<DataSource> plays = AppDriver.recordPlays();

        RecyclerView list = activity.findViewById(R.id.id_recyclerview);
        assertEquals(24, list.getAdapter().getItemCount());
        assertEquals(1, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        View row = item(activity, 0);
        assertEquals("I want something to eat", ((TextView) row.findViewById(R.id.id_item_list_msg)).getText().toString());
        row.performClick();

        assertEquals(66, AppDriver.lastVibration());
        // Position 0 maps to dog_sounds_1, one higher than the index.
        assertEquals(List.of(AppDriver.raw("dog_sounds_1")), plays);
    }

    @Test
    public void lockedPhraseUnlocksOnlyWhenARewardIsPaid() {
        AppPreferences preferences = AppDriver.preferences();
        MainActivity activity = AppDriver.start();
        TabFragmentTranslate translate = AppDriver.showTab(activity, R.id.tabFragmentTranslate);
        assertEquals(View.VISIBLE, item(activity, 5).findViewById(R.id.id_item_list_vip).getVisibility());
        AppDriver.PaidAd ad = new AppDriver.PaidAd();
        // The first unlock attempt finds no ad ready, and the wrapped callback then supplies the
        // PaidAd for the second attempt.
        translate.mRewardedAdLoadCallback = AppDriver.loadsAgain(translate.mRewardedAdLoadCallback, ad);

        tapLocked(activity, 5);
        assertEquals(activity.getString(R.string.ad_load_tip), ShadowToast.getTextOfLatestToast());
        // After the failed attempt nothing has been written under "app.extra.int.item", so
        // getString returns the given default.
        assertTrue(preferences.getString("app.extra.int.item", "default").equals("default"));

        tapLocked(activity, 5);
        ad.callback.onAdClicked();
        assertEquals(1, preferences.getInt("app.extra.ad.click", 0));
        // Index 5 of the stored array marks the phrase as unlocked.
        assertEquals("SUCCESS", JSON.parseArray(preferences.getString("app.extra.int.item", "")).get(5));

        MainActivity restarted = AppDriver.start();
        AppDriver.showTab(restarted, R.id.tabFragmentTranslate);
        List<DataSource> plays = AppDriver.recordPlays();
        item(restarted, 5).performClick();
        // After the restart the unlocked position 5 plays dog_sounds_6 without asking for an ad.
        assertEquals(List.of(AppDriver.raw("dog_sounds_6")), plays);
    }
}
