/*
 * Checks the sound grid shown on the first tab. A free item shows its label and icon, vibrates and
 * plays its raw voice. A locked item plays nothing until a rewarded ad pays, and after that the
 * unlock is stored in preferences and survives a restart. The static item and tapLocked helpers
 * are shared with TabFragmentTranslateTest.
 */
package dog.translate.toolspro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;

import net.grandcentrix.tray.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TabFragmentPageTest {

    static View item(MainActivity activity, int position) {
        // Idling the main looper lets pending layout run. Without it,
        // findViewHolderForAdapterPosition can return null for a row not yet bound, and the next
        // line would throw.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.id_recyclerview);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the item; a locked one opens the unlock dialog, whose positive button is pressed. */
    static void tapLocked(MainActivity activity, int position) {
        // The dialog is read as the latest one Robolectric saw, so this assumes the tap opened
        // exactly this unlock dialog.
        item(activity, position).performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.dialog_content), dialog.getContentView().getText().toString());
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
    }

    @Test
    public void freeItemShowsItsLabelAndIconAndPlaysItsVoice() {
        MainActivity activity = AppDriver.start();
        // Recording starts after start(), so only plays caused by the tap below are captured.
        List<DataSource> plays = AppDriver.recordPlays();

        View item = item(activity, 0);
        assertEquals("Angry", ((TextView) item.findViewById(R.id.id_item_list_msg)).getText().toString());
        assertNotNull(((ImageView) item.findViewById(R.id.id_item_list_icon)).getDrawable());
        assertEquals(View.GONE, item.findViewById(R.id.id_item_list_vip).getVisibility());
        item.performClick();

        assertEquals(66, AppDriver.lastVibration());
        // Positions count from 0 and resource names from 1, so position 0 plays dog_voice_1.
        assertEquals(List.of(AppDriver.raw("dog_voice_1")), plays);
    }

    @Test
    public void lockedItemUnlocksOnlyWhenARewardIsPaid() {
        AppPreferences preferences = AppDriver.preferences();
        MainActivity activity = AppDriver.start();
        // Named noPlays because the failed unlock attempt must not play anything.
        List<DataSource> noPlays = AppDriver.recordPlays();
        assertEquals(View.VISIBLE, item(activity, 3).findViewById(R.id.id_item_list_vip).getVisibility());
        AppDriver.PaidAd ad = new AppDriver.PaidAd();
        TabFragmentPage page = AppDriver.shownTab(activity);
        // The tab's load callback is wrapped so that a failed load is answered with the PaidAd.
        // The first tap finds no ad ready and shows the load tip, and the second tap finds the
        // PaidAd, which pays the reward at once.
        page.mRewardedAdLoadCallback = AppDriver.loadsAgain(page.mRewardedAdLoadCallback, ad);

        tapLocked(activity, 3);
        assertEquals(activity.getString(R.string.ad_load_tip), ShadowToast.getTextOfLatestToast());
        assertTrue(noPlays.isEmpty());

        tapLocked(activity, 3);
        // Clicking the shown ad is expected to raise the stored click count to 1.
        ad.callback.onAdClicked();

        assertEquals(1, preferences.getInt("app.extra.ad.click", 0));
        assertEquals(View.GONE, item(activity, 3).findViewById(R.id.id_item_list_vip).getVisibility());
        // The unlocks are stored as a JSON array under "app.extra.int.tab", with "SUCCESS" at the
        // index of each unlocked item.
        assertEquals("SUCCESS", JSON.parseArray(preferences.getString("app.extra.int.tab", "")).get(3));

        // A new activity reads that array, so tapping item 3 plays dog_voice_4 directly without
        // the dialog.
        MainActivity restarted = AppDriver.start();
        List<DataSource> plays = AppDriver.recordPlays();
        item(restarted, 3).performClick();
        assertEquals(List.of(AppDriver.raw("dog_voice_4")), plays);
    }
}
