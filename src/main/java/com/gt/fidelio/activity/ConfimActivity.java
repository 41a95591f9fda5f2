/*
 * On launch, shows a Yes/Cancel dialog over the device selection layout. Yes asks the Bluetooth
 * service to open Bluetooth, and both buttons cancel the dialog and end the activity. Nothing is
 * saved to preferences.
 */
package com.gt.fidelio.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.gt.fidelio.item.TwoButtonDialog;
import com.gt.fidelio.service.BluetoothService;
import com.philips.fidelio.R;

public class ConfimActivity extends FidelioActivity {

	private BluetoothService bluetoothService;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content; a request made
        // after that throws an AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.page_selecte_device);

		// Fetched once here and kept in a field, so the Yes handler can use it later.
		bluetoothService = getFidelioApplication().getBluetoothService();

		final TwoButtonDialog dialog = new TwoButtonDialog(ConfimActivity.this);
		dialog.setTitleIcon(R.drawable.icon);
		dialog.setTitle(getString(R.string.connect_config_title));
		dialog.setMessage(getString(R.string.connect_config_message));
		dialog.setRotate(false);

		dialog.setPositiveButton(getString(R.string.yes), new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				bluetoothService.openBluetooth(false);
				// The dialog is cancelled before finish, so it is closed before its host activity
				// goes away.
				dialog.cancel();
				ConfimActivity.this.finish();
			}
		});
		dialog.setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.cancel();
				ConfimActivity.this.finish();
			}
		});
		dialog.show();
		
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
