/*
 * Asks whether to open the clock page and stores the answer together with the do-not-ask box. No
 * closes the app UI and records lauchAfterConnected as false. Yes records true and opens
 * ClockActivity as a launcher entry in a new task. Either way, the page then finishes.
 */
package com.gt.fidelio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import com.gt.fidelio.activity.clock.ClockActivity;
import com.gt.fidelio.bean.LauchConfimInfo;
import com.philips.fidelio.R;

public class LauchConfimActivity extends FidelioActivity {
	private CheckBox checkBox;
	private Button noButton;
	private Button yesButton;
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setTheme(android.R.style.Theme_Dialog);
		setContentView(R.layout.page_lauch_confim);
		noButton = (Button) this.findViewById(R.id.no_button);
		yesButton = (Button) this.findViewById(R.id.yes_button);
		checkBox = (CheckBox) this.findViewById(R.id.do_not_ask_checkbox);
		// The box starts unchecked on every opening; the stored choice is not shown back.
		checkBox.setChecked(false);
		noButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				getFidelioApplication().closeAppUi(LauchConfimActivity.this);
				saveDoNotAsk(false);
				LauchConfimActivity.this.finish();
			}
		});
		yesButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				saveDoNotAsk(true);
				
				Intent intent = new Intent(Intent.ACTION_MAIN);
		        intent.addCategory(Intent.CATEGORY_LAUNCHER);
		        intent.setClass(LauchConfimActivity.this, ClockActivity.class);
		        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		        startActivity(intent);
		        LauchConfimActivity.this.finish();
			}
		});
	}
    
	/**
	 * A checked box turns askEveryTime off and an unchecked one keeps it on. isAutoLauch is stored
	 * as given, then the whole info object is saved through the application.
	 */
	private void saveDoNotAsk(boolean isAutoLauch) {
		boolean isChecked = checkBox.isChecked();
		LauchConfimInfo lauchConfimInfo = getFidelioApplication().getLauchConfimInfo();
		if(isChecked)
    		lauchConfimInfo.setAskEveryTime(false);
    	else
    		lauchConfimInfo.setAskEveryTime(true);
		lauchConfimInfo.setLauchAfterConnected(isAutoLauch);
    	getFidelioApplication().saveLauchConfimInfo(lauchConfimInfo);
	}
    @Override
    protected boolean doFirstInfo() {
    	return false;
    }

	@Override
	protected boolean isShowMenu() {
		return false;
	}


	@Override
	protected boolean isNormalUI() {
		return false;
	}
}
