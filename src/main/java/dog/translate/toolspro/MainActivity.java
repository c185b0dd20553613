/*
 * Hosts the bottom-navigation screen with a banner ad, and limits ads by counting banner opens
 * inside a time window kept in AppPreferences. onCreate reads the shared "app.extra.ad.show" flag,
 * which defaults to true, to decide whether the banner is shown and loaded. Each open reuses or
 * records a stored window start, and then clickCheck either raises a stored counter or, once the
 * counter has reached AD_CLICK_LIMIT, turns the flag off and destroys the banner. TabFragmentPage
 * reads and writes the same preference keys, so both screens share one counter and one flag.
 */
package dog.translate.toolspro;

import android.os.Bundle;
import android.view.View;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.ui.NavigationUI;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.zhy.autolayout.AutoLayoutActivity;

import dog.translate.toolspro.common.MyAppApiConfig;

import java.util.Calendar;

import net.grandcentrix.tray.AppPreferences;

public class MainActivity extends AutoLayoutActivity {

    private AdView mAdView;

    private AppPreferences appPreferences;


    /**
     * Attached to the banner only after a load request, so no opens are counted while the flag is
     * off.
     */
    AdListener adListener = new AdListener() {
        @Override
        public void onAdOpened() {
            // The start is read from preferences rather than from the field, so a window survives
            // restarts of the activity.
            clickWindowStart = getClickWindowStart();
            clickCheck();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Must exist before initAd, because both the visibility check and the load check read the
        // ad flag through it.
        appPreferences = new AppPreferences(this);

        initAd();

        initBottomNavigationView();
    }

    private void initBottomNavigationView() {
        BottomNavigationView navView = findViewById(R.id.bottomNavigationView);
        NavController navController = Navigation.findNavController(this, R.id.fragment);
        NavigationUI.setupWithNavController(navView, navController);
    }

    private void initAd() {
        mAdView = findViewById(R.id.id_adView);
        // Visibility is set before the load request, so with the flag off the banner is hidden and
        // is never requested.
        initAdVisibility();
        initAdRequest();
    }

    private void initAdRequest() {
        if (appPreferences.getBoolean("app.extra.ad.show", true)) {
            initAdview();
        }
    }

    private void initAdVisibility() {
        if (appPreferences.getBoolean("app.extra.ad.show", true)) {
            mAdView.setVisibility(View.VISIBLE);
        } else {
            mAdView.setVisibility(View.GONE);
        }
    }


    private void initAdview() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(adListener);
    }


    private long clickWindowStart = 0L;
    private int clicks = 0;

    /**
     * A stored 0 means no window is open. It is replaced with the current time, which is then
     * saved. Example: with 0 stored at time T, this returns T and stores T, and later calls return
     * T until startNewClickWindow stores 0 again.
     */
    private long getClickWindowStart() {
        long clickWindowStart = appPreferences.getLong("app.extra.ad.long", 0);
        if (clickWindowStart==0) {
            clickWindowStart = System.currentTimeMillis();
            appPreferences.put("app.extra.ad.long", clickWindowStart);
        }
        return clickWindowStart;
    }

    private void clickCheck() {
        if (appPreferences.getBoolean("app.extra.ad.show", true)) {
            Calendar calendar = Calendar.getInstance();
            long currentTimes = calendar.getTimeInMillis();
            // AD_CLICK_WINDOW is 28 hours. Within the window the stored count goes 1, 2, 3. An
            // open while it is already 3 turns ads off.
            if ((currentTimes - clickWindowStart) < MyAppApiConfig.AD_CLICK_WINDOW) {
                // The count is read again from preferences rather than kept in memory, so clicks
                // counted by TabFragmentPage under the same key count toward this limit.
                clicks = appPreferences.getInt("app.extra.ad.click", 0);
                if (clicks < MyAppApiConfig.AD_CLICK_LIMIT) {
                    ++clicks;
                    appPreferences.put("app.extra.ad.click", clicks);
                } else {
                    disableAds();
                }
            } else {
                startNewClickWindow();
            }
        } else {
            // The flag may already have been turned off elsewhere; the banner is still hidden and
            // destroyed here.
            disableAds();
        }
    }

    private void disableAds() {
        // Persisting false keeps the banner hidden and unloaded on every later onCreate, not just
        // in this instance.
        appPreferences.put("app.extra.ad.show", false);
        mAdView.setVisibility(View.GONE);
        if (mAdView != null) mAdView.destroy();
    }

    /**
     * Storing 0 makes the next getClickWindowStart open a fresh window at that moment. The open
     * that ended the old window counts as 1 in the new one.
     */
    private void startNewClickWindow() {
        clickWindowStart = 0L;
        clicks = 1;
        appPreferences.put("app.extra.ad.long", clickWindowStart);
        appPreferences.put("app.extra.ad.click", clicks);
    }

    /** Called when leaving the activity */
    @Override
    public void onPause() {
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }

    /** Called when returning to the activity */
    @Override
    public void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    /** Called before the activity is destroyed */
    @Override
    public void onDestroy() {
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // moveTaskToBack(true) sends the whole task to the background before the default back
        // handling runs.
        exit();
        super.onBackPressed();
    }

    private void exit() {
        moveTaskToBack(true);
    }

}
