/*
 * Turns the screen on, or lets it go off, in response to a broadcast. An intent with EXTR_UNLOCK
 * set to true acquires a full wake lock that wakes the device, and any other intent releases that
 * lock. onReceive stores the context first because unlockScreen needs it to reach the power and
 * keyguard services. The lock is static, so a release in one receiver instance affects the lock
 * acquired by another.
 */
package com.gt.fidelio.receiver;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.util.Log;

public class ScreenBroadCastReceiver extends BroadcastReceiver {
	private Context mContext;
    /**
     * One wake lock for every instance: the system makes a new receiver for each broadcast.
     */
    private static PowerManager.WakeLock mWakelock;
    private KeyguardManager	km;
    private	  KeyguardManager.KeyguardLock	mKeyguardLock;
    public static final String EXTR_UNLOCK="EXTR_UNLOCK";
    @Override
    public void onReceive(Context context, Intent intent) {
    	mContext=context;
    	//默认不解锁
    	boolean inforUnlock=intent.getBooleanExtra(EXTR_UNLOCK, false);
    	if(inforUnlock){
    		//点亮屏幕
   		 	unlockScreen();
		}
    	else{
    		//释放唤醒锁，屏幕会自动熄灭
    		lockScreen();
		}
    	Log.i("通知", "收到了广播");
    }
    
    public void unlockScreen() {
    	 PowerManager pm = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
         // Created once and reused, so a later broadcast releases the same lock an earlier one
         // acquired.
         if(mWakelock == null){
             mWakelock=
        		 pm.newWakeLock(
        				 PowerManager.FULL_WAKE_LOCK|
        				 PowerManager.ACQUIRE_CAUSES_WAKEUP|
        				 PowerManager.ON_AFTER_RELEASE, "SimpleTimer");
         }
         // Wake locks count acquisitions by default, so acquiring only when the lock is not held
         // keeps a single release enough to let the screen sleep.
         if(!mWakelock.isHeld()){
            	mWakelock.acquire();
            }
            km = (KeyguardManager) mContext.getSystemService(Context.KEYGUARD_SERVICE);
            mKeyguardLock = km.newKeyguardLock("SimpleTimer");
    }

    public void lockScreen() {
    	// Nothing to release if unlockScreen has not run yet.
    	if(mWakelock != null && mWakelock.isHeld()){
    		mWakelock.release();
    	}
    }

}
