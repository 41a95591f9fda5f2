/*
 * Drives an external media player by sending it broadcast commands, and lets callers listen for
 * its play-state broadcasts. Every command is an intent whose action is the player's package name
 * plus ".METHOD". An extra keyed by that prefix plus ".METHOD_NAME" names the operation, further
 * prefixed extras carry parameters, and RESULT_ENTRY_POINT tells the player where to send its
 * reply. The prefix is looked up fresh from the application's player launch intent on each call,
 * so a change of that intent takes effect at the next command.
 */
package com.gt.fidelio.service;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;

import com.gt.fidelio.FidelioApplication;
import com.gt.fidelio.util.Log;
import com.philips.fidelio.R;

public class SongbirdService {
	
	/**
	 * Play-state actions that registerSongBirdReceiver listens for.
	 */
	public static final String BROADCAST_MEDIAPLAYER_PLAYSTATE = "com.songbirdnest.mediaplayer.playstatechanged";
	public static final String BROADCAST_PHILIPSPLAYER_PLAYSTATE = "com.songbirdnest.philipsplayer.playstatechanged";
	
	public static final String EXTRA_PLAYING = "playing";
	
	/**
	 * Prefix of the menu item IDs this app registers, for example my_namespace + ".menu.clock".
	 */
	private static final String my_namespace = "com.philips.fidelio";
	private FidelioApplication application = null;
	public SongbirdService(FidelioApplication application){
		this.application = application;
	}
	/**
	 * Returns the package name of the component in the application's player launch intent, or null
	 * when there is no such intent; the intent must name a component, since getComponent is used
	 * without a check.
	 */
	private String getRootNameSpace(){
		String root_namespace = null;
		Intent songbirdIntent = application.getSongBirdIntent();
		if(songbirdIntent!=null){
			ComponentName cn = songbirdIntent.getComponent();
			root_namespace = cn.getPackageName();
		}
		Log.i("SongbirdService", " getRootNameSpace >>>  "+root_namespace);
		return root_namespace;
	}
	public void addMenuItem(){
		String root_namespace = getRootNameSpace();
		// Each icon is decoded from its raw drawable resource stream into a bitmap, which goes
		// into the intent as a Parcelable extra.
		BitmapDrawable settingIcon = new BitmapDrawable(application.getResources(), 
				application.getResources().openRawResource(R.drawable.songbird_menu_soundsetting));
		
		BitmapDrawable clockIcon = new BitmapDrawable(application.getResources(), 
				application.getResources().openRawResource(R.drawable.songbird_menu_clock));
		
		BitmapDrawable radioIcon = new BitmapDrawable(application.getResources(), 
				application.getResources().openRawResource(R.drawable.songbird_menu_radio));
		
		// One ADD_ITEM command per menu entry, sent in the order setting, clock, radio. Each gives
		// an item ID, a label, the icon, action type "activity" and the fully qualified class of
		// the activity to open.
		Intent settingI = new Intent(root_namespace+".METHOD");
		settingI.putExtra(root_namespace+".METHOD_NAME", root_namespace+".METHOD.MENU.ADD_ITEM"); 
		settingI.putExtra(root_namespace+".PARAMS.MENU.ITEM_ID", my_namespace+".menu.setting"); 
		settingI.putExtra(root_namespace+".PARAMS.MENU.ITEM_TEXT", "Setting"); 
		settingI.putExtra(root_namespace+".PARAMS.MENU.ITEM_ICON", settingIcon.getBitmap()); 
		settingI.putExtra(root_namespace+".PARAMS.MENU.ITEM_ACTION_TYPE", "activity"); 
		settingI.putExtra(root_namespace+".PARAMS.MENU.ITEM_ACTION", "com.gt.fidelio.activity.setting.SettingActivity"); 
		settingI.putExtra(root_namespace+".PARAMS.RESULT_ENTRY_POINT", "com.philips.fidelio.BROADCAST_API.METHOD.RESULT_ENTRY_POINT"); 
		// A null permission means any registered receiver of the action may get the broadcast.
		application.sendBroadcast(settingI, null);
		
		Intent clockI = new Intent(root_namespace+".METHOD");
		clockI.putExtra(root_namespace+".METHOD_NAME", root_namespace+".METHOD.MENU.ADD_ITEM"); 
		clockI.putExtra(root_namespace+".PARAMS.MENU.ITEM_ID", my_namespace+".menu.clock"); 
		clockI.putExtra(root_namespace+".PARAMS.MENU.ITEM_TEXT", "Clock"); 
		clockI.putExtra(root_namespace+".PARAMS.MENU.ITEM_ICON", clockIcon.getBitmap()); 
		clockI.putExtra(root_namespace+".PARAMS.MENU.ITEM_ACTION_TYPE", "activity"); 
		clockI.putExtra(root_namespace+".PARAMS.MENU.ITEM_ACTION", "com.gt.fidelio.activity.clock.ClockActivity"); 
		clockI.putExtra(root_namespace+".PARAMS.RESULT_ENTRY_POINT", "com.philips.fidelio.BROADCAST_API.METHOD.RESULT_ENTRY_POINT"); 
		application.sendBroadcast(clockI, null);
		
		Intent radioI = new Intent(root_namespace+".METHOD");
		radioI.putExtra(root_namespace+".METHOD_NAME", root_namespace+".METHOD.MENU.ADD_ITEM"); 
		radioI.putExtra(root_namespace+".PARAMS.MENU.ITEM_ID", my_namespace+".menu.radio"); 
		radioI.putExtra(root_namespace+".PARAMS.MENU.ITEM_TEXT", "Radio"); 
		radioI.putExtra(root_namespace+".PARAMS.MENU.ITEM_ICON", radioIcon.getBitmap()); 
		radioI.putExtra(root_namespace+".PARAMS.MENU.ITEM_ACTION_TYPE", "activity"); 
		radioI.putExtra(root_namespace+".PARAMS.MENU.ITEM_ACTION", "com.gt.fidelio.activity.radio.RadioActivity"); 
		radioI.putExtra(root_namespace+".PARAMS.RESULT_ENTRY_POINT", "com.philips.fidelio.BROADCAST_API.METHOD.RESULT_ENTRY_POINT"); 
		application.sendBroadcast(radioI, null);
		// Set full sensor orientation
		Log.i("SongbirdService", " getRootNameSpace >>>  "+root_namespace);
		// A separate command, sent after the three menu items, that sets full sensor orientation
		// with the UI.ENABLED flag true.
		Intent sensorI = new Intent(root_namespace+".METHOD"); 
		sensorI.putExtra(root_namespace+".METHOD_NAME", root_namespace+".METHOD.UI.SET_FULL_SENSOR_ORIENTATION"); 
		sensorI.putExtra(root_namespace+".PARAMS.RESULT_ENTRY_POINT", "com.philips.fidelio.BROADCAST_API.METHOD.RESULT_ENTRY_POINT"); 
		sensorI.putExtra(root_namespace+".PARAMS.UI.ENABLED", true); 
		application.sendBroadcast(sensorI, null);
		Log.i("SongbirdService", " send METHOD.UI.SET_FULL_SENSOR_ORIENTATION broadcast >>>  ");
	}
	/**
	 * Sends the REMOVE_ALL_ITEMS command; unlike addMenuItem, it carries no item IDs, only the
	 * result entry point.
	 */
	public void removeAllMenuItems(){
		String root_namespace = getRootNameSpace();
		Intent i = new Intent(root_namespace+".METHOD");
		i.putExtra(root_namespace+".METHOD_NAME", root_namespace+".METHOD.MENU.REMOVE_ALL_ITEMS");
		i.putExtra(root_namespace+".PARAMS.RESULT_ENTRY_POINT", "com.philips.fidelio.BROADCAST_API.METHOD.RESULT_ENTRY_POINT");
		application.sendBroadcast(i, null);
	}
	
	public void play(){
		String root_namespace = getRootNameSpace();
		Intent i = new Intent(root_namespace+".METHOD");
		i.putExtra(root_namespace+".METHOD_NAME", root_namespace+".METHOD.PLAY");
		// The only playback command here with a parameter besides the result entry point.
		i.putExtra(root_namespace+".PARAMS.PLAY_SHOULD_RESUME",true);
		i.putExtra(root_namespace+".PARAMS.RESULT_ENTRY_POINT", "com.philips.fidelio.BROADCAST_API.METHOD.RESULT_ENTRY_POINT");
		application.sendBroadcast(i, null);
	}
	
	public void pause(){
		Log.i("songbirdservice", " pause >>>>>  METHOD.PAUSE ");
		String root_namespace = getRootNameSpace();
		Intent i = new Intent(root_namespace+".METHOD");
		i.putExtra(root_namespace+".METHOD_NAME", root_namespace+".METHOD.PAUSE");
		i.putExtra(root_namespace+".PARAMS.RESULT_ENTRY_POINT", "com.philips.fidelio.BROADCAST_API.METHOD.RESULT_ENTRY_POINT");
		application.sendBroadcast(i, null);
	}
	
	/**
	 * next and previous differ only in the METHOD_NAME suffix, NEXT or PREVIOUS; next also logs
	 * the intent it sends.
	 */
	public void next(){
		Log.i("songbirdservice", " next >>>>>  METHOD.NEXT ");
		String root_namespace = getRootNameSpace();
		Intent i = new Intent(root_namespace+".METHOD");
		i.putExtra(root_namespace+".METHOD_NAME", root_namespace+".METHOD.NEXT");
		i.putExtra(root_namespace+".PARAMS.RESULT_ENTRY_POINT", "com.philips.fidelio.BROADCAST_API.METHOD.RESULT_ENTRY_POINT");
		Log.i("songbirdservice", " next >>>>>  METHOD.NEXT  i >>> "+i);
		application.sendBroadcast(i, null);
	}
	public void previous(){
		String root_namespace = getRootNameSpace();
		Intent i = new Intent(root_namespace+".METHOD");
		i.putExtra(root_namespace+".METHOD_NAME", root_namespace+".METHOD.PREVIOUS");
		i.putExtra(root_namespace+".PARAMS.RESULT_ENTRY_POINT", "com.philips.fidelio.BROADCAST_API.METHOD.RESULT_ENTRY_POINT");
		application.sendBroadcast(i, null);
	}
	
	/**
	 * The one receiver gets both play-state actions and stays registered on the application
	 * context until unRegisterSongBirdReceiver is called with the same instance.
	 */
	public void registerSongBirdReceiver(BroadcastReceiver receiver){
		IntentFilter filter = new IntentFilter();
		filter.addAction(BROADCAST_MEDIAPLAYER_PLAYSTATE);
		filter.addAction(BROADCAST_PHILIPSPLAYER_PLAYSTATE);
		application.registerReceiver(receiver, filter); 
	}
	
	public void unRegisterSongBirdReceiver(BroadcastReceiver receiver){
		// Must be given the instance passed to registerSongBirdReceiver; an unregistered receiver
		// makes unregisterReceiver throw IllegalArgumentException.
		application.unregisterReceiver(receiver);
	}
	
}
