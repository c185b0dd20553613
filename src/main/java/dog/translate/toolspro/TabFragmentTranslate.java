/*
 * Shows a single-column list of sound items: tapping an unlocked item vibrates, plays a raw audio
 * clip and animates the row, and tapping a locked item offers a rewarded ad to unlock it. Items at
 * positions 0 to 2 are always free; a later item is unlocked once its list entry is non-empty,
 * which earning a reward does by writing "SUCCESS" and saving the whole list as JSON under
 * "app.extra.int.item". Setup runs from onActivityCreated through initView, which creates the
 * context and preferences before the ad request. The boolean "app.extra.ad.show" gates ad loading
 * and showing, and each ad click is counted against a time window and a limit, turning that flag
 * off once the limit is reached.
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
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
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

/**
 * Holds at most one RewardedAd in rewardedAd; it is cleared after being dismissed or failing to
 * show, and reloaded only while ads are enabled.
 */
public class TabFragmentTranslate extends Fragment {

    private View mView;
    private RecyclerView mRecyclerView;
    /**
     * One entry per row; for positions above 2 an empty string means locked and any non-empty
     * value means unlocked.
     */
    private List<String> mList;
    private Context mContext;
    private Render renderer;
    private PageViewModel mViewModel;
    private MyAdapter myAdapter;
    private AppPreferences appPreferences;
    private String appJsonData;

    private RewardedAd rewardedAd;

    public static TabFragmentTranslate newInstance() {
        return new TabFragmentTranslate();
    }

    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.tab_fragment_page, container, false);

        return mView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mViewModel = new ViewModelProvider(this).get(PageViewModel.class);
        initView();
    }

    private void initView() {
        //获取Context
        mContext =getActivity();
        // Must exist before initAdReq, which reads the ad flag from it.
        appPreferences=new AppPreferences(mContext);
        renderer=new Render(mContext);

        initAdReq();

        mRecyclerView = mView.findViewById(R.id.id_recyclerview);
        mList = new ArrayList<>();
        // Default state: 24 rows, with every row past the first three locked.
        for (int i=0; i<24; i++) {
            mList.add("");
        }

        // A saved list replaces the defaults wholesale, so the rows shown follow the saved list's
        // length and contents; "default" means nothing has been saved yet.
        appJsonData=appPreferences.getString("app.extra.int.item","default");
        if(!appJsonData.equals("default")){
            mList= FastJsonUtils.jsonToList(appJsonData);
        }

        //创建GridView的LayoutManager；
        final GridLayoutManager manager = new GridLayoutManager(getActivity(),1,RecyclerView.VERTICAL,false);
        // With a span count of 1 the grid acts as a single vertical column.
        manager.setOrientation(RecyclerView.VERTICAL);

        // The adapter is given mList itself, which earnedReward later edits in place before
        // calling notifyDataSetChanged.
        myAdapter = new MyAdapter(getActivity() , mList);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(myAdapter);
        myAdapter.setOnItemClickListener(mOnItemClickListener);
    }

    private void initAdReq(){
        // Ads count as enabled when the flag has never been written.
        if(appPreferences.getBoolean("app.extra.ad.show",true)){
            initAd();
        }
    }

    /**
     * Keeps the most recently loaded ad, or null after a load failure so that watchAd falls back
     * to requesting a new one.
     */
    RewardedAdLoadCallback mRewardedAdLoadCallback=new RewardedAdLoadCallback() {
        @Override
        public void onAdLoaded(RewardedAd ad) {
            rewardedAd=ad;
        }

        @Override
        public void onAdFailedToLoad(LoadAdError loadAdError) {
            rewardedAd=null;
        }
    };

    private void initAd(){
        //避免重复请求
        if(rewardedAd!=null){
            return;
        }
        initAdRequest();
    }

    private void initAdRequest(){
        AdRequest adRequest=new AdRequest.Builder().build();
        // The result arrives later in mRewardedAdLoadCallback; until then rewardedAd stays null
        // and a tap only gets the hint toast.
        RewardedAd.load(mContext,"ca-app-pub-0000000000000000/0000000000",adRequest,mRewardedAdLoadCallback);
    }

    private void watchAd(final int position){
        if(appPreferences.getBoolean("app.extra.ad.show",true)){
            // The callback is attached before showing so that dismissal and clicks on this ad are
            // handled; with no ad ready, the tap shows a hint and starts a load so that a later
            // tap can succeed.
            if(rewardedAd!=null) {
                setFullScreenContentCallback();
                showRewardedAd(position);
            }else {
                Toast.makeText(mContext,R.string.ad_load_tip,Toast.LENGTH_SHORT).show();
                initAd();
            }
        }else {
            // With ads disabled a locked item cannot be unlocked here; only the hint is shown.
            Toast.makeText(mContext,R.string.ad_load_tip,Toast.LENGTH_SHORT).show();
        }
    }

    private void setFullScreenContentCallback(){
        rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                // A failed show drops the ad without requesting another; the next watchAd starts
                // the load.
                rewardedAd=null;
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                // The used ad is discarded and, if ads are still enabled, a new one is requested
                // for the next unlock.
                rewardedAd=null;
                initAdReq();
            }

            @Override
            public void onAdClicked() {
                // Reload the window start from preferences before checking, because
                // startNewClickWindow may have zeroed it on an earlier click.
                clickWindowStart=getClickWindowStart();
                clickCheck();
            }

        });
    }

    private void showRewardedAd(final int position){
        // earnedReward runs only from this listener, so closing the ad before the reward is earned
        // leaves the item locked.
        rewardedAd.show(getActivity(), new OnUserEarnedRewardListener() {
            @Override
            public void onUserEarnedReward(RewardItem rewardItem) {
                earnedReward(position);
            }
        });
    }

    private void earnedReward(final int position){
        // Any non-empty value unlocks: the row's VIP badge hides on the next bind and onItemClick
        // stops opening the dialog for it.
        mList.set(position,"SUCCESS");
        myAdapter.notifyDataSetChanged();

        // Saving the whole list makes the unlock last across restarts, since initView restores the
        // list from this key.
        appPreferences.put("app.extra.int.item",FastJsonUtils.objectToJson(mList));
    }

    /**
    *@功能: 翻译
     *此处处理点击事件
    */
    MultiItemTypeAdapter.OnItemClickListener mOnItemClickListener = new MultiItemTypeAdapter.OnItemClickListener(){
        @Override
        public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, final int position) {
            // Returning false leaves long presses unconsumed.
            return false;
        }

        @Override
        public void onItemClick(View view, RecyclerView.ViewHolder holder, final int position) {

            // Example: position 2 always plays, while position 3 with an empty entry opens the
            // unlock dialog instead.
            if(position>2){//设置是否免费
                if(!TextUtils.isEmpty(mList.get(position))){
                    //震动的使用
                    vibrate();
                    //音频播放的实现
                    playSound(position);
                    //摆动与抖动动画
                    animateIcon(view);
                    animateText(view);
                }else {
                    showUnlockDialog(position);
                }
            }else {
                //震动的使用
                vibrate();
                //音频播放的实现
                playSound(position);
                //摆动与抖动动画
                animateIcon(view);
                animateText(view);
            }

        }
    };

    /**
    *@功能: 列表的展示
    */
    class MyAdapter extends CommonAdapter<String>
    {
        public MyAdapter(Context context, List<String> list)
        {
            super(context, R.layout.recyclerview_item_translate, list);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            ViewHolder holder = super.onCreateViewHolder(parent, viewType);
            //如果需要支持autosize
            AutoUtils.autoSize(holder.getConvertView() );

            return holder;
        }

        @Override
        protected void convert(ViewHolder holder, String o, int position) {
            // The label is taken from MyAppApiConfig.DATA_STRINGS by position, so that array needs
            // at least as many entries as the list has rows.
            holder.setText(R.id.id_item_list_msg, MyAppApiConfig.DATA_STRINGS[position]);
            // Keep this in step with onItemClick: the VIP badge shows exactly on the items that
            // onItemClick sends to showUnlockDialog.
            if(position>2){//设置是否免费
                if(!TextUtils.isEmpty(o)){
                    holder.setVisible(R.id.id_item_list_vip,false);
                }else {
                    holder.setVisible(R.id.id_item_list_vip,true);
                }
            }else {
                holder.setVisible(R.id.id_item_list_vip,false);
            }
        }
    }

        /**
        *@功能: 播放指定的音频
         *
         * 想播放的文件放在Raw目录下
        */
        private void playSound(final int position){
            try {
                // Position maps to a 1-based raw resource name, so position 0 looks up
                // dog_sounds_1 and position 23 looks up dog_sounds_24; a missing name yields id 0,
                // and playFromRawFile catches and logs the failure to open it.
                int audioResId = getResources().getIdentifier
                        ("dog_sounds_" + (position+1), "raw", mContext.getPackageName());
                playFromRawFile(audioResId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    /**
    *@功能: 震动效果的实现
    */
    private void vibrate() {
        Vibrator vibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
        // 震动时间
        int milliseconds = 66;
        vibrator.vibrate(milliseconds);
    }

    /**
    *@功能: 弹窗提示观看广告解锁
    */
    public void showUnlockDialog(final int position){
        // Only the positive button leads on to watchAd; the negative callback is empty.
        new MaterialDialog.Builder(mContext)
                .content(R.string.dialog_content)
                .positiveText(R.string.dialog_positive)
                .negativeText(R.string.dialog_negative)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                       watchAd(position);
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                    }
                })
                .show();
    }

    /**
    *@功能: 语音图标的摆动动画
    */
    private void animateIcon(View view){
        // One Render instance serves both animations, set and started one after the other on the
        // tapped row's icon and then its text.
        renderer.setAnimation(Attention.Swing(view.findViewById(R.id.id_item_list_voice)));
        renderer.start();
    }

    /**
    *@功能: 文字的抖动动画
    */
    private void animateText(View view){
        renderer.setAnimation(Attention.Shake(view.findViewById(R.id.id_item_list_msg)));
        renderer.start();
    }

    /**
    *@功能: 播放资源文件夹下的音频文件
    */
    private void playFromRawFile(int resourceId) {
        MediaPlayer mediaPlayer = null;
        try {
            AssetFileDescriptor afd = getResources().openRawResourceFd(resourceId);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
            // prepare is synchronous, so the clip is loaded on the calling thread before start.
            mediaPlayer.prepare();
            mediaPlayer.start();

            // Each tap creates its own player and releases it when its clip finishes, so quick
            // repeated taps play overlapping clips.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                }
            });
        } catch (Exception e) {
            // On failure the partly set-up player is released here, because its completion
            // listener will never run.
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
            Log.e("TAG", "playAudioFile: ", e);
        }
    }

    /**
     * Working copies of "app.extra.ad.click" and "app.extra.ad.long"; the stored values are what
     * carry over between runs.
     */
    private int clicks=0;
    private long clickWindowStart=0;

    private long getClickWindowStart(){
        // A stored 0 means no window is open, so the first click after a reset opens one that
        // starts now and saves it.
        long clickWindowStart=appPreferences.getLong("app.extra.ad.long",0);
        if(clickWindowStart==0){
            clickWindowStart= System.currentTimeMillis();
            appPreferences.put("app.extra.ad.long",clickWindowStart);
        }
        return clickWindowStart;
    }

    private void clickCheck(){
        // Once the window has passed, the click starts a new window instead: it is counted as 1
        // and the saved start goes back to 0.
        if(appPreferences.getBoolean("app.extra.ad.show",true)){
            //点击的总时间是否在范围内
            Calendar calendar=Calendar.getInstance();
            // AD_CLICK_WINDOW is 28 hours. The window is measured from the first recorded ad click,
            // not from the current one.
            if((calendar.getTimeInMillis()-clickWindowStart)<MyAppApiConfig.AD_CLICK_WINDOW){
                // The count is read from preferences rather than the field, so clicks from earlier
                // runs still count toward the limit.
                clicks=appPreferences.getInt("app.extra.ad.click",0);
                // Example with a limit of 3: stored counts of 0, 1 and 2 are each incremented, and
                // the fourth click in the window finds 3 and turns ads off.
                if(clicks<MyAppApiConfig.AD_CLICK_LIMIT){
                    clicks++;
                    appPreferences.put("app.extra.ad.click",clicks);
                }else {
                    //点击过多
                    disableAds();
                }
            }else {
                //其他情况
                startNewClickWindow();
            }
        }else {
            //点击过多
            disableAds();
        }
    }

    /**
    *@功能: 点击过多
    */
    private void disableAds(){
        // Stops future loads and shows; an ad already held in rewardedAd is not cleared here.
        appPreferences.put("app.extra.ad.show",false);
    }

    /**
    *@功能: 其他情况
    */
    private void startNewClickWindow(){
        //重置
        clickWindowStart=0L;
        // The click that found the window expired counts as the first click of the new one.
        clicks=1;
        // Storing 0 instead of the current time defers the new window's start to the next click,
        // through getClickWindowStart.
        appPreferences.put("app.extra.ad.long",0L);
        appPreferences.put("app.extra.ad.click",clicks);
    }

}
