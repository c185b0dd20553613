/*
 * Shows a three-column grid of sound items. Tapping an unlocked item vibrates, plays a raw sound
 * resource chosen by its position, and animates the item's icon and label. The first three
 * positions are always unlocked. Later ones unlock only when their list entry holds text, which
 * earnedReward sets after a rewarded ad pays out; it then stores the whole list as JSON in
 * AppPreferences so unlocks survive restarts. While the shared ad flag is on, a rewarded ad is
 * preloaded and kept until it is shown or fails, and a new one is loaded after dismissal. Ad
 * clicks raise the same stored click window and counter that MainActivity uses.
 */
package dog.translate.toolspro;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.autolayout.utils.AutoUtils;

import dog.translate.toolspro.common.FastJsonUtils;
import dog.translate.toolspro.common.MyAppApiConfig;
import dog.translate.toolspro.modular.PageViewModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import net.grandcentrix.tray.AppPreferences;

import render.animations.Attention;
import render.animations.Render;

public class TabFragmentPage extends Fragment {

    private PageViewModel mViewModel;

    private Context mContext;
    private View mView;
    private AppPreferences appPreferences;
    /**
     * "default" is the fallback value meaning no list has been stored yet.
     */
    private String appJsonData; //缓存数据

    private RecyclerView mRecyclerView;
    /**
     * Holds one entry per grid cell, and an entry with no text is locked. The adapter holds this
     * same list instance, so set plus notifyDataSetChanged updates the grid.
     */
    private List<String> mList;
    private MyAdapter myAdapter;

    /**
     * Null means no ad is ready. It is set by the load callback and cleared on a load failure, a
     * show failure or a dismissal.
     */
    private RewardedAd rewardedAd;

    public static TabFragmentPage newInstance() {
        return new TabFragmentPage();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.tab_fragment_page, container, false);
        return mView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView runs here because it needs both the view inflated in onCreateView and the host
        // activity as its context.
        mViewModel = new ViewModelProvider(this).get(PageViewModel.class);
        initView();
    }

    private void initView() {
        mContext = getActivity();
        // Must be set before initAdReq, which reads the ad flag through it.
        appPreferences = new AppPreferences(mContext);
        render = new Render(mContext);
        initAdReq();
        mRecyclerView = mView.findViewById(R.id.id_recyclerview);
        mList = new ArrayList<>();
        // Fifteen placeholders, indexes 0 to 14, are used when nothing is stored. Their text is
        // empty, so every index above 2 starts locked.
        for (int i = 0; i < 15; i++) {
            mList.add("");
        }
        appJsonData = appPreferences.getString("app.extra.int.tab", "default");
        if (!appJsonData.equals("default")) {  //类型转换
            // The stored list replaces the placeholders, and its size sets how many cells the grid
            // shows.
            mList = FastJsonUtils.jsonToList(appJsonData);
        }
        // Three columns, so positions 0 to 2 form the first row, which is the always-unlocked one.
        GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 3, GridLayoutManager.VERTICAL, false);
        mLayoutManager.setOrientation(RecyclerView.VERTICAL); //设置为垂直布局
        myAdapter = new MyAdapter(getActivity(), mList);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(myAdapter);
        myAdapter.setOnItemClickListener(mOnItemClickListener);
    }

    private void initAdReq() {
        if (appPreferences.getBoolean("app.extra.ad.show", true)) {
            initAd();
        }
    }

    private void initAd() {
        // Skips a new request while a loaded ad is still waiting, so a ready ad is not replaced.
        if (rewardedAd != null) return;
        initAdRequest();
    }

    private void initAdRequest() {
        AdRequest adRequest = new AdRequest.Builder().build();
        // The load runs asynchronously, and its result arrives only through
        // mRewardedAdLoadCallback.
        RewardedAd.load(mContext, "ca-app-pub-0000000000000000/0000000000",
                adRequest, mRewardedAdLoadCallback);
    }

    RewardedAdLoadCallback mRewardedAdLoadCallback = new RewardedAdLoadCallback() {
        @Override
        public void onAdLoaded(@NonNull RewardedAd ad) {
            rewardedAd = ad;
        }

        @Override
        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
            // A failed load leaves rewardedAd null. watchAd then shows a toast and asks for a new
            // load.
            rewardedAd = null;
        }
    };


    MultiItemTypeAdapter.OnItemClickListener mOnItemClickListener = new MultiItemTypeAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
            // Example: positions 0, 1 and 2 always play. Position 5 with an empty entry opens the
            // unlock dialog, and with "SUCCESS" it plays.
            if (position > 2) {  // 判断条目是否解锁
                if (!TextUtils.isEmpty(mList.get(position))) {//不为空
                    vibrate();
                    playSound(position);
                    animateIcon(view);
                    animateText(view);
                } else {
                    showUnlockDialog(position);
                }
            } else {
                vibrate();
                playSound(position);
                animateIcon(view);
                animateText(view);
            }
        }

        @Override
        public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
            // Returning false leaves long presses unconsumed.
            return false;
        }
    };

    /**
     * 视频广告播放
     */
    private void watchAd(final int position) {
        // With the flag off, only the toast is shown and no load is started.
        if (appPreferences.getBoolean("app.extra.ad.show", true)) {
            if (rewardedAd != null) {
                // The callback is installed before show so that dismissal and click events for
                // this ad are received.
                setFullScreenContentCallback();
                showRewardedAd(position);
            } else {
                Toast.makeText(mContext, R.string.ad_load_tip, Toast.LENGTH_SHORT).show();
                // Starts a fresh load so that a later tap may find an ad ready.
                initAd();
            }
        } else {
            Toast.makeText(mContext, R.string.ad_load_tip, Toast.LENGTH_SHORT).show();
        }
    }

    private void setFullScreenContentCallback() {
        rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                rewardedAd = null;
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                rewardedAd = null;
                // Goes through initAdReq rather than initAd, so no new ad loads if a click during
                // this ad turned the flag off.
                initAdReq();
            }

            @Override
            public void onAdClicked() {
                // MainActivity counts banner opens, while this fragment counts rewarded-ad clicks;
                // both update the same stored keys.
                clickWindowStart = getClickWindowStart();
                clickCheck();
            }
        });
    }

    private void showRewardedAd(final int position) {
        // The reward listener captures the position chosen in the dialog, so the reward unlocks
        // exactly that cell.
        rewardedAd.show(getActivity(), new OnUserEarnedRewardListener() {
            @Override
            public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                earnedReward(position);
            }
        });

    }

    private void earnedReward(int position) {
        // Any text unlocks the entry. The whole list is then stored under the key that initView
        // reads back.
        mList.set(position, "SUCCESS");
        myAdapter.notifyDataSetChanged();
        appPreferences.put("app.extra.int.tab", FastJsonUtils.objectToJson(mList));
    }

    private void playSound(int position) {
        try {
            int voicePosition = position + 1;
            // Sound names are 1-based, so position 0 plays dog_voice_1. A missing name gives 0,
            // and the failure then surfaces inside playFromRawFile, where it is logged.
            int audioResId = getResources().getIdentifier("dog_voice_" + voicePosition, "raw", mContext.getPackageName());
            playFromRawFile(audioResId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void vibrate() {
        //获取系统震动服务//震动66毫秒
        Vibrator vib = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
        vib.vibrate(66);
    }

    public void showUnlockDialog(final int position) {
        // Only the positive button starts watchAd for this position; the negative callback does
        // nothing.
        MaterialDialog materialDialog = new MaterialDialog.Builder(mContext)
                .content(R.string.dialog_content)
                .positiveText(R.string.dialog_positive)
                .negativeText(R.string.dialog_negative)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull final MaterialDialog dialog, @NonNull DialogAction which) {
                        watchAd(position);
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick( MaterialDialog dialog, @NonNull DialogAction which) {

                    }
                })
                .build();
        materialDialog.show();
    }

    class MyAdapter extends CommonAdapter<String> {

        public MyAdapter(Context context, List<String> datas) {
            super(context, R.layout.recyclerview_item, datas);
        }

        /**
         * 解决布局错乱问题
         */
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ViewHolder viewHolder = super.onCreateViewHolder(parent, viewType);
            // Scaling happens when a holder is created, so each recycled view is sized once and
            // not again on every bind.
            AutoUtils.autoSize(viewHolder.getConvertView());
            return viewHolder;
        }

        @Override
        protected void convert(ViewHolder holder, String item, int position) {
            // The label comes from DATA_STRINGS_ITEM by position, while the item string only marks
            // whether the cell is locked, so the array needs at least as many entries as the list.
            holder.setText(R.id.id_item_list_msg, MyAppApiConfig.DATA_STRINGS_ITEM[position]);
            // Icon names are 1-based like the sound names, so position 0 loads ic_dog_1.
            int appIconId = getResources().getIdentifier("ic_dog_"+(position+1), "drawable", mContext.getPackageName());
            Glide.with(mContext).load(appIconId).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)).into((ImageView) holder.getView(R.id.id_item_list_icon));
            // Locked cells show the vip badge and unlocked cells show the voice icon. This must
            // follow the same rule as the click listener.
            if (position > 2) {  // 判断条目是否解锁
                if (!TextUtils.isEmpty(item)) {//不为空
                    holder.setVisible(R.id.id_item_list_vip, false);
                    holder.setVisible(R.id.id_item_list_voice, true);
                } else {
                    holder.setVisible(R.id.id_item_list_vip, true);
                    holder.setVisible(R.id.id_item_list_voice, false);
                }
            } else {
                holder.setVisible(R.id.id_item_list_vip, false);
                holder.setVisible(R.id.id_item_list_voice, true);
            }
        }

    }

    private void playFromRawFile(int id) {
        MediaPlayer mediaPlayer = null;
        try {
            // A raw resource is read through a descriptor plus offset and length, as the player
            // needs them.
            AssetFileDescriptor afd = getResources().openRawResourceFd(id);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
            // prepare runs synchronously, so start can follow right away.
            mediaPlayer.prepare();
            mediaPlayer.start();
            // Each tap creates its own player and frees it on completion, so quick repeated taps
            // play over each other.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                }
            });

        } catch (Exception e) {
            // The player is freed only if it was created before the failure.
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
            Log.e("TAG", "playAudioFile: ", e);
        }
    }


    /**
     * A single Render, created in initView, is shared by both the icon and the text animations.
     */
    private Render render;

    private void animateIcon(View view) {
        // Looks up the voice icon inside the tapped cell, not in the whole fragment view.
        render.setAnimation(Attention.Swing(view.findViewById(R.id.id_item_list_voice)));
        render.start();
    }
    private void animateText(View view) {
        render.setAnimation(Attention.Wobble(view.findViewById(R.id.id_item_list_msg)));
        render.start();
    }
    private long clickWindowStart = 0L;
    private int clicks = 0;

    /**
     * Returns the stored window start, or stores and returns the current time when 0 is stored,
     * the same as in MainActivity.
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
            // AD_CLICK_WINDOW is 28 hours, counted from the first click in the window.
            if ((currentTimes - clickWindowStart) < MyAppApiConfig.AD_CLICK_WINDOW) {
                // The count is shared with MainActivity through the same key, so clicks on either
                // kind of ad count toward one limit.
                clicks = appPreferences.getInt("app.extra.ad.click", 0);
                if (clicks < MyAppApiConfig.AD_CLICK_LIMIT) {
                    ++clicks;
                    appPreferences.put("app.extra.ad.click", clicks);
                } else {
                    disableAds();
                }
            } else {
                // An expired window restarts, and this click counts as the first one in the new
                // window.
                startNewClickWindow();
            }
        } else {
            disableAds();
        }
    }

    private void disableAds() {
        // Only the shared flag changes here. Afterwards, initAdReq loads no more rewarded ads and
        // watchAd only shows its toast.
        appPreferences.put("app.extra.ad.show", false);
    }

    private void startNewClickWindow() {
        clickWindowStart = 0L;
        clicks = 1;
        // Storing 0 makes the next getClickWindowStart open a new window at the time of that
        // click.
        appPreferences.put("app.extra.ad.long", clickWindowStart);
        appPreferences.put("app.extra.ad.click", clicks);
    }





}
