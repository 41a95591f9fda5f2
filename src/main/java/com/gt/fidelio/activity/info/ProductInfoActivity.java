/*
 * Fills the info page with the app's name and the installed package's versionName, read from the
 * package manager.
 */
package com.gt.fidelio.activity.info;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.gt.fidelio.activity.FidelioActivity;
import com.philips.fidelio.R;

/**
 * The app's name and version.
 */
public class ProductInfoActivity extends FidelioActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_product_info);
		((TextView) findViewById(R.id.info_name)).setText(R.string.app_name);
		try {
			// The lookup is for this app's own package. If it still fails, the version line keeps
			// whatever text the layout gives it.
			String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
			((TextView) findViewById(R.id.info_version)).setText(getString(R.string.info_version, version));
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}
}
