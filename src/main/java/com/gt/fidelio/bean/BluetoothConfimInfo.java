package com.gt.fidelio.bean;

/**
 * Whether to ask before turning Bluetooth on, and the answer last given.
 */
public class BluetoothConfimInfo {
	private boolean askEveryTime;
	private boolean openBluetooth;

	public boolean isAskEveryTime() {
		return askEveryTime;
	}

	public void setAskEveryTime(boolean askEveryTime) {
		this.askEveryTime = askEveryTime;
	}

	public boolean isOpenBluetooth() {
		return openBluetooth;
	}

	public void setOpenBluetooth(boolean openBluetooth) {
		this.openBluetooth = openBluetooth;
	}
}
