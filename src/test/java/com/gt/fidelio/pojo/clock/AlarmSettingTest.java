/*
 * Pins AlarmSetting's repeat days as a seven-bit mask built from a seven-entry boolean array,
 * index 0 (Monday) at bit 6 down to index 6 at bit 0.
 */
package com.gt.fidelio.pojo.clock;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class AlarmSettingTest {

	@Test
	public void repeatDaysAreASevenBitMaskWithMondayHighest() {
		AlarmSetting alarm = new AlarmSetting();
		// Monday gives 64 and the last day gives 1, so the mask is 65.
		boolean[] mondayAndSunday = { true, false, false, false, false, false, true };
		alarm.setRepeat(mondayAndSunday);
		assertEquals(65, alarm.getRepeat());
		assertArrayEquals(mondayAndSunday, alarm.getRepeatArray());

		// The mask 2 is bit 1, which is index 5 in the array; 0 sets no day.
		alarm.setRepeat(2);
		assertArrayEquals(new boolean[] { false, false, false, false, false, true, false }, alarm.getRepeatArray());
		alarm.setRepeat(0);
		assertArrayEquals(new boolean[7], alarm.getRepeatArray());
	}

	/**
	 * An array of any length other than seven is refused.
	 */
	@Test(expected = IllegalArgumentException.class)
	public void repeatTakesSevenDaysOnly() {
		new AlarmSetting().setRepeat(new boolean[6]);
	}
}
