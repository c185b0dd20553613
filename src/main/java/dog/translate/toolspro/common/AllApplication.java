package dog.translate.toolspro.common;

import android.app.Application;

import androidx.multidex.MultiDex;

import com.google.android.gms.ads.MobileAds;

public class AllApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Initialization runs after super.onCreate(), once per app process at startup.
        initApplication();

    }


/*
应用初始化入口初始化App
 */
private void initApplication(){
    //解决对Android版本的兼容性
    MultiDex.install(this);

    //初始化广告 SDK
    MobileAds.initialize(this);
}

}
