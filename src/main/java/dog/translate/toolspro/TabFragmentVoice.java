/*
 * Runs a screen with two press-and-hold buttons: once a press has started recording, releasing
 * after more than 551 ms plays a randomly chosen bundled dog sound, and a shorter press shows a
 * tip instead. The first button stays behind an unlock dialog until a stored preference is changed
 * from "default" by earning a rewarded-ad reward. Both buttons need the record-audio permission
 * and request it on a press when it is missing. Rewarded ads are loaded at start and after each
 * dismissal while "app.extra.ad.show" is true. Ad clicks are counted in preferences within a time
 * window, and reaching the limit sets that preference to false.
 */
package dog.translate.toolspro;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.tbruyelle.rxpermissions3.RxPermissions;

import dog.translate.toolspro.common.MyAppApiConfig;
import dog.translate.toolspro.modular.VoiceViewModel;

import java.util.Calendar;

import net.grandcentrix.tray.AppPreferences;

import render.animations.Attention;
import render.animations.Render;

public class TabFragmentVoice extends Fragment {

    /**
     * Set in onCreateView and read by initView for every findViewById, so initView must not run
     * before the view is inflated.
     */
    private View mView;
    private ImageView mImageViewOneLoad;
    private ImageView mImageViewTwoLoad;
    private ImageView mImageViewOneIcon;
    private ImageView mImageViewTwoIcon;
    private ImageView mImageViewOneImg;
    private Button mButtonOne;
    private Button mButtonTwo;
    /**
     * Press start and end times in milliseconds; a start time of 0 means no recording press has
     * started yet for that button.
     */
    long timeDownOne, timeUpOne;
    long timeDownTwo, timeUpTwo;
    boolean isLongClickOne, isLongClickTwo;
    private TextView mTextViewOne;
    private TextView mTextViewTwo;
    private LinearLayout mLinearLayout;

    private VoiceViewModel mViewModel;
    private Context mContext;

    /**
     * "default" means the first button is locked; any other stored value, such as the "SUCCESS"
     * written by earnedReward, unlocks it.
     */
    private String buttonOneState;

    private AppPreferences appPreferences;

    /**
     * Holds the loaded rewarded ad, or null when none is ready. It is set by
     * mRewardedAdLoadCallback and cleared after the ad is dismissed or fails to show, so a null
     * value forces a new load before the next show.
     */
    private RewardedAd rewardedAd;

    public static TabFragmentVoice newInstance() {
        return new TabFragmentVoice();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.tab_fragment_voice, container, false);
        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onActivityCreated runs after onCreateView, so mView is already inflated when initView
        // looks up its children.
        mViewModel = new ViewModelProvider(this).get(VoiceViewModel.class);
        initView();
    }

    private void initView() {
        // The hosting activity serves as the context for preferences, Glide, toasts, dialogs and
        // the vibrator service.
        mContext = getActivity();
        appPreferences = new AppPreferences(mContext);
        render = new Render(mContext);
        // Runs before the views are looked up, so an ad load can already be in progress when the
        // user first presses the button.
        initAdReq();
        mImageViewOneLoad = mView.findViewById(R.id.record_one_load);
        mImageViewTwoLoad = mView.findViewById(R.id.record_two_load);
        mImageViewOneIcon = mView.findViewById(R.id.record_one_icon);
        mImageViewTwoIcon = mView.findViewById(R.id.record_two_icon);
        mImageViewOneImg = mView.findViewById(R.id.record_one_img);
        mTextViewOne = mView.findViewById(R.id.record_one_tip);
        mTextViewTwo = mView.findViewById(R.id.record_two_tip);
        mButtonOne = mView.findViewById(R.id.record_one);
        mButtonTwo = mView.findViewById(R.id.record_two);
        mLinearLayout = mView.findViewById(R.id.id_page);
        // The loading images start hidden behind the icons and are only shown while a button is
        // held; disk caching is turned off for them.
        Glide.with(mContext).load(R.mipmap.ic_load).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)).into(mImageViewOneLoad);
        Glide.with(mContext).load(R.mipmap.ic_load).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)).into(mImageViewTwoLoad);
        // Cached here for initImg; the touch listener reads the preference again on each press,
        // because earnedReward updates the preference but not this field.
        buttonOneState = appPreferences.getString("app.extra.int.btn", "default");
        clickEventOne();
        clickEventTwo();
        initImg();
    }

    private void initAdReq() {
        // The preference defaults to true, so ads load unless click counting or an earlier disable
        // has stored false.
        if (appPreferences.getBoolean("app.extra.ad.show", true)) {
            initAd();
        }
    }

    private void initAd() {
        // Returns early when an ad is already loaded so a second load does not start. An in-flight
        // load is not tracked, though, so repeated calls before onAdLoaded each start a new
        // request.
        if (rewardedAd != null) {
            return;
        }
        initAdRequest();
    }

    private void initAdRequest() {
        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedAd.load(mContext, "ca-app-pub-0000000000000000/0000000000",
                adRequest, mRewardedAdLoadCallback);
    }

    /**
     * Called from the unlock dialog. If no ad is ready yet, the user sees the tip and a load
     * starts; they must press the button and accept the dialog again to see it. When ads are
     * disabled, only the tip is shown.
     */
    private void watchAd() {
        if (appPreferences.getBoolean("app.extra.ad.show", true)) {
            if (rewardedAd != null) {
                // The callback has to be attached before show so that dismissal and click events
                // reach this fragment.
                setFullScreenContentCallback();
                showRewardedAd();
            } else {
                Toast.makeText(mContext, R.string.ad_load_tip, Toast.LENGTH_SHORT).show();
                initAd();
            }
        } else {
            Toast.makeText(mContext, R.string.ad_load_tip, Toast.LENGTH_SHORT).show();
        }
    }

    private void setFullScreenContentCallback() {
        rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                // No reload happens here, unlike on dismissal, so the next watchAd call starts
                // one.
                rewardedAd = null;
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                rewardedAd = null;
                initAdReq();
            }

            @Override
            public void onAdClicked() {
                // Loads the stored window start, or stores the current time if there is none,
                // before clickCheck compares against it.
                clickWindowStart = getClickWindowStart();
                clickCheck();
            }
        });
    }

    private void showRewardedAd() {
        rewardedAd.show(getActivity(), new OnUserEarnedRewardListener() {
            @Override
            public void onUserEarnedReward(@NonNull RewardItem item) {
                earnedReward();
            }
        });
    }

    private void earnedReward() {
        // Persisting the unlock means later presses skip the dialog and initImg hides the lock
        // image on the next screen setup.
        appPreferences.put("app.extra.int.btn", "SUCCESS");
        mImageViewOneImg.setVisibility(View.GONE);
    }

    private void clickEventOne() {
        mButtonOne.setOnTouchListener(mOnTouchListenerOne);
    }

    View.OnTouchListener mOnTouchListenerOne = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // While locked, the press only opens the unlock dialog and no recording state
                    // is set, so the release that follows is judged by timeDownOne from any
                    // earlier recording press.
                    RxPermissions rxPermissions = new RxPermissions(getActivity());
                    buttonOneState = appPreferences.getString("app.extra.int.btn", "default");
                    if (buttonOneState.equals("default")) {
                        showUnlockDialog();
                    } else {
                        if (rxPermissions.isGranted(Manifest.permission.RECORD_AUDIO)) {
                            timeDownOne = System.currentTimeMillis();
                            isLongClickOne = false;
                            initRecordOneView(true);
                            vibrate();
                            animateButtonOne();
                        } else {
                            // This press does not start recording even if the user grants the
                            // permission; they have to press again. The settings dialog appears
                            // only for a denial that can no longer be asked again.
                            rxPermissions.requestEach(Manifest.permission.RECORD_AUDIO)
                                    .subscribe(permission -> {
                                        if (!permission.granted && !permission.shouldShowRequestPermissionRationale) {
                                            showPermissionsDialog();
                                        }
                                    });
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    timeUpOne = System.currentTimeMillis();
                    long intervalTime = timeUpOne - timeDownOne;
                    // Before any recording press, timeDownOne is still 0 and the release is
                    // ignored. It is never reset to 0 afterwards. Example: down at 1,000 ms and up
                    // at 1,600 ms gives 600 > 551, so a sound plays; up at 1,400 ms gives 400 and
                    // shows the tip.
                    if (timeDownOne > 0) {
                        if (intervalTime > 551) {
                            actionOnePlay();
                        } else {
                            Toast.makeText(mContext, R.string.long_error_tip, Toast.LENGTH_SHORT).show();
                        }
                        initRecordOneView(false);
                    }
                    break;
            }
            // Returning true for every event keeps the ACTION_UP events coming to this listener
            // and stops the button from handling them as a normal click.
            return true;
        }
    };

    private void actionOnePlay() {
        try {
            int max = 75, min = 1;
            // Math.random() is in [0, 1), so the value before the cast is in [1, 76) and the
            // result is 1 to 75. Example: 0.5 × 75 + 1 = 38.5, cast to 38, gives "dog_master_38".
            int ran = (int) (Math.random() * max + min);
            // If no raw resource has that name, getIdentifier returns 0 and openRawResourceFd
            // throws inside playFromRawFile, which catches and logs it.
            playFromRawFile(getResources().getIdentifier("dog_master_" + ran, "raw", mContext.getPackageName()));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void clickEventTwo() {
        mButtonTwo.setOnTouchListener(mOnTouchListenerTwo);
    }

    View.OnTouchListener mOnTouchListenerTwo = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Unlike the first button, this one has no unlock step; the permission is the
                    // only gate.
                    RxPermissions rxPermissions = new RxPermissions(getActivity());
                    if (rxPermissions.isGranted(Manifest.permission.RECORD_AUDIO)) {
                        timeDownTwo = System.currentTimeMillis();
                        isLongClickTwo = false;
                        initRecordTwoView(true);
                        vibrate();
                        animateButtonTwo();
                    } else {
                        rxPermissions.requestEach(Manifest.permission.RECORD_AUDIO)
                                .subscribe(permission -> {
                                    if (!permission.granted && !permission.shouldShowRequestPermissionRationale) {
                                        showPermissionsDialog();
                                    }
                                });
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    timeUpTwo = System.currentTimeMillis();
                    long intervalTime = timeUpTwo - timeDownTwo;
                    if (timeDownTwo > 0) {
                        if (intervalTime > 551) {
                            actionTwoPlay();
                        } else {
                            Toast.makeText(mContext, R.string.long_error_tip, Toast.LENGTH_SHORT).show();
                        }
                        initRecordTwoView(false);
                    }
                    break;
            }
            return true;
        }
    };

    private void actionTwoPlay() {
        try {
            int max = 61, min = 0;
            // With max 61 and min 0, the result is 0 to 60. Example: 0.999 × 61 = 60.94, cast to
            // 60, gives "dog_say_60".
            int ran = (int) (Math.random() * (max - min) + min);
            playFromRawFile(getResources().getIdentifier("dog_say_" + ran, "raw", mContext.getPackageName()));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * True shows the loading image in place of the icon while the button is held; false restores
     * the icon and puts back the button's own idle tip.
     */
    private void initRecordOneView(boolean isLongClick) {
        if (isLongClick) {
            mImageViewOneLoad.setVisibility(View.VISIBLE);
            mImageViewOneIcon.setVisibility(View.GONE);
            mTextViewOne.setText(R.string.long_click_tip);
        } else {
            mImageViewOneLoad.setVisibility(View.GONE);
            mImageViewOneIcon.setVisibility(View.VISIBLE);
            mTextViewOne.setText(R.string.long_click_three);
        }
    }

    private void initRecordTwoView(boolean isLongClick) {
        if (isLongClick) {
            mImageViewTwoLoad.setVisibility(View.VISIBLE);
            mImageViewTwoIcon.setVisibility(View.GONE);
            mTextViewTwo.setText(R.string.long_click_tip);
        } else {
            mImageViewTwoLoad.setVisibility(View.GONE);
            mImageViewTwoIcon.setVisibility(View.VISIBLE);
            mTextViewTwo.setText(R.string.long_click_four);
        }
    }

    /**
     * 振动
     */
    private void vibrate() {
        Vibrator vib = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
        // The duration is 110 ms.
        vib.vibrate(110);
    }

    private void initImg() {
        // Only a value of exactly "default" shows the lock image over the first button.
        if (buttonOneState.equals("default")) {
            mImageViewOneImg.setVisibility(View.VISIBLE);
        } else {
            mImageViewOneImg.setVisibility(View.GONE);
        }
    }

    private void showUnlockDialog() {
        new MaterialDialog.Builder(mContext)
                .content(R.string.dialog_content)
                .positiveText(R.string.dialog_positive)
                .negativeText(R.string.dialog_negative)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        watchAd();
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    }
                })
                .show();
    }

    public void showPermissionsDialog() {
        new MaterialDialog.Builder(mContext)
                .content(R.string.dialog_permissions)
                .positiveText(R.string.dialog_positive)
                .negativeText(R.string.dialog_negative)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", mContext.getPackageName(), null);
                        intent.setData(uri);
                        // Opens this app's details page in system settings so the user can grant
                        // the microphone permission by hand; request code 0 is used.
                        startActivityForResult(intent, 0);
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                    }
                })
                .show();
    }

    private void playFromRawFile(int resId) {
        // Each call creates its own player, so overlapping presses play at the same time. Each
        // player is released either on completion or in the catch block.
        MediaPlayer mediaPlayer = null;
        try {
            AssetFileDescriptor afd = getResources().openRawResourceFd(resId);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            // The descriptor can be closed once setDataSource has returned; the player does not
            // need it after that.
            afd.close();
            // prepare is synchronous and loads the short raw clip before start is called.
            mediaPlayer.prepare();
            mediaPlayer.start();
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                }
            });
        } catch (Exception e) {
            // Null when openRawResourceFd throws before a player exists, for example with resource
            // id 0.
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
            Log.e("TAG", "playAudioFile: ", e);
        }
    }

    /**
     * Stores the ad only after a successful load; a failed load leaves null, so watchAd shows the
     * tip and tries again.
     */
    RewardedAdLoadCallback mRewardedAdLoadCallback = new RewardedAdLoadCallback() {
        @Override
        public void onAdFailedToLoad(LoadAdError loadAdError) {
            rewardedAd = null;
        }

        @Override
        public void onAdLoaded(RewardedAd rewarded) {
            rewardedAd = rewarded;
        }
    };

    /**
     * Assigned in initView, so animateButtonOne and animateButtonTwo must not run before it.
     */
    private Render render;

    /**
     * render is shared by both buttons, so each call replaces the animation currently set on it.
     */
    private void animateButtonOne() {
        render.setAnimation(Attention.Pulse(mButtonOne));
        render.start();
    }

    private void animateButtonTwo() {
        render.setAnimation(Attention.Pulse(mButtonTwo));
        render.start();
    }

    /**
     * clicks mirrors "app.extra.ad.click" and clickWindowStart mirrors "app.extra.ad.long"; the
     * preferences survive restarts, while these fields hold the values used during the current
     * check.
     */
    private int clicks = 0;
    private long clickWindowStart = 0;

    private long getClickWindowStart() {
        // A stored 0 means no window is open, either at first use or after startNewClickWindow, so
        // the current click's time becomes the start.
        clickWindowStart = appPreferences.getLong("app.extra.ad.long", 0);
        if (clickWindowStart == 0) {
            clickWindowStart = System.currentTimeMillis();
            appPreferences.put("app.extra.ad.long", clickWindowStart);
        }
        return clickWindowStart;
    }

    private void clickCheck() {
        // When ads are already disabled, storing false again changes nothing.
        if (appPreferences.getBoolean("app.extra.ad.show", true)) {
            // AD_CLICK_WINDOW is 28 hours. Clicks are counted only inside this window, measured
            // from the first click stored under "app.extra.ad.long".
            if ((Calendar.getInstance().getTimeInMillis() - clickWindowStart) < MyAppApiConfig.AD_CLICK_WINDOW) {
                clicks = appPreferences.getInt("app.extra.ad.click", 0);
                // Counting stops at AD_CLICK_LIMIT: a click that finds the stored count already at
                // the limit disables ads instead of raising it.
                if (clicks < MyAppApiConfig.AD_CLICK_LIMIT) {
                    clicks++;
                    appPreferences.put("app.extra.ad.click", clicks);
                } else {
                    disableAds();
                }
            } else {
                startNewClickWindow();
            }
        } else {
            disableAds();
        }
    }

    private void disableAds() {
        // initAdReq then stops loading ads and watchAd only shows the tip. Nothing in this class
        // sets the value back to true.
        appPreferences.put("app.extra.ad.show", false);
    }

    /**
     * Starts a new window. Storing 0 makes the next getClickWindowStart call take that click's time
     * as the window start, and this click is counted as 1.
     */
    private void startNewClickWindow() {
        clickWindowStart = 0;
        clicks = 1;
        appPreferences.put("app.extra.ad.long", clickWindowStart);
        appPreferences.put("app.extra.ad.click", clicks);
    }

}
