/*
 * Dialog-style screen that asks whether to turn on Bluetooth, with a "do not ask again" checkbox.
 * Yes saves the choice with open set to true, asks the Bluetooth service to open Bluetooth, and
 * closes the screen. No first shows a second confirmation. There, Back only dismisses the dialog
 * and leaves this screen up, while Continue saves the choice with open set to false and closes the
 * screen. Both save paths go through saveDoNotAsk, which writes the checkbox state and the yes/no
 * answer to the application's stored Bluetooth info.
 */
package com.gt.fidelio.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import com.gt.fidelio.bean.BluetoothConfimInfo;
import com.gt.fidelio.item.TwoButtonDialog;
import com.philips.fidelio.R;

public class BluetoothConfimActivity extends FidelioActivity {

	private Button noButton;
	private Button yesButton;

	private CheckBox checkBox;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Called before setContentView, so the dialog theme is in place when the layout is
		// inflated.
		setTheme(android.R.style.Theme_Dialog);
		setContentView(R.layout.page_bluetooth_confim);
		
		noButton = (Button) findViewById(R.id.no_button);
		yesButton = (Button) findViewById(R.id.yes_button);
		

		checkBox = (CheckBox) findViewById(R.id.do_not_ask_checkbox);
		// Starts unchecked on every creation, so unless the user ticks it, the saved setting asks
		// again next time.
		checkBox.setChecked(false);

		noButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				final TwoButtonDialog exitConfirmDialog = new TwoButtonDialog(
						BluetoothConfimActivity.this);
				exitConfirmDialog.setTitleIcon(R.drawable.icon);
				exitConfirmDialog.setTitle(getString(R.string.app_name));

				exitConfirmDialog.setMessage(getResources().getString(
						R.string.bluetooth_confirm2));
				exitConfirmDialog.setRotate(isRotate);

				// The positive button is labelled Back and only closes the dialog. Only the
				// negative button, Continue, saves the answer and ends the activity.
				exitConfirmDialog.setPositiveButton(getResources().getString(
						R.string.back), new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						exitConfirmDialog.dismiss();

					}
				});

				exitConfirmDialog.setNegativeButton(getResources().getString(
						R.string.continue_str), new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						exitConfirmDialog.dismiss();
						saveDoNotAsk(false);
						finish();
					}
				});

				exitConfirmDialog.show();
			}
		});

		yesButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				saveDoNotAsk(true);
				getFidelioApplication().getBluetoothService().openBluetooth(false);
				finish();
			}
		});

	}
	
	/**
	 * Fetches the application's info object, changes it, and passes it to saveBluetoothConfimInfo.
	 * A ticked checkbox turns off ask-every-time, and an unticked one turns it on. The open
	 * argument records which button led here: true from Yes, false from Continue.
	 */
	private void saveDoNotAsk(boolean open) {
		boolean isChecked = checkBox.isChecked();
		
		BluetoothConfimInfo info = getFidelioApplication().getBluetoothConfimInfo();
		if (isChecked) {
			info.setAskEveryTime(false);
		} else {
			info.setAskEveryTime(true);
		}
		info.setOpenBluetooth(open);
		
		getFidelioApplication().saveBluetoothConfimInfo(info);
	}

	/**
	 * The four overrides all return false; what each flag changes is decided in FidelioActivity.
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

	@Override
	protected boolean needNotification() {
		return false;
	}

}
