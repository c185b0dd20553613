package dog.translate.toolspro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.os.Looper;
import android.os.Vibrator;

import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import net.grandcentrix.tray.AppPreferences;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

/** Starts the app and touches it as a user or the system would, for the job tests. */
class AppDriver {

    static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Taps a bottom-navigation item and returns the tab that the nav host then shows. */
    static <T extends Fragment> T showTab(MainActivity activity, int itemId) {
        activity.findViewById(itemId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shownTab(activity);
    }

    static <T extends Fragment> T shownTab(MainActivity activity) {
        return (T) activity.getSupportFragmentManager().findFragmentById(R.id.fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    static AppPreferences preferences() {
        return new AppPreferences(RuntimeEnvironment.getApplication());
    }

    static long lastVibration() {
        Vibrator vibrator = RuntimeEnvironment.getApplication().getSystemService(Vibrator.class);
        return shadowOf(vibrator).getMilliseconds();
    }

    /** Records the data source of each MediaPlayer that the app prepares from now on. */
    static List<DataSource> recordPlays() {
        List<DataSource> plays = new ArrayList<>();
        DataSource.setFileDescriptorTransform((fd, offset) -> "offset " + offset);
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> {
            plays.add(dataSource);
            return new ShadowMediaPlayer.MediaInfo();
        });
        return plays;
    }

    /** The data source of the raw resource with that name, as recordPlays records it. */
    static DataSource raw(String name) {
        Resources resources = RuntimeEnvironment.getApplication().getResources();
        AssetFileDescriptor afd = resources.openRawResourceFd(resources.getIdentifier(name, "raw", "dog.translate.toolspro"));
        return DataSource.toDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
    }

    /** Answers a tab's next load request with that ad, as once the network is back after a failed load. */
    static RewardedAdLoadCallback loadsAgain(RewardedAdLoadCallback tab, RewardedAd ad) {
        return new RewardedAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                tab.onAdLoaded(ad);
            }
        };
    }

    /** A rewarded ad that pays when it is shown: only tests make one, since no ad is served. */
    static class PaidAd extends RewardedAd {
        FullScreenContentCallback callback;

        @Override
        public void setFullScreenContentCallback(FullScreenContentCallback callback) {
            this.callback = callback;
        }

        @Override
        public void show(Activity activity, OnUserEarnedRewardListener listener) {
            listener.onUserEarnedReward(new RewardItem() {
            });
        }
    }
}
