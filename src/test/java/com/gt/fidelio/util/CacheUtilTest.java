/*
 * Checks that CacheUtil, built over a temporary folder, returns the firmware upgrade file path
 * under Fwupgrade, and that calling the getter creates that folder with a .nomedia file in it.
 */
package com.gt.fidelio.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CacheUtilTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void aGetterGivesThePathAndMakesItsFolderWithTheNomediaMarker() {
		// Nothing creates this folder beforehand, so the marker found afterwards can only come
		// from the getter.
		String dirPath = folder.getRoot().getPath() + "/cache";
		assertEquals(dirPath + "/Fwupgrade/AS006.upd", new CacheUtil(dirPath).getVersionUpgradeFileCachePath());
		assertTrue(new File(dirPath + "/Fwupgrade/.nomedia").isFile());
	}
}
