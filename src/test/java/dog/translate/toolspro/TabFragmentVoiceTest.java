/*
 * Checks the two hold-to-record buttons on the voice tab. A held press that passes the microphone
 * check shows a loading state, vibrates and, when released after long enough, plays one of a
 * numbered range of raw sounds and restores the idle look. A short hold shows only an error toast.
 * Without the microphone permission, a press asks for it and offers the settings screen only when
 * the request can no longer be shown. Button one is locked until a rewarded ad pays.
 */
package dog.translate.toolspro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import net.grandcentrix.tray.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TabFragmentVoiceTest {

    private static void touch(MainActivity activity, int buttonId, int action) {
        // MotionEvent.obtain takes the down time, event time, action, x, y and meta state, here
        // all zero apart from the action. The event is dispatched straight to the button, so its
        // touch listener sees it without any hit testing.
        activity.findViewById(buttonId).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
    }

    /** Presses the button, holds it for that long (the app reads the wall clock) and releases it. */
    private static void hold(MainActivity activity, int buttonId, long millis) throws InterruptedException {
        touch(activity, buttonId, MotionEvent.ACTION_DOWN);
        Thread.sleep(millis);
        touch(activity, buttonId, MotionEvent.ACTION_UP);
    }

    /**
     * The permission must be granted before the activity starts, so that the first press already
     * passes the microphone check.
     */
    private static MainActivity voiceTab(boolean microphone) {
        if (microphone) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        }
        MainActivity activity = AppDriver.start();
        AppDriver.showTab(activity, R.id.tabFragmentVoice);
        return activity;
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Returns true only when exactly one play was recorded and it equals the raw resource name
     * followed by some i from first to last. For example, "dog_say_" with 0..60 accepts any of
     * dog_say_0 to dog_say_60, whichever the app picks.
     */
    private static boolean playedOneOf(List<DataSource> plays, String name, int first, int last) {
        for (int i = first; i <= last; i++) {
            if (plays.equals(List.of(AppDriver.raw(name + i)))) return true;
        }
        return false;
    }

    @Test
    public void buttonTwoHeldLongPlaysADogSayAndReturns() throws InterruptedException {
        MainActivity activity = voiceTab(true);
        List<DataSource> plays = AppDriver.recordPlays();

        // ACTION_DOWN alone switches the button to its loading look, changes the tip and vibrates
        // for 110 ms before any release.
        touch(activity, R.id.record_two, MotionEvent.ACTION_DOWN);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.record_two_load).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.record_two_icon).getVisibility());
        assertEquals(activity.getString(R.string.long_click_tip), text(activity, R.id.record_two_tip));
        assertEquals(110, AppDriver.lastVibration());
        // 700 ms is longer than the 551 ms that the next test treats as the minimum hold.
        Thread.sleep(700);
        touch(activity, R.id.record_two, MotionEvent.ACTION_UP);

        assertTrue(playedOneOf(plays, "dog_say_", 0, 60));
        assertEquals(View.GONE, activity.findViewById(R.id.record_two_load).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.record_two_icon).getVisibility());
        // After release the tip changes to long_click_four rather than back to the text shown
        // during the hold.
        assertEquals(activity.getString(R.string.long_click_four), text(activity, R.id.record_two_tip));
    }

    @Test
    public void holdShorterThan551MillisecondsOnlyShowsTheErrorTip() throws InterruptedException {
        MainActivity activity = voiceTab(true);
        List<DataSource> plays = AppDriver.recordPlays();

        // A 300 ms hold is under the minimum, so nothing plays and only the long_error_tip toast
        // appears.
        hold(activity, R.id.record_two, 300);

        assertTrue(plays.isEmpty());
        assertEquals(activity.getString(R.string.long_error_tip), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pressWithoutTheMicrophoneAsksAndOffersSettingsOnlyWhenDeniedForGood() {
        MainActivity activity = voiceTab(false);
        ShadowActivity shadow = shadowOf(activity);

        // The first press without permission requests RECORD_AUDIO alone, and granting it opens no
        // dialog.
        touch(activity, R.id.record_two, MotionEvent.ACTION_DOWN);
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        assertEquals(List.of(Manifest.permission.RECORD_AUDIO), List.of(request.requestedPermissions));
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertNull(ShadowDialog.getLatestDialog());

        // With the rationale flag set, the user can still be asked again, so a denial opens no
        // dialog.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO, true);
        touch(activity, R.id.record_two, MotionEvent.ACTION_DOWN);
        request = shadow.getLastRequestedPermission();
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(ShadowDialog.getLatestDialog());

        // With no rationale after a denial, the request can no longer be shown. The app is then
        // expected to show the permissions dialog, whose positive button opens this app's details
        // screen in system settings.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO, false);
        touch(activity, R.id.record_two, MotionEvent.ACTION_DOWN);
        request = shadow.getLastRequestedPermission();
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.dialog_permissions), dialog.getContentView().getText().toString());
        dialog.getActionButton(DialogAction.POSITIVE).performClick();

        Intent settings = shadow.getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings intent carries a package URI built from this app's package name.
        assertEquals("package:dog.translate.toolspro", settings.getDataString());
    }

    @Test
    public void buttonOneStaysLockedUntilARewardIsPaid() throws InterruptedException {
        AppPreferences preferences = AppDriver.preferences();
        MainActivity activity = voiceTab(true);
        TabFragmentVoice voice = AppDriver.shownTab(activity);
        List<DataSource> plays = AppDriver.recordPlays();
        // The visible record_one_img marks button one as locked.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.record_one_img).getVisibility());
        AppDriver.PaidAd ad = new AppDriver.PaidAd();
        voice.mRewardedAdLoadCallback = AppDriver.loadsAgain(voice.mRewardedAdLoadCallback, ad);

        // Pressing the locked button opens the unlock dialog instead of recording. The first
        // attempt only shows the load tip and plays nothing.
        touch(activity, R.id.record_one, MotionEvent.ACTION_DOWN);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.dialog_content), dialog.getContentView().getText().toString());
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals(activity.getString(R.string.ad_load_tip), ShadowToast.getTextOfLatestToast());
        assertTrue(plays.isEmpty());

        // The second attempt shows the PaidAd, whose reward unlocks the button and hides the lock
        // image. Clicking the ad raises the click count to 1.
        touch(activity, R.id.record_one, MotionEvent.ACTION_DOWN);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        ad.callback.onAdClicked();
        assertEquals(1, preferences.getInt("app.extra.ad.click", 0));
        assertEquals(View.GONE, activity.findViewById(R.id.record_one_img).getVisibility());

        // Once unlocked, a 700 ms hold plays one of dog_master_1 to dog_master_75 and sets the tip
        // to long_click_three.
        hold(activity, R.id.record_one, 700);
        assertTrue(playedOneOf(plays, "dog_master_", 1, 75));
        assertEquals(activity.getString(R.string.long_click_three), text(activity, R.id.record_one_tip));
    }
}
