/*
 * Asks how the dock connection should be used, through two radio buttons that act as soon as they
 * are clicked. Charging only asks the application to close the app UI for this activity, and
 * connect asks the Bluetooth service to open Bluetooth. Either way the activity finishes, and
 * nothing is saved.
 */
package com.gt.fidelio.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;

import com.philips.fidelio.R;

public class ConnectConfimActivity extends FidelioActivity {

	private RadioButton chargingOnly;
	private RadioButton connectToDock;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_connect_confim);
		
		chargingOnly = (RadioButton) findViewById(R.id.charging_only);
		connectToDock = (RadioButton) findViewById(R.id.connect_to_philips_fidelio);
		
		chargingOnly.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// This activity is passed to closeAppUi before finish is called on it.
				getFidelioApplication().closeAppUi(ConnectConfimActivity.this);
				finish();
				
			}
		});
		
		
		connectToDock.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				getFidelioApplication().getBluetoothService().openBluetooth(false);
				finish();
			}
		});
		
	}

	/**
	 * All three overrides return false; the base class decides what they control.
	 */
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
