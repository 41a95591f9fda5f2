/*
 * Shows the splash layout and deletes a fixed folder and two log files under /sdcard. After 2000
 * ms, handler opens the page named by the PREFERENCES_LAST_EXIT_ACTIVITY entry in the app
 * preferences, then finishes the splash. Each target page is started with a fade transition.
 */
package com.gt.fidelio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.gt.common.util.FileUtil;
import com.gt.common.util.SharedPreferences;
import com.gt.fidelio.Constant;
import com.gt.fidelio.activity.clock.ClockActivity;
import com.gt.fidelio.activity.radio.RadioActivity;
import com.gt.fidelio.activity.setting.SettingActivity;
import com.gt.fidelio.util.Log;
import com.philips.fidelio.R;

import java.io.File;

/**
 * 
 * 启动画面类
 */
public class SplashActivity extends FidelioActivity {
    private static final String tag = "SplashActivity";
    /**
     * 跳到下一个画面
     */
    private static final int MSG_TO_NEXT_PAGE = 1;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case MSG_TO_NEXT_PAGE:
                SharedPreferences share = new SharedPreferences(SplashActivity.this, Constant.APP_PREFERENCES);
                // A missing value defaults to clock. Any value other than clock, radio or setting
                // opens no page, but the splash still finishes.
                String lastExitActiivty = share.getString(Constant.PREFERENCES_LAST_EXIT_ACTIVITY, "clock");
                Log.i(tag, "lastExitActiivty >> " + lastExitActiivty);
                if(lastExitActiivty.equals("clock")) {
                	startActivity(new Intent(SplashActivity.this, ClockActivity.class));
                	overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
                else if(lastExitActiivty.equals("radio")) {
                	startActivity(new Intent(SplashActivity.this, RadioActivity.class));
                	overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
                else if(lastExitActiivty.equals("setting")) {
                	startActivity(new Intent(SplashActivity.this, SettingActivity.class));
                	overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
                
                // 结束当前画面
                SplashActivity.this.finish();
                break;
            default:
                break;
            }
        }
    };
    
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 显示启动画面
        setContentView(R.layout.page_splash);
        
        // These paths are deleted on every launch, before the timer starts.
        File file = new File("/sdcard/Fidelio");
        FileUtil.deleteFile(file);
        file = new File("/sdcard/Fidelio_temperature.log.txt");
        FileUtil.deleteFile(file);
        file = new File("/sdcard/Fidelio_alarm.log.txt");
        FileUtil.deleteFile(file);

        // This is the only message sent to handler; any other what is ignored in handleMessage.
        handler.sendEmptyMessageDelayed(MSG_TO_NEXT_PAGE, 2000);
    }

	@Override
	protected void onDestroy() {
		// A splash left before its 2000 ms opens no page.
		handler.removeMessages(MSG_TO_NEXT_PAGE);
		super.onDestroy();
	}

	@Override
	protected boolean doFirstInfo() {
		return false;
	}

	@Override
	protected boolean isShowMenu() {
		return false;
	}
}
