/*
 * Prepares the app process: MultiDex is installed as soon as a base context is attached, then
 * onCreate starts the ad SDK and registers this object with the process lifecycle to hear
 * foreground changes.
 */
package dog.translate.toolspro.common;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.multidex.MultiDex;

import com.google.android.gms.ads.MobileAds;

public class MyApplication extends Application implements LifecycleObserver {

    @Override
    protected void attachBaseContext(Context base) {
        // The base context must be attached before MultiDex.install, which reads it.
        super.attachBaseContext(base);
        //解决对Android版本的兼容性
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initApplication();

    }


/*
应用初始化入口初始化App
 */
private void initApplication(){
    //初始化广告 SDK
    MobileAds.initialize(this);

    //监听应用前后台切换
    ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
}

    /**
     * Called through MyApplication_LifecycleAdapter when the app comes to the foreground.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onMoveToForeground() {
        // The process lifecycle sends ON_START when the app's first activity starts, including on
        // each return from the background.
        Log.d("TAG", "onMoveToForeground");
    }

}
