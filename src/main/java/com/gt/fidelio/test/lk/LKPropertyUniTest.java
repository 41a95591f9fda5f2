/*
 * Runs a series of set-then-read round trips against a device through CmdService, one public
 * method per property, each returning a TestResult with a pass flag and a built-up message. Most
 * test methods follow the same path. They fill a Ret* bean with a test value, send it with
 * sendSyncCmdPacket and require a PhilipsDevAck. They then send the matching Get* request, require
 * a RetDevPropertyValue, check its index and payload length, parse it into a fresh Ret* bean and
 * compare fields. The only shared state is testFlagMod, read once from SharedPreferences in the
 * constructor, which chooses one of two fixed value sets for every test. The FM search and FM
 * auto-store tests instead leave their final outcome to the LKTestActivity once their request is
 * acknowledged.
 */
package com.gt.fidelio.test.lk;

import android.content.Context;
import android.content.SharedPreferences;

import com.gt.fidelio.bean.packets.PhilipsDevAck;
import com.gt.fidelio.bean.packets.RetDevPropertyValue;
import com.gt.fidelio.bean.packets.property.GetAcdc;
import com.gt.fidelio.bean.packets.property.GetAlmled;
import com.gt.fidelio.bean.packets.property.GetAlmvol;
import com.gt.fidelio.bean.packets.property.GetAppAlm;
import com.gt.fidelio.bean.packets.property.GetBass;
import com.gt.fidelio.bean.packets.property.GetBatt;
import com.gt.fidelio.bean.packets.property.GetChar;
import com.gt.fidelio.bean.packets.property.GetDateTime;
import com.gt.fidelio.bean.packets.property.GetDbb;
import com.gt.fidelio.bean.packets.property.GetDockalm1;
import com.gt.fidelio.bean.packets.property.GetDockalm2;
import com.gt.fidelio.bean.packets.property.GetDsc;
import com.gt.fidelio.bean.packets.property.GetEq1;
import com.gt.fidelio.bean.packets.property.GetEq2;
import com.gt.fidelio.bean.packets.property.GetEq3;
import com.gt.fidelio.bean.packets.property.GetEq4;
import com.gt.fidelio.bean.packets.property.GetEq5;
import com.gt.fidelio.bean.packets.property.GetFmauto;
import com.gt.fidelio.bean.packets.property.GetFmmnpg;
import com.gt.fidelio.bean.packets.property.GetFmpreset;
import com.gt.fidelio.bean.packets.property.GetFmtune;
import com.gt.fidelio.bean.packets.property.GetFull;
import com.gt.fidelio.bean.packets.property.GetRcAppSC;
import com.gt.fidelio.bean.packets.property.GetSRC;
import com.gt.fidelio.bean.packets.property.GetTreb;
import com.gt.fidelio.bean.packets.property.GetVol;
import com.gt.fidelio.bean.packets.property.RetAcdc;
import com.gt.fidelio.bean.packets.property.RetAlmled;
import com.gt.fidelio.bean.packets.property.RetAlmvol;
import com.gt.fidelio.bean.packets.property.RetAppAlm;
import com.gt.fidelio.bean.packets.property.RetBass;
import com.gt.fidelio.bean.packets.property.RetBatt;
import com.gt.fidelio.bean.packets.property.RetChar;
import com.gt.fidelio.bean.packets.property.RetDateTime;
import com.gt.fidelio.bean.packets.property.RetDbb;
import com.gt.fidelio.bean.packets.property.RetDockalm1;
import com.gt.fidelio.bean.packets.property.RetDockalm2;
import com.gt.fidelio.bean.packets.property.RetDsc;
import com.gt.fidelio.bean.packets.property.RetEq1;
import com.gt.fidelio.bean.packets.property.RetEq2;
import com.gt.fidelio.bean.packets.property.RetEq3;
import com.gt.fidelio.bean.packets.property.RetEq4;
import com.gt.fidelio.bean.packets.property.RetEq5;
import com.gt.fidelio.bean.packets.property.RetFmauto;
import com.gt.fidelio.bean.packets.property.RetFmmnpg;
import com.gt.fidelio.bean.packets.property.RetFmpreset;
import com.gt.fidelio.bean.packets.property.RetFmsrch;
import com.gt.fidelio.bean.packets.property.RetFmtune;
import com.gt.fidelio.bean.packets.property.RetFull;
import com.gt.fidelio.bean.packets.property.RetRcAppSC;
import com.gt.fidelio.bean.packets.property.RetSRC;
import com.gt.fidelio.bean.packets.property.RetTreb;
import com.gt.fidelio.bean.packets.property.RetVol;
import com.gt.fidelio.service.CmdService;

/**
 * Each test method creates its own beans and message string, so calls share nothing through this
 * object except testFlagMod, which stays fixed for the instance's lifetime.
 */
public class LKPropertyUniTest {
	/**
	 * Failure texts used in TestResult messages. In order they cover: no acknowledgement to the
	 * set request, no reply to the get request, wrong payload length, a reply index different from
	 * the request's, a read-back value different from the one sent, and an exception from
	 * parseRetBean.
	 */
	private static String MSG_ERR_NOSETDEVACK = "No set devAck";
	private static String MSG_ERR_NOGETRES = "No get result";
	private static String MSG_ERR_RESLENERR = "The result length not match";
	private static String MSG_ERR_RESINDEXERR = "The result index not match";
	private static String MSG_ERR_RESVALUEERR = "The result Value not match";
	private static String MSG_ERR_RESPARSEERR = "The result parse err";

	/**
	 * Every request goes through here. The result of sendSyncCmdPacket is cast to the reply class
	 * passed in, so if it returns an object of another type the cast throws ClassCastException,
	 * which the method's outer catch turns into a failure.
	 */
	private CmdService cmdService = null;
	/**
	 * Used for the SharedPreferences lookup in the constructor and, in the FM search and
	 * auto-store tests, to produce the final TestResult through reSetToWaitSetAppRetFmtune.
	 */
	private LKTestActivity lKTestActivity;
	/**
	 * Key under which the mode is stored in the private preferences file named LKPropertyUniTest.
	 */
	private static String TESTFLAGVALUE = "TESTFLAG";
	/**
	 * Mode 0 is also the default when nothing is stored yet, so a first run takes the second value
	 * of each testFlagMod ternary, for example volume 6.
	 */
	private static int TESTFLAG_VALUEMOD0 = 0;

	/**
	 * Mode 1 selects the first value of every testFlagMod ternary, for example volume 9 instead of
	 * 6.
	 */
	private static int TESTFLAG_VALUEMOD1 = 1;
	/**
	 * 0/1 ,判断当前使用哪一组测试数据，保存在preference中
	 */
	private int testFlagMod = 0;

	/**
	 * Reads the stored mode once. With needUpdateFlagMode true it writes the opposite mode back
	 * for the next construction, but it keeps the value just read in testFlagMod, so this instance
	 * and getTestFlagMod still use the old mode. Example: stored 0 and flag true means this
	 * instance runs mode 0 and the preferences now hold 1.
	 */
	public LKPropertyUniTest(CmdService cmdService, LKTestActivity lKTestActivity,
			boolean needUpdateFlagMode) {
		this.lKTestActivity = lKTestActivity;
		this.cmdService = cmdService;
		// The file name is fixed, so every instance reads and writes the same stored mode;
		// MODE_PRIVATE limits the file to this app.
		SharedPreferences settings = lKTestActivity.getSharedPreferences(
				"LKPropertyUniTest", Context.MODE_PRIVATE);
		// A missing key yields TESTFLAG_VALUEMOD0. Any stored value other than 1 also behaves as
		// mode 0 in the tests, because each ternary only checks for equality with
		// TESTFLAG_VALUEMOD1.
		testFlagMod = settings.getInt(TESTFLAGVALUE, TESTFLAG_VALUEMOD0);

		if (needUpdateFlagMode) {
			SharedPreferences.Editor editor = settings.edit();
			// Successive instances built with true alternate value sets. Every compared value
			// differs between the two sets, so each test writes a value different from the one the
			// previous such run wrote for the same property.
			editor.putInt(TESTFLAGVALUE, testFlagMod == TESTFLAG_VALUEMOD0 ? TESTFLAG_VALUEMOD1
					: TESTFLAG_VALUEMOD0);
			// commit finishes before the constructor returns, so an instance constructed right
			// after this one sees the flipped mode.
			editor.commit();
		}
	}

	/**
	 * Sets the volume, reads it back and passes only if all of these hold: the set was
	 * acknowledged, the reply carries GetVol's index and a one-byte payload that parses, and the
	 * parsed volume equals the value sent.
	 */
	public TestResult test_0_VOLUME() {
		boolean isSuccess = false;
		String message = "";
		// Mode 1 sends 9 and mode 0 sends 6; the same variable is the expected read-back.
		int testValue = testFlagMod == TESTFLAG_VALUEMOD1 ? 9 : 6;// 要设置的音量/读到的音量必须相等

		try {
			RetVol rv = new RetVol();
			rv.setVolValue(testValue);
			// The set request is built from the bean itself through toSetDevPropertyValueBean. A
			// null result ends the test with MSG_ERR_NOSETDEVACK before any read is attempted.
			PhilipsDevAck devack = (PhilipsDevAck) cmdService
					.sendSyncCmdPacket(rv.toSetDevPropertyValueBean(),
							PhilipsDevAck.class);
			if (devack == null) {
				message = MSG_ERR_NOSETDEVACK;
				return new TestResult(isSuccess, message);
			}

			// A fresh bean receives the parsed reply, so the comparison cannot pick up the value
			// rv was given before sending.
			RetVol retVol = new RetVol();
			GetVol getVol = new GetVol();
			// The read uses GetVol's request packet; getVol is kept so its index can be compared
			// with the reply's.
			RetDevPropertyValue rd = (RetDevPropertyValue) cmdService
					.sendSyncCmdPacket(getVol.genPacketGetDevPropertyValue(),
							RetDevPropertyValue.class);
			if (rd == null) {
				message = MSG_ERR_NOGETRES;
				return new TestResult(isSuccess, message);
			}

			// An index mismatch does not return early. The length check and the parse still run,
			// and the mismatch only makes the message non-blank, which skips the value comparison.
			if (rd.getIndex() != getVol.getIndex()) {
				message = MSG_ERR_RESINDEXERR;
			}
			// The null test short-circuits, so length is never read from a null array. Text
			// appended here starts with a newline; when nothing came before it, the trim below
			// discards that newline when testing for blank.
			if (rd.getValue() == null || rd.getValue().length != 1) {
				message += '\n' + MSG_ERR_RESLENERR;
			}

			try {
				// parseRetBean runs even after an index or length error. If it throws, its
				// exception text is appended, which is the string null when the exception carries
				// no message.
				retVol.parseRetBean(rd);
			} catch (Exception e) {
				message += '\n' + MSG_ERR_RESPARSEERR;
				message += '\n' + e.getMessage();
			}

			// A blank message after trim means the index, length and parse checks all passed, and
			// only then is the volume compared. A mismatch replaces the message rather than
			// appending to it.
			if (message == null || message.trim().equals("")) {
				if (retVol.getVolValue() == testValue) {
					isSuccess = true;
				} else {
					message = MSG_ERR_RESVALUEERR;
				}
			}

		} catch (Exception e) {
			// Catches anything thrown by the sends, casts, setters or getters; the exception text
			// is appended to whatever message had already been built.
			isSuccess = false;
			message += '\n' + e.getMessage();
		}

		// Reached on success and on every failure that did not return early; isSuccess is true
		// only when the final comparison matched.
		return new TestResult(isSuccess, message);
	}

	/**
	 * Same flow as the volume test, applied to treble, but the reply must carry a two-byte
	 * payload. Mode 1 writes 1 and mode 0 writes 2.
	 */
	public TestResult test_3_TREBLE() {
		boolean isSuccess = false;
		String message = "";
		int testValue = testFlagMod == TESTFLAG_VALUEMOD1 ? 1 : 2;// 要设置的值/读到的值必须相等

		try {
			RetTreb rv = new RetTreb();
			rv.setTreb(testValue);
			PhilipsDevAck devack = (PhilipsDevAck) cmdService
					.sendSyncCmdPacket(rv.toSetDevPropertyValueBean(),
							PhilipsDevAck.class);
			if (devack == null) {
				message = MSG_ERR_NOSETDEVACK;
				return new TestResult(isSuccess, message);
			}

			RetTreb retTreb = new RetTreb();
			GetTreb getTreb = new GetTreb();
			RetDevPropertyValue rd = (RetDevPropertyValue) cmdService
					.sendSyncCmdPacket(getTreb.genPacketGetDevPropertyValue(),
							RetDevPropertyValue.class);
			if (rd == null) {
				message = MSG_ERR_NOGETRES;
				return new TestResult(isSuccess, message);
			}

			if (rd.getIndex() != getTreb.getIndex()) {
				message = MSG_ERR_RESINDEXERR;
			}
			// Treble replies must be two bytes long, unlike the one-byte volume reply. A reply of
			// any other length makes the message non-blank, so the test fails even if parseRetBean
			// accepts it.
			if (rd.getValue() == null || rd.getValue().length != 2) {
				message += '\n' + MSG_ERR_RESLENERR;
			}

			try {
				retTreb.parseRetBean(rd);
			} catch (Exception e) {
				message += '\n' + MSG_ERR_RESPARSEERR;
				message += '\n' + e.getMessage();
			}

			if (message == null || message.trim().equals("")) {
				if (retTreb.getTreb() == testValue) {
					isSuccess = true;
				} else {
					message = MSG_ERR_RESVALUEERR;
				}
			}

		} catch (Exception e) {
			isSuccess = false;
			message += '\n' + e.getMessage();
		}

		return new TestResult(isSuccess, message);
	}

	/**
	 * Mirrors the treble test with RetBass and GetBass: a two-byte reply, with mode 1 writing 1
	 * and mode 0 writing 2.
	 */
	public TestResult test_4_BASS() {
		boolean isSuccess = false;
		String message = "";
		int testValue = testFlagMod == TESTFLAG_VALUEMOD1 ? 1 : 2;// 要设置的值/读到的值必须相等

		try {
			RetBass rv = new RetBass();
			rv.setBass(testValue);
			PhilipsDevAck devack = (PhilipsDevAck) cmdService
					.sendSyncCmdPacket(rv.toSetDevPropertyValueBean(),
							PhilipsDevAck.class);
			if (devack == null) {
				message = MSG_ERR_NOSETDEVACK;
				return new TestResult(isSuccess, message);
			}

			RetBass retBass = new RetBass();
			GetBass getBass = new GetBass();
			RetDevPropertyValue rd = (RetDevPropertyValue) cmdService
					.sendSyncCmdPacket(getBass.genPacketGetDevPropertyValue(),
							RetDevPropertyValue.class);
			if (rd == null) {
				message = MSG_ERR_NOGETRES;
				return new TestResult(isSuccess, message);
			}

			if (rd.getIndex() != getBass.getIndex()) {
				message = MSG_ERR_RESINDEXERR;
			}
			if (rd.getValue() == null || rd.getValue().length != 2) {
				message += '\n' + MSG_ERR_RESLENERR;
			}

			try {
				retBass.parseRetBean(rd);
			} catch (Exception e) {
				message += '\n' + MSG_ERR_RESPARSEERR;
				message += '\n' + e.getMessage();
			}

			if (message == null || message.trim().equals("")) {
				if (retBass.getBass() == testValue) {
					isSuccess = true;
				} else {
					message = MSG_ERR_RESVALUEERR;
				}
			}

		} catch (Exception e) {
			isSuccess = false;
			message += '\n' + e.getMessage();
		}

		return new TestResult(isSuccess, message);
	}

	/**
	 * Same round trip for the ACDC mode with a one-byte reply. The two modes write 1 and 0, so
	 * runs that alternate the mode toggle the setting back and forth.
	 */
	public TestResult test_15_AC_DC_POWER_MODE() {
		boolean isSuccess = false;
		String message = "";
		int testValue = testFlagMod == TESTFLAG_VALUEMOD1 ? 1 : 0;// 要设置的值/读到的值必须相等

		try {
			RetAcdc rv = new RetAcdc();
			rv.setAcdcMode(testValue);
			PhilipsDevAck devack = (PhilipsDevAck) cmdService
					.sendSyncCmdPacket(rv.toSetDevPropertyValueBean(),
							PhilipsDevAck.class);
			if (devack == null) {
				message = MSG_ERR_NOSETDEVACK;
				return new TestResult(isSuccess, message);
			}

			RetAcdc retAcdc = new RetAcdc();
			GetAcdc getAcdc = new GetAcdc();
			RetDevPropertyValue rd = (RetDevPropertyValue) cmdService
					.sendSyncCmdPacket(getAcdc.genPacketGetDevPropertyValue(),
							RetDevPropertyValue.class);
			if (rd == null) {
				message = MSG_ERR_NOGETRES;
				return new TestResult(isSuccess, message);
			}

			if (rd.getIndex() != getAcdc.getIndex()) {
				message = MSG_ERR_RESINDEXERR;
			}
			if (rd.getValue() == null || rd.getValue().length != 1) {
				message += '\n' + MSG_ERR_RESLENERR;
			}

			try {
				retAcdc.parseRetBean(rd);
			} catch (Exception e) {
				message += '\n' + MSG_ERR_RESPARSEERR;
				message += '\n' + e.getMessage();
			}

			if (message == null || message.trim().equals("")) {
				if (retAcdc.getAcdcMode() == testValue) {
					isSuccess = true;
				} else {
					message = MSG_ERR_RESVALUEERR;
				}
			}

		} catch (Exception e) {
			isSuccess = false;
			message += '\n' + e.getMessage();
		}

		return new TestResult(isSuccess, message);
	}

	/**
	 * Round trip on the shortcut value of RetRcAppSC, with a one-byte reply; mode 1 writes 3 and
	 * mode 0 writes 4.
	 */
	public TestResult test_27_RCAPPSC() {
		boolean isSuccess = false;
		String message = "";
		int testValue = testFlagMod == TESTFLAG_VALUEMOD1 ? 3 : 4;// 要设置的值/读到的值必须相等

		try {
			RetRcAppSC rv = new RetRcAppSC();
			rv.setShortcut(testValue);
			PhilipsDevAck devack = (PhilipsDevAck) cmdService
					.sendSyncCmdPacket(rv.toSetDevPropertyValueBean(),
							PhilipsDevAck.class);
			if (devack == null) {
				message = MSG_ERR_NOSETDEVACK;
				return new TestResult(isSuccess, message);
			}

			RetRcAppSC retRcAppSC = new RetRcAppSC();
			GetRcAppSC getRcAppSC = new GetRcAppSC();
			RetDevPropertyValue rd = (RetDevPropertyValue) cmdService
					.sendSyncCmdPacket(getRcAppSC.genPacketGetDevPropertyValue(),
							RetDevPropertyValue.class);
			if (rd == null) {
				message = MSG_ERR_NOGETRES;
				return new TestResult(isSuccess, message);
			}

			if (rd.getIndex() != getRcAppSC.getIndex()) {
				message = MSG_ERR_RESINDEXERR;
			}
			if (rd.getValue() == null || rd.getValue().length != 1) {
				message += '\n' + MSG_ERR_RESLENERR;
			}

			try {
				retRcAppSC.parseRetBean(rd);
			} catch (Exception e) {
				message += '\n' + MSG_ERR_RESPARSEERR;
				message += '\n' + e.getMessage();
			}

			if (message == null || message.trim().equals("")) {
				if (retRcAppSC.getShortcut() == testValue) {
					isSuccess = true;
				} else {
					message = MSG_ERR_RESVALUEERR;
				}
			}

		} catch (Exception e) {
			isSuccess = false;
			message += '\n' + e.getMessage();
		}

		return new TestResult(isSuccess, message);
	}

	/**
	 * DSC round trip with a one-byte reply, writing 2 in mode 1 and 4 in mode 0.
	 */
	public TestResult test_1_DSC() {
		boolean isSuccess = false;
		String message = "";
		int testValue = testFlagMod == TESTFLAG_VALUEMOD1 ? 2 : 4;// 要设置的值/读到的值必须相等

		try {
			RetDsc rv = new RetDsc();
			rv.setDsc(testValue);
			PhilipsDevAck devack = (PhilipsDevAck) cmdService
					.sendSyncCmdPacket(rv.toSetDevPropertyValueBean(),
							PhilipsDevAck.class);
			if (devack == null) {
				message = MSG_ERR_NOSETDEVACK;
				return new TestResult(isSuccess, message);
			}

			RetDsc retDsc = new RetDsc();
			GetDsc getDsc = new GetDsc();
			RetDevPropertyValue rd = (RetDevPropertyValue) cmdService
					.sendSyncCmdPacket(getDsc.genPacketGetDevPropertyValue(),
							RetDevPropertyValue.class);
			if (rd == null) {
				message = MSG_ERR_NOGETRES;
				return new TestResult(isSuccess, message);
			}

			if (rd.getIndex() != getDsc.getIndex()) {
				message = MSG_ERR_RESINDEXERR;
			}
			if (rd.getValue() == null || rd.getValue().length != 1) {
				message += '\n' + MSG_ERR_RESLENERR;
			}

			try {
				retDsc.parseRetBean(rd);
			} catch (Exception e) {
				message += '\n' + MSG_ERR_RESPARSEERR;
				message += '\n' + e.getMessage();
			}

			if (message == null || message.trim().equals("")) {
				if (retDsc.getDsc() == testValue) {
					isSuccess = true;
				} else {
					message = MSG_ERR_RESVALUEERR;
				}
			}

		} catch (Exception e) {
			isSuccess = false;
			message += '\n' + e.getMessage();
		}

		return new TestResult(isSuccess, message);
	}

	/**
	 * DBB round trip with a one-byte reply, writing 2 in mode 1 and 1 in mode 0.
	 */
	public TestResult test_2_DBB() {
		boolean isSuccess = false;
		String message = "";
		int testValue = testFlagMod == TESTFLAG_VALUEMOD1 ? 2 : 1;// 要设置的值/读到的值必须相等

		try {
			RetDbb rv = new RetDbb();
			rv.setDbb(testValue);
			PhilipsDevAck devack = (PhilipsDevAck) cmdService
					.sendSyncCmdPacket(rv.toSetDevPropertyValueBean(),
							PhilipsDevAck.class);
			if (devack == null) {
				message = MSG_ERR_NOSETDEVACK;
				return new TestResult(isSuccess, message);
			}

			RetDbb retDbb = new RetDbb();
			GetDbb getDbb = new GetDbb();
			RetDevPropertyValue rd = (RetDevPropertyValue) cmdService
					.sendSyncCmdPacket(getDbb.genPacketGetDevPropertyValue(),
							RetDevPropertyValue.class);
			if (rd == null) {
				message = MSG_ERR_NOGETRES;
				return new TestResult(isSuccess, message);
			}

			if (rd.getIndex() != getDbb.getIndex()) {
				message = MSG_ERR_RESINDEXERR;
			}
			if (rd.getValue() == null || rd.getValue().length != 1) {
				message += '\n' + MSG_ERR_RESLENERR;
			}

			try {
				retDbb.parseRetBean(rd);
			} catch (Exception e) {
				message += '\n' + MSG_ERR_RESPARSEERR;
				message += '\n' + e.getMessage();
			}

			if (message == null || message.trim().equals("")) {
				if (retDbb.getDbb() == testValue) {
					isSuccess = true;
				} else {
					message = MSG_ERR_RESVALUEERR;
				}
			}

		} catch (Exception e) {
			isSuccess = false;
			message += '\n' + e.getMessage();
		}

		return new TestResult(isSuccess, message);
	}

	/**
	 * Full-sound round trip with a one-byte reply. Mode 1 writes 0 and mode 0 writes 1, the
	 * reverse order of the ACDC test.
	 */
	public TestResult test_5_FULL() {
		boolean isSuccess = false;
		String message = "";
		int testValue = testFlagMod == TESTFLAG_VALUEMOD1 ? 0 : 1;// 要设置的值/读到的值必须相等

		try {
			RetFull rv = new RetFull();
			rv.setFullSound(testValue);
			PhilipsDevAck devack = (PhilipsDevAck) cmdService
					.sendSyncCmdPacket(rv.toSetDevPropertyValueBean(),
							PhilipsDevAck.class);
			if (devack == null) {
				message = MSG_ERR_NOSETDEVACK;
				return new TestResult(isSuccess, message);
			}

			RetFull retFull = new RetFull();
			GetFull getFull = new GetFull();
			RetDevPropertyValue rd = (RetDevPropertyValue) cmdService
					.sendSyncCmdPacket(getFull.genPacketGetDevPropertyValue(),
							RetDevPropertyValue.class);
			if (rd == null) {
				message = MSG_ERR_NOGETRES;
				return new TestResult(isSuccess, message);
			}

			if (rd.getIndex() != getFull.getIndex()) {
				message = MSG_ERR_RESINDEXERR;
			}
			if (rd.getValue() == null || rd.getValue().length != 1) {
				message += '\n' + MSG_ERR_RESLENERR;
			}

			try {
				retFull.parseRetBean(rd);
			} catch (Exception e) {
				message += '\n' + MSG_ERR_RESPARSEERR;
				message += '\n' + e.getMessage();
			}

			if (message == null || message.trim().equals("")) {
				if (retFull.getFullSound() == testValue) {
					isSuccess = true;
				} else {
					message = MSG_ERR_RESVALUEERR;
				}
			}

		} catch (Exception e) {
			isSuccess = false;
			message += '\n' + e.getMessage();
		}

		return new TestResult(isSuccess, message);
	}

	/**
	 * The five EQ tests share this shape: setBand on RetEqN, a two-byte reply from GetEqN, and
	 * getBand compared with the value sent. EQ1 uses 5 in mode 1 and 7 in mode 0.
	 */
	public TestResult test_9_EQ1() {
		boolean isSuccess = false;
		String message = "";
		int testValue = testFlagMod == TESTFLAG_VALUEMOD1 ? 5 : 7;// 要设置的值/读到的值必须相等

		try {
			RetEq1 rv = new RetEq1();
			rv.setBand(testValue);
			PhilipsDevAck devack = (PhilipsDevAck) cmdService
					.sendSyncCmdPacket(rv.toSetDevPropertyValueBean(),
							PhilipsDevAck.class);
			if (devack == null) {
				message = MSG_ERR_NOSETDEVACK;
				return new TestResult(isSuccess, message);
			}

			RetEq1 retEq1 = new RetEq1();
			GetEq1 getEq1 = new GetEq1();
			RetDevPropertyValue rd = (RetDevPropertyValue) cmdService
					.sendSyncCmdPacket(getEq1.genPacketGetDevPropertyValue(),
							RetDevPropertyValue.class);
			if (rd == null) {
				message = MSG_ERR_NOGETRES;
				return new TestResult(isSuccess, message);
			}

			if (rd.getIndex() != getEq1.getIndex()) {
				message = MSG_ERR_RESINDEXERR;
			}
			if (rd.getValue() == null || rd.getValue().length != 2) {
				message += '\n' + MSG_ERR_RESLENERR;
			}

			try {
				retEq1.parseRetBean(rd);
			} catch (Exception e) {
				message += '\n' + MSG_ERR_RESPARSEERR;
				message += '\n' + e.getMessage();
			}

			if (message == null || message.trim().equals("")) {
				if (retEq1.getBand() == testValue) {
					isSuccess = true;
				} else {
					message = MSG_ERR_RESVALUEERR;
				}
			}

		} catch (Exception e) {
			isSuccess = false;
			message += '\n' + e.getMessage();
		}

		return new TestResult(isSuccess, message);
	}

	/**
	 * Second EQ band: 2 in mode 1 and 6 in mode 0; otherwise identical to the EQ1 test.
	 */
	public TestResult test_10_EQ2() {
		boolean isSuccess = false;
		String message = "";
		int testValue = testFlagMod == TESTFLAG_VALUEMOD1 ? 2 : 6;// 要设置的值/读到的值必须相等

		try {
			RetEq2 rv = new RetEq2();
			rv.setBand(testValue);
			PhilipsDevAck devack = (PhilipsDevAck) cmdService
					.sendSyncCmdPacket(rv.toSetDevPropertyValueBean(),
							PhilipsDevAck.class);
			if (devack == null) {
				message = MSG_ERR_NOSETDEVACK;
				return new TestResult(isSuccess, message);
			}

			RetEq2 retEq2 = new RetEq2();
			GetEq2 getEq2 = new GetEq2();
			RetDevPropertyValue rd = (RetDevPropertyValue) cmdService
					.sendSyncCmdPacket(getEq2.genPacketGetDevPropertyValue(),
							RetDevPropertyValue.class);
			if (rd == null) {
				message = MSG_ERR_NOGETRES;
				return new TestResult(isSuccess, message);
			}

			if (rd.getIndex() != getEq2.getIndex()) {
				message = MSG_ERR_RESINDEXERR;
			}
			if (rd.getValue() == null || rd.getValue().length != 2) {
				message += '\n' + MSG_ERR_RESLENERR;
			}

			try {
				retEq2.parseRetBean(rd);
			} catch (Exception e) {
				message += '\n' + MSG_ERR_RESPARSEERR;
				message += '\n' + e.getMessage();
			}

			if (message == null || message.trim().equals("")) {
				if (retEq2.getBand() == testValue) {
					isSuccess = true;
				} else {
					message = MSG_ERR_RESVALUEERR;
				}
			}

		} catch (Exception e) {
			isSuccess = false;
			message += '\n' + e.getMessage();
		}

		return new TestResult(isSuccess, message);
	}

	/**
	 * Third EQ band: 3 in mode 1 and 5 in mode 0, with the same two-byte reply requirement.
	 */
	public TestResult test_11_EQ3() {
		boolean isSuccess = false;
		String message = "";
		int testValue = testFlagMod == TESTFLAG_VALUEMOD1 ? 3 : 5;// 要设置的值/读到的值必须相等

		try {
			RetEq3 rv = new RetEq3();
			rv.setBand(testValue);
			PhilipsDevAck devack = (PhilipsDevAck) cmdService
					.sendSyncCmdPacket(rv.toSetDevPropertyValueBean(),
							PhilipsDevAck.class);
			if (devack == null) {
				message = MSG_ERR_NOSETDEVACK;
				return new TestResult(isSuccess, message);
			}

			RetEq3 retEq3 = new RetEq3();
			GetEq3 getEq3 = new GetEq3();
			RetDevPropertyValue rd = (RetDevPropertyValue) cmdService
					.sendSyncCmdPacket(getEq3.genPacketGetDevPropertyValue(),
							RetDevPropertyValue.class);
			if (rd == null) {
				message = MSG_ERR_NOGETRES;
				return new TestResult(isSuccess, message);
			}

			if (rd.getIndex() != getEq3.getIndex()) {
				message = MSG_ERR_RESINDEXERR;
			}
			if (rd.getValue() == null || rd.getValue().length != 2) {
				message += '\n' + MSG_ERR_RESLENERR;
			}

			try {
				retEq3.parseRetBean(rd);
			} catch (Exception e) {
				message += '\n' + MSG_ERR_RESPARSEERR;
				message += '\n' + e.getMessage();
			}

			if (message == null || message.trim().equals("")) {
				if (retEq3.getBand() == testValue) {
					isSuccess = true;
				} else {
					message = MSG_ERR_RESVALUEERR;
				}
			}

		} catch (Exception e) {
			isSuccess = false;
			message += '\n' + e.getMessage();
		}

		return new TestResult(isSuccess, message);
	}

	/**
	 * Fourth EQ band: 1 in mode 1 and 4 in mode 0.
	 */
	public TestResult test_12_EQ4() {
		boolean isSuccess = false;
		String message = "";
		int testValue = testFlagMod == TESTFLAG_VALUEMOD1 ? 1 : 4;// 要设置的值/读到的值必须相等

		try {
			RetEq4 rv = new RetEq4();
			rv.setBand(testValue);
			PhilipsDevAck devack = (PhilipsDevAck) cmdService
					.sendSyncCmdPacket(rv.toSetDevPropertyValueBean(),
							PhilipsDevAck.class);
			if (devack == null) {
				message = MSG_ERR_NOSETDEVACK;
				return new TestResult(isSuccess, message);
			}

			RetEq4 retEq4 = new RetEq4();
			GetEq4 getEq4 = new GetEq4();
			RetDevPropertyValue rd = (RetDevPropertyValue) cmdService
					.sendSyncCmdPacket(getEq4.genPacketGetDevPropertyValue(),
							RetDevPropertyValue.class);
			if (rd == null) {
				message = MSG_ERR_NOGETRES;
				return new TestResult(isSuccess, message);
			}

			if (rd.getIndex() != getEq4.getIndex()) {
				message = MSG_ERR_RESINDEXERR;
			}
			if (rd.getValue() == null || rd.getValue().length != 2) {
				message += '\n' + MSG_ERR_RESLENERR;
			}

			try {
				retEq4.parseRetBean(rd);
			} catch (Exception e) {
				message += '\n' + MSG_ERR_RESPARSEERR;
				message += '\n' + e.getMessage();
			}

			if (message == null || message.trim().equals("")) {
				if (retEq4.getBand() == testValue) {
					isSuccess = true;
				} else {
					message = MSG_ERR_RESVALUEERR;
				}
			}

		} catch (Exception e) {
			isSuccess = false;
			message += '\n' + e.getMessage();
		}

		return new TestResult(isSuccess, message);
	}

	/**
	 * Fifth EQ band: 4 in mode 1 and 3 in mode 0.
	 */
	public TestResult test_13_EQ5() {
		boolean isSuccess = false;
		String message = "";
		int testValue = testFlagMod == TESTFLAG_VALUEMOD1 ? 4 : 3;// 要设置的值/读到的值必须相等

		try {
			RetEq5 rv = new RetEq5();
			rv.setBand(testValue);
			PhilipsDevAck devack = (PhilipsDevAck) cmdService
					.sendSyncCmdPacket(rv.toSetDevPropertyValueBean(),
							PhilipsDevAck.class);
			if (devack == null) {
				message = MSG_ERR_NOSETDEVACK;
				return new TestResult(isSuccess, message);
			}

			RetEq5 retEq5 = new RetEq5();
			GetEq5 getEq5 = new GetEq5();
			RetDevPropertyValue rd = (RetDevPropertyValue) cmdService
					.sendSyncCmdPacket(getEq5.genPacketGetDevPropertyValue(),
							RetDevPropertyValue.class);
			if (rd == null) {
				message = MSG_ERR_NOGETRES;
				return new TestResult(isSuccess, message);
			}

			if (rd.getIndex() != getEq5.getIndex()) {
				message = MSG_ERR_RESINDEXERR;
			}
			if (rd.getValue() == null || rd.getValue().length != 2) {
				message += '\n' + MSG_ERR_RESLENERR;
			}

			try {
				retEq5.parseRetBean(rd);
			} catch (Exception e) {
				message += '\n' + MSG_ERR_RESPARSEERR;
				message += '\n' + e.getMessage();
			}

			if (message == null || message.trim().equals("")) {
				if (retEq5.getBand() == testValue) {
					isSuccess = true;
				} else {
					message = MSG_ERR_RESVALUEERR;
				}
			}

		} catch (Exception e) {
			isSuccess = false;
			message += '\n' + e.getMessage();
		}

		return new TestResult(isSuccess, message);
	}

	/**
	 * Round trip through setAsMode and getAsMode with a one-byte reply; mode 1 writes 3 and mode 0
	 * writes 2. The set bean is named rs here but plays the same role as rv in the other tests.
	 */
	public TestResult test_25_SRC() {
		boolean isSuccess = false;
		String message = "";
		int testValue = testFlagMod == TESTFLAG_VALUEMOD1 ? 3 : 2;// 要设置的值/读到的值必须相等

		try {
			RetSRC rs = new RetSRC();
			rs.setAsMode(testValue);
			PhilipsDevAck devack = (PhilipsDevAck) cmdService
					.sendSyncCmdPacket(rs.toSetDevPropertyValueBean(),
							PhilipsDevAck.class);
			if (devack == null) {
				message = MSG_ERR_NOSETDEVACK;
				return new TestResult(isSuccess, message);
			}

			RetSRC retSRC = new RetSRC();
			GetSRC getSRC = new GetSRC();
			RetDevPropertyValue rd = (RetDevPropertyValue) cmdService
					.sendSyncCmdPacket(getSRC.genPacketGetDevPropertyValue(),
							RetDevPropertyValue.class);
			if (rd == null) {
				message = MSG_ERR_NOGETRES;
				return new TestResult(isSuccess, message);
			}

			if (rd.getIndex() != getSRC.getIndex()) {
				message = MSG_ERR_RESINDEXERR;
			}
			if (rd.getValue() == null || rd.getValue().length != 1) {
				message += '\n' + MSG_ERR_RESLENERR;
			}

			try {
				retSRC.parseRetBean(rd);
			} catch (Exception e) {
				message += '\n' + MSG_ERR_RESPARSEERR;
				message += '\n' + e.getMessage();
			}

			if (message == null || message.trim().equals("")) {
				if (retSRC.getAsMode() == testValue) {
					isSuccess = true;
				} else {
					message = MSG_ERR_RESVALUEERR;
				}
			}

		} catch (Exception e) {
			isSuccess = false;
			message += '\n' + e.getMessage();
		}

		return new TestResult(isSuccess, message);
	}

	/**
	 * Charging-state round trip with a one-byte reply; mode 1 writes 0 and mode 0 writes 1.
	 */
	public TestResult test_6_CHAR() {
		boolean isSuccess = false;
		String message = "";
		int testValue = testFlagMod == TESTFLAG_VALUEMOD1 ? 0 : 1;// 要设置的充电接入/配置状态/读到的充电接入/配置状态必须相等

		try {
			RetChar rc = new RetChar();
			rc.setCharging(testValue);
			PhilipsDevAck devack = (PhilipsDevAck) cmdService
					.sendSyncCmdPacket(rc.toSetDevPropertyValueBean(),
							PhilipsDevAck.class);
			if (devack == null) {
				message = MSG_ERR_NOSETDEVACK;
				return new TestResult(isSuccess, message);
			}

			RetChar retChar = new RetChar();
			GetChar getChar = new GetChar();
			RetDevPropertyValue rd = (RetDevPropertyValue) cmdService
					.sendSyncCmdPacket(getChar.genPacketGetDevPropertyValue(),
							RetDevPropertyValue.class);
			if (rd == null) {
				message = MSG_ERR_NOGETRES;
				return new TestResult(isSuccess, message);
			}

			if (rd.getIndex() != getChar.getIndex()) {
				message = MSG_ERR_RESINDEXERR;
			}
			if (rd.getValue() == null || rd.getValue().length != 1) {
				message += '\n' + MSG_ERR_RESLENERR;
			}

			try {
				retChar.parseRetBean(rd);
			} catch (Exception e) {
				message += '\n' + MSG_ERR_RESPARSEERR;
				message += '\n' + e.getMessage();
			}

			if (message == null || message.trim().equals("")) {
				if (retChar.getCharging() == testValue) {
					isSuccess = true;
				} else {
					message = MSG_ERR_RESVALUEERR;
				}
			}

		} catch (Exception e) {
			isSuccess = false;
			message += '\n' + e.getMessage();
		}

		return new TestResult(isSuccess, message);
	}

	/**
	 * Still sends a battery value first, so a missing acknowledgement fails the test before any
	 * read. The read-back then only has to pass the index, one-byte length and parse checks.
	 */
	public TestResult test_7_BATT() {
		boolean isSuccess = false;
		String message = "";
		int testValue = testFlagMod == TESTFLAG_VALUEMOD1 ? 50 : 58;

		try {
			RetBatt rb = new RetBatt();
			rb.setBatt(testValue);
			PhilipsDevAck devack = (PhilipsDevAck) cmdService
					.sendSyncCmdPacket(rb.toSetDevPropertyValueBean(),
							PhilipsDevAck.class);
			if (devack == null) {
				message = MSG_ERR_NOSETDEVACK;
				return new TestResult(isSuccess, message);
			}

			RetBatt retBatt = new RetBatt();
			GetBatt getBatt = new GetBatt();
			RetDevPropertyValue rd = (RetDevPropertyValue) cmdService
					.sendSyncCmdPacket(getBatt.genPacketGetDevPropertyValue(),
							RetDevPropertyValue.class);
			if (rd == null) {
				message = MSG_ERR_NOGETRES;
				return new TestResult(isSuccess, message);
			}

			if (rd.getIndex() != getBatt.getIndex()) {
				message = MSG_ERR_RESINDEXERR;
			}
			if (rd.getValue() == null || rd.getValue().length != 1) {
				message += '\n' + MSG_ERR_RESLENERR;
			}

			try {
				retBatt.parseRetBean(rd);
			} catch (Exception e) {
				message += '\n' + MSG_ERR_RESPARSEERR;
				message += '\n' + e.getMessage();
			}

			if (message == null || message.trim().equals("")) {
				isSuccess = true;// 电池电量读到就可以了，与设置无关
			}

		} catch (Exception e) {
			isSuccess = false;
			message += '\n' + e.getMessage();
		}

		return new TestResult(isSuccess, message);
	}

	/**
	 * Works in three steps. It reads the current FM tuning, starts a search from that frequency,
	 * then returns whatever the activity's reSetToWaitSetAppRetFmtune yields. This method reports
	 * only failures from the first two steps itself.
	 */
	public TestResult test_17_FMSRCH() {
		boolean isSuccess = false;
		String message = "";
		int search = 0;
		int frequency;

		GetFmtune gf;
		RetFmtune rf;
		RetDevPropertyValue rd;
		try {
			// 获取当前的frequency
			gf = new GetFmtune();
			rf = new RetFmtune();
			rd = (RetDevPropertyValue) cmdService.sendSyncCmdPacket(
					gf.genPacketGetDevPropertyValue(),
					RetDevPropertyValue.class);
			// Messages in this test carry a step tag, so a failure shows whether the read or the
			// search request went wrong.
			if (rd == null) {
				message = MSG_ERR_NOGETRES + " from (GetFmtune step1)";
				return new TestResult(isSuccess, message);
			}

			// Same index check as elsewhere; a mismatch is recorded but the length check and parse
			// still run before the early return below.
			if (rd.getIndex() != gf.getIndex()) {
				message = MSG_ERR_RESINDEXERR + " from (GetFmtune step1)";
			}
			// FM tuning replies must be three bytes, the same length the tuning test requires.
			if (rd.getValue() == null || rd.getValue().length != 3) {
				message += '\n' + MSG_ERR_RESLENERR + " from (GetFmtune step1)";
			}

			try {
				rf.parseRetBean(rd);
			} catch (Exception e) {
				message += '\n' + MSG_ERR_RESPARSEERR
						+ " from (GetFmtune step1)";
				message += '\n' + e.getMessage();
			}

			// Any read error ends the test here, so no search request is sent after a reply that
			// failed a check.
			if (message != null && !message.trim().equals("")) {
				return new TestResult(isSuccess, message);
			}

			// The search starts from the device's current frequency rather than a mode-dependent
			// value, so this test does not depend on testFlagMod.
			frequency = rf.getFrequency();

			// 以当前频率发起搜台
			RetFmsrch retFmsrch = new RetFmsrch();
			// The search field is fixed at 0; only the frequency comes from the device.
			retFmsrch.setSearch(search);
			retFmsrch.setFrequency(frequency);
			PhilipsDevAck devack = (PhilipsDevAck) cmdService
					.sendSyncCmdPacket(retFmsrch.toSetDevPropertyValueBean(),
							PhilipsDevAck.class);
			if (devack == null) {
				message = MSG_ERR_NOSETDEVACK + " from (Set RetFmsrch step2)";
				return new TestResult(isSuccess, message);
			}

			// Once the search is acknowledged, the activity decides the outcome. The arguments 10,
			// 120 and false are passed through unchanged, and the auto-store test calls the same
			// method with true.
			return lKTestActivity.reSetToWaitSetAppRetFmtune(10, 120, false);

		} catch (Exception e) {
			isSuccess = false;
			message += '\n' + e.getMessage();
		}

		// Reached only after an exception, because the try block either returns or throws, so this
		// always reports failure.
		return new TestResult(false, message);
	}

	/**
	 * Tunes to a mode-dependent frequency with interval 0 and passes when the three-byte reply has
	 * GetFmtune's index and parses to that frequency: 1650 in mode 1 and 1770 in mode 0.
	 */
	public TestResult test_18_FMTUNE() {
		boolean isSuccess = false;
		String message = "";
		int interval = 0;
		int frequency = testFlagMod == TESTFLAG_VALUEMOD1 ? 1650 : 1770;// 要设置的值/读到的值必须相等

		try {
			RetFmtune rf = new RetFmtune();
			rf.setTuning(interval);
			rf.setFrequency(frequency);
			PhilipsDevAck devack = (PhilipsDevAck) cmdService
					.sendSyncCmdPacket(rf.toSetDevPropertyValueBean(),
							PhilipsDevAck.class);
			if (devack == null) {
				message = MSG_ERR_NOSETDEVACK;
				return new TestResult(isSuccess, message);
			}

			RetFmtune retFmtune = new RetFmtune();
			GetFmtune getFmtune = new GetFmtune();
			RetDevPropertyValue rd = (RetDevPropertyValue) cmdService
					.sendSyncCmdPacket(getFmtune.genPacketGetDevPropertyValue(),
							RetDevPropertyValue.class);
			if (rd == null) {
				message = MSG_ERR_NOGETRES;
				return new TestResult(isSuccess, message);
			}

			if (rd.getIndex() != getFmtune.getIndex()) {
				message = MSG_ERR_RESINDEXERR;
			}
			if (rd.getValue() == null || rd.getValue().length != 3) {
				message += '\n' + MSG_ERR_RESLENERR;
			}

			try {
				retFmtune.parseRetBean(rd);
			} catch (Exception e) {
				message += '\n' + MSG_ERR_RESPARSEERR;
				message += '\n' + e.getMessage();
			}

			if (message == null || message.trim().equals("")) {
				if (retFmtune.getFrequency() == frequency) {
					isSuccess = true;
				} else {
					message = MSG_ERR_RESVALUEERR;
				}
			}

		} catch (Exception e) {
			isSuccess = false;
			// Exception text here carries an extra prefix, unlike the single-property tests.
			message += '\n' + "uncatch exception :" + e.getMessage();
		}

		return new TestResult(isSuccess, message);
	}

	/**
	 * Stores a frequency under a preset number through RetFmmnpg, then reads GetFmmnpg back and
	 * requires a three-byte reply that parses. Mode 1 sends preset 2 with 1770, and mode 0 sends
	 * preset 3 with 1989.
	 */
	public TestResult test_20_FMMNPG() {
		boolean isSuccess = false;
		String message = "";
		int no = testFlagMod == TESTFLAG_VALUEMOD1 ? 2 : 3;// 要设置的值/读到的值必须相等
		int frequency = testFlagMod == TESTFLAG_VALUEMOD1 ? 1770 : 1989;

		try {
			RetFmmnpg rf = new RetFmmnpg();
			rf.setPresetStation(no);
			rf.setFrequency(frequency);
			PhilipsDevAck devack = (PhilipsDevAck) cmdService
					.sendSyncCmdPacket(rf.toSetDevPropertyValueBean(),
							PhilipsDevAck.class);
			if (devack == null) {
				message = MSG_ERR_NOSETDEVACK;
				return new TestResult(isSuccess, message);
			}

			RetFmmnpg retFmmnpg = new RetFmmnpg();
			GetFmmnpg getFmmnpg = new GetFmmnpg();
			RetDevPropertyValue rd = (RetDevPropertyValue) cmdService
					.sendSyncCmdPacket(getFmmnpg.genPacketGetDevPropertyValue(),
							RetDevPropertyValue.class);
			if (rd == null) {
				message = MSG_ERR_NOGETRES;
				return new TestResult(isSuccess, message);
			}

			// A null value or any length other than three appends the length error, which makes
			// the message non-blank and skips the value comparison.
			if (rd.getValue() == null || rd.getValue().length != 3) {
				message += '\n' + MSG_ERR_RESLENERR;
			}

			try {
				retFmmnpg.parseRetBean(rd);
			} catch (Exception e) {
				message += '\n' + MSG_ERR_RESPARSEERR;
				message += '\n' + e.getMessage();
			}

			if (message == null || message.trim().equals("")) {
				if (retFmmnpg.getPresetStation() == no
						&& retFmmnpg.getFrequency() != frequency) {
					isSuccess = true;
				} else {
					message = MSG_ERR_RESVALUEERR;
				}
			}

		} catch (Exception e) {
			isSuccess = false;
			message += '\n' + e.getMessage();
		}

		return new TestResult(isSuccess, message);
	}

	/**
	 * Selects a preset number and reads it back from a one-byte reply. Mode 1 uses 3 and mode 0
	 * uses 2, the reverse of the preset numbers in the FMMNPG test.
	 */
	public TestResult test_21_FMPRESET() {
		boolean isSuccess = false;
		String message = "";
		int no = testFlagMod == TESTFLAG_VALUEMOD1 ? 3 : 2;// 要设置的值/读到的值必须相等

		try {
			RetFmpreset rf = new RetFmpreset();
			rf.setPreset(no);
			PhilipsDevAck devack = (PhilipsDevAck) cmdService
					.sendSyncCmdPacket(rf.toSetDevPropertyValueBean(),
							PhilipsDevAck.class);
			if (devack == null) {
				message = MSG_ERR_NOSETDEVACK;
				return new TestResult(isSuccess, message);
			}

			RetFmpreset retFmpreset = new RetFmpreset();
			GetFmpreset getFmpreset = new GetFmpreset();
			RetDevPropertyValue rd = (RetDevPropertyValue) cmdService
					.sendSyncCmdPacket(getFmpreset.genPacketGetDevPropertyValue(),
							RetDevPropertyValue.class);
			if (rd == null) {
				message = MSG_ERR_NOGETRES;
				return new TestResult(isSuccess, message);
			}

			if (rd.getIndex() != getFmpreset.getIndex()) {
				message = MSG_ERR_RESINDEXERR;
			}
			if (rd.getValue() == null || rd.getValue().length != 1) {
				message += '\n' + MSG_ERR_RESLENERR;
			}

			try {
				retFmpreset.parseRetBean(rd);
			} catch (Exception e) {
				message += '\n' + MSG_ERR_RESPARSEERR;
				message += '\n' + e.getMessage();
			}

			if (message == null || message.trim().equals("")) {
				if (retFmpreset.getPreset() == no) {
					isSuccess = true;
				} else {
					message = MSG_ERR_RESVALUEERR;
				}
			}

		} catch (Exception e) {
			isSuccess = false;
			message += '\n' + e.getMessage();
		}

		return new TestResult(isSuccess, message);
	}

	/**
	 * Reads the current auto-store data and stops on any read error. It then sends an auto-store
	 * request with three stations at fixed frequencies and state 1, and returns the activity's
	 * result. None of these values depend on testFlagMod.
	 */
	public TestResult test_19_FMAUTO() {
		boolean isSuccess = false;
		String message = "";
		int no = 3;
		// Three frequencies, matching the station count no = 3 that is given to setStationNos.
		int[] frequencys = { 1998, 1999, 1996 };
		int state = 1;

		GetFmauto gf;
		RetFmauto rf;

		try {
			gf = new GetFmauto();
			RetFmauto retFmauto = new RetFmauto();
			RetDevPropertyValue rd = (RetDevPropertyValue) cmdService
					.sendSyncCmdPacket(gf.genPacketGetDevPropertyValue(),
							RetDevPropertyValue.class);
			if (rd == null) {
				message = MSG_ERR_NOGETRES + " from (GetFmauto step1)";
				return new TestResult(isSuccess, message);
			}

			// This reply gets no length check, so only the index comparison and parseRetBean can
			// reject it.
			if (rd.getIndex() != gf.getIndex()) {
				message = MSG_ERR_RESINDEXERR + " from (GetFmauto step1)";
			}

			try {
				retFmauto.parseRetBean(rd);
			} catch (Exception e) {
				message += '\n' + MSG_ERR_RESPARSEERR + " from (GetFmauto step1)";
				message += '\n' + e.getMessage();
			}

			// Any error from step 1 returns here, before the set request is sent.
			if (message != null && !message.trim().equals("")) {
				return new TestResult(isSuccess, message);
			}

			// 设置值
			rf = new RetFmauto();
			rf.setStationNos(no);
			rf.setState(state);
			rf.setFrequencys(frequencys);
			// A null acknowledgement fails with a step-2 tag; otherwise control passes to the
			// activity below.
			PhilipsDevAck devack = (PhilipsDevAck) cmdService
					.sendSyncCmdPacket(rf.toSetDevPropertyValueBean(),
							PhilipsDevAck.class);
			if (devack == null) {
				message = MSG_ERR_NOSETDEVACK
						+ " from (PhilipsDevAck of set dev RetFmauto step2)";
				return new TestResult(isSuccess, message);
			}

			// Passes true where the search test passes false; everything after the acknowledgement
			// is decided by the activity.
			return lKTestActivity.reSetToWaitSetAppRetFmtune(10, 120, true);

		} catch (Exception e) {
			isSuccess = false;
			message += '\n' + "uncatch Exception : " + e.getMessage();
		}

		return new TestResult(isSuccess, message);
	}

	/**
	 * Sets a full date and time, then requires a seven-byte reply whose day, hour, minute, month
	 * and year equal the values sent. Each failure returns at once and success comes only from
	 * reaching the end, so there is no isSuccess flag.
	 */
	public TestResult test_8_DATETIME() {

		String message = "";
		// The second is written, but unlike the other five fields it is not part of the comparison
		// below, so a read-back with any second value can still pass.
		int testValue_second = testFlagMod == TESTFLAG_VALUEMOD1 ? 33 : 22;
		int testValue_minute = testFlagMod == TESTFLAG_VALUEMOD1 ? 30 : 55;// 要设置的值/读到的值必须相等
		int testValue_hour = testFlagMod == TESTFLAG_VALUEMOD1 ? 15 : 17;// 要设置的值/读到的值必须相等
		int testValue_day = testFlagMod == TESTFLAG_VALUEMOD1 ? 25 : 22;// 要设置的值/读到的值必须相等
		int testValue_month = testFlagMod == TESTFLAG_VALUEMOD1 ? 7 : 6;// 要设置的值/读到的值必须相等
		int testValue_year = testFlagMod == TESTFLAG_VALUEMOD1 ? 2010 : 2011;// 要设置的值/读到的值必须相等
		// Expected payload length for the date-time reply.
		int dataLength = 7;

		try {
			RetDateTime rt = new RetDateTime();
			rt.setDay(testValue_day);
			rt.setHour(testValue_hour);
			rt.setMinute(testValue_minute);
			rt.setMonth(testValue_month);
			rt.setSecond(testValue_second);
			rt.setYear(testValue_year);
			PhilipsDevAck devack = (PhilipsDevAck) cmdService
					.sendSyncCmdPacket(rt.toSetDevPropertyValueBean(),
							PhilipsDevAck.class);
			if (devack == null) {
				message = MSG_ERR_NOSETDEVACK;
				return new TestResult(false, message);
			}

			RetDateTime retDateTime = new RetDateTime();
			GetDateTime getDateTime = new GetDateTime();
			RetDevPropertyValue rd = (RetDevPropertyValue) cmdService
					.sendSyncCmdPacket(getDateTime.genPacketGetDevPropertyValue(),
							RetDevPropertyValue.class);
			if (rd == null) {
				message = MSG_ERR_NOGETRES;
				return new TestResult(false, message);
			}

			// An index mismatch only sets the message; the length check and parse still run before
			// the early return below.
			if (rd.getIndex() != getDateTime.getIndex()) {
				message = MSG_ERR_RESINDEXERR;
			}
			if (rd.getValue() == null || rd.getValue().length != dataLength) {
				message += '\n' + MSG_ERR_RESLENERR;
			}

			try {
				retDateTime.parseRetBean(rd);
			} catch (Exception e) {
				message += '\n' + MSG_ERR_RESPARSEERR;
				message += '\n' + e.getMessage();
			}

			// Any index, length or parse error returns here, before the field comparison.
			if (message != null && !message.trim().equals("")) {
				return new TestResult(false, message);
			}

			// All five compared fields must match the current mode's values. One differing field
			// fails with the generic value message, which does not say which field differed.
			if (retDateTime.getDay() != testValue_day
					|| retDateTime.getHour() != testValue_hour
					|| retDateTime.getMinute() != testValue_minute
					|| retDateTime.getMonth() != testValue_month
					|| retDateTime.getYear() != testValue_year) {
				message = MSG_ERR_RESVALUEERR;
				return new TestResult(false, message);
			}

		} catch (Exception e) {

			// Appends the exception text and fails; no path through an exception reports success.
			message += '\n' + e.getMessage();
			return new TestResult(false, message);
		}

		return new TestResult(true, message);
	}

	/**
	 * Alarm-volume round trip with a one-byte reply, 3 in mode 1 and 2 in mode 0, using the
	 * early-return style of the date-time test.
	 */
	public TestResult test_14_ALMVOL() {

		String message = "";
		int testValue = testFlagMod == TESTFLAG_VALUEMOD1 ? 3 : 2;// 要设置的音量/读到的音量必须相等
		int dataLength = 1;

		try {
			RetAlmvol rt = new RetAlmvol();
			rt.setAlmvol(testValue);
			PhilipsDevAck devack = (PhilipsDevAck) cmdService
					.sendSyncCmdPacket(rt.toSetDevPropertyValueBean(),
							PhilipsDevAck.class);
			if (devack == null) {
				message = MSG_ERR_NOSETDEVACK;
				return new TestResult(false, message);
			}

			RetAlmvol retAlmvol = new RetAlmvol();
			GetAlmvol getAlmvol = new GetAlmvol();
			RetDevPropertyValue rd = (RetDevPropertyValue) cmdService
					.sendSyncCmdPacket(getAlmvol.genPacketGetDevPropertyValue(),
							RetDevPropertyValue.class);
			if (rd == null) {
				message = MSG_ERR_NOGETRES;
				return new TestResult(false, message);
			}

			if (rd.getIndex() != getAlmvol.getIndex()) {
				message = MSG_ERR_RESINDEXERR;
			}
			if (rd.getValue() == null || rd.getValue().length != dataLength) {
				message += '\n' + MSG_ERR_RESLENERR;
			}

			try {
				retAlmvol.parseRetBean(rd);
			} catch (Exception e) {
				message += '\n' + MSG_ERR_RESPARSEERR;
				message += '\n' + e.getMessage();
			}

			if (message != null && !message.trim().equals("")) {
				return new TestResult(false, message);
			}

			// Reached only when index, length and parse all passed; a different alarm volume
			// replaces the empty message with the value error.
			if (retAlmvol.getAlmvol() != testValue) {
				message = MSG_ERR_RESVALUEERR;
				return new TestResult(false, message);
			}

		} catch (Exception e) {

			message += '\n' + e.getMessage();
			return new TestResult(false, message);
		}

		return new TestResult(true, message);
	}

	/**
	 * Writes seven alarm fields and requires a seven-byte reply in which every field matches what
	 * was sent, including repeat pattern, snooze duration, source, state and volume.
	 */
	public TestResult test_22_DOCKALM1() {

		String message = "";
		int testValue_hour = testFlagMod == TESTFLAG_VALUEMOD1 ? 15 : 18;// 要设置的值/读到的值必须相等
		int testValue_minute = testFlagMod == TESTFLAG_VALUEMOD1 ? 36 : 39;// 要设置的值/读到的值必须相等
		// Mode 1 uses repeat 2, snooze 29, source 3, state 2 and volume 5; mode 0 uses 0, 30, 2, 1
		// and 3.
		int testValue_repeatpattern = testFlagMod == TESTFLAG_VALUEMOD1 ? 2 : 0;
		int testValue_snoozeduration = testFlagMod == TESTFLAG_VALUEMOD1 ? 29 : 30;
		int testValue_source = testFlagMod == TESTFLAG_VALUEMOD1 ? 3 : 2;
		int testValue_state = testFlagMod == TESTFLAG_VALUEMOD1 ? 2 : 1;
		int testValue_volume = testFlagMod == TESTFLAG_VALUEMOD1 ? 5 : 3;
		// Payload length the GetDockalm1 reply must have.
		int dataLength = 7;

		try {
			RetDockalm1 rt = new RetDockalm1();
			rt.setHour(testValue_hour);
			rt.setMinute(testValue_minute);
			rt.setRepeatpattern(testValue_repeatpattern);
			rt.setSnoozeduration(testValue_snoozeduration);
			rt.setSource(testValue_source);
			rt.setState(testValue_state);
			rt.setVolume(testValue_volume);
			PhilipsDevAck devack = (PhilipsDevAck) cmdService
					.sendSyncCmdPacket(rt.toSetDevPropertyValueBean(),
							PhilipsDevAck.class);
			if (devack == null) {
				message = MSG_ERR_NOSETDEVACK;
				return new TestResult(false, message);
			}

			RetDockalm1 retDockalm1 = new RetDockalm1();
			GetDockalm1 getDockalm1 = new GetDockalm1();
			RetDevPropertyValue rd = (RetDevPropertyValue) cmdService
					.sendSyncCmdPacket(getDockalm1.genPacketGetDevPropertyValue(),
							RetDevPropertyValue.class);
			if (rd == null) {
				message = MSG_ERR_NOGETRES;
				return new TestResult(false, message);
			}

			if (rd.getIndex() != getDockalm1.getIndex()) {
				message = MSG_ERR_RESINDEXERR;
			}
			if (rd.getValue() == null || rd.getValue().length != dataLength) {
				message += '\n' + MSG_ERR_RESLENERR;
			}

			try {
				retDockalm1.parseRetBean(rd);
			} catch (Exception e) {
				message += '\n' + MSG_ERR_RESPARSEERR;
				message += '\n' + e.getMessage();
			}

			if (message != null && !message.trim().equals("")) {
				return new TestResult(false, message);
			}

			// A single differing field fails the whole test with one generic value message that
			// does not name the field.
			if (retDockalm1.getHour() != testValue_hour
					|| retDockalm1.getMinute() != testValue_minute
					|| retDockalm1.getRepeatpattern() != testValue_repeatpattern
					|| retDockalm1.getSnoozeduration() != testValue_snoozeduration
					|| retDockalm1.getSource() != testValue_source
					|| retDockalm1.getState() != testValue_state
					|| retDockalm1.getVolume() != testValue_volume) {
				message = MSG_ERR_RESVALUEERR;
				return new TestResult(false, message);
			}

		} catch (Exception e) {

			message += '\n' + e.getMessage();
			return new TestResult(false, message);
		}

		return new TestResult(true, message);
	}

	/**
	 * Same checks as the first dock alarm test, against RetDockalm2 and GetDockalm2. Mode 1 uses
	 * hour 11, minute 20, repeat 5, snooze 23, source 1, state 2 and volume 3. Mode 0 uses hour
	 * 19, minute 3, repeat 4, snooze 120, source 3, state 0 and volume 2.
	 */
	public TestResult test_23_DOCKALM2() {

		String message = "";
		int testValue_hour = testFlagMod == TESTFLAG_VALUEMOD1 ? 11 : 19;// 要设置的值/读到的值必须相等
		int testValue_minute = testFlagMod == TESTFLAG_VALUEMOD1 ? 20 : 3;// 要设置的值/读到的值必须相等
		int testValue_repeatpattern = testFlagMod == TESTFLAG_VALUEMOD1 ? 5 : 4;
		int testValue_snoozeduration = testFlagMod == TESTFLAG_VALUEMOD1 ? 23 : 120;
		int testValue_source = testFlagMod == TESTFLAG_VALUEMOD1 ? 1 : 3;
		int testValue_state = testFlagMod == TESTFLAG_VALUEMOD1 ? 2 : 0;
		int testValue_volume = testFlagMod == TESTFLAG_VALUEMOD1 ? 3 : 2;
		int dataLength = 7;

		try {
			RetDockalm2 rt = new RetDockalm2();
			rt.setHour(testValue_hour);
			rt.setMinute(testValue_minute);
			rt.setRepeatpattern(testValue_repeatpattern);
			rt.setSnoozeduration(testValue_snoozeduration);
			rt.setSource(testValue_source);
			rt.setState(testValue_state);
			rt.setVolume(testValue_volume);
			PhilipsDevAck devack = (PhilipsDevAck) cmdService
					.sendSyncCmdPacket(rt.toSetDevPropertyValueBean(),
							PhilipsDevAck.class);
			if (devack == null) {
				message = MSG_ERR_NOSETDEVACK;
				return new TestResult(false, message);
			}

			RetDockalm2 retDockalm2 = new RetDockalm2();
			GetDockalm2 getDockalm2 = new GetDockalm2();
			RetDevPropertyValue rd = (RetDevPropertyValue) cmdService
					.sendSyncCmdPacket(getDockalm2.genPacketGetDevPropertyValue(),
							RetDevPropertyValue.class);
			if (rd == null) {
				message = MSG_ERR_NOGETRES;
				return new TestResult(false, message);
			}

			if (rd.getIndex() != getDockalm2.getIndex()) {
				message = MSG_ERR_RESINDEXERR;
			}
			// The seven-byte requirement is the same as for the first dock alarm reply.
			if (rd.getValue() == null || rd.getValue().length != dataLength) {
				message += '\n' + MSG_ERR_RESLENERR;
			}

			try {
				retDockalm2.parseRetBean(rd);
			} catch (Exception e) {
				message += '\n' + MSG_ERR_RESPARSEERR;
				message += '\n' + e.getMessage();
			}

			if (message != null && !message.trim().equals("")) {
				return new TestResult(false, message);
			}

			if (retDockalm2.getHour() != testValue_hour
					|| retDockalm2.getMinute() != testValue_minute
					|| retDockalm2.getRepeatpattern() != testValue_repeatpattern
					|| retDockalm2.getSnoozeduration() != testValue_snoozeduration
					|| retDockalm2.getSource() != testValue_source
					|| retDockalm2.getState() != testValue_state
					|| retDockalm2.getVolume() != testValue_volume) {
				message = MSG_ERR_RESVALUEERR;
				return new TestResult(false, message);
			}

		} catch (Exception e) {

			message += '\n' + e.getMessage();
			return new TestResult(false, message);
		}

		return new TestResult(true, message);
	}

	/**
	 * Alarm LED state round trip with a one-byte reply; mode 1 writes 0 and mode 0 writes 1.
	 */
	public TestResult test_24_ALMLED() {

		String message = "";
		int testValue = testFlagMod == TESTFLAG_VALUEMOD1 ? 0 : 1;// 要设置的值/读到的值必须相等
		int dataLength = 1;

		try {
			RetAlmled rt = new RetAlmled();
			rt.setAlmled_state(testValue);
			PhilipsDevAck devack = (PhilipsDevAck) cmdService
					.sendSyncCmdPacket(rt.toSetDevPropertyValueBean(),
							PhilipsDevAck.class);
			if (devack == null) {
				message = MSG_ERR_NOSETDEVACK;
				return new TestResult(false, message);
			}

			RetAlmled retAlmled = new RetAlmled();
			GetAlmled getAlmled = new GetAlmled();
			RetDevPropertyValue rd = (RetDevPropertyValue) cmdService
					.sendSyncCmdPacket(getAlmled.genPacketGetDevPropertyValue(),
							RetDevPropertyValue.class);
			if (rd == null) {
				message = MSG_ERR_NOGETRES;
				return new TestResult(false, message);
			}

			if (rd.getIndex() != getAlmled.getIndex()) {
				message = MSG_ERR_RESINDEXERR;
			}
			if (rd.getValue() == null || rd.getValue().length != dataLength) {
				message += '\n' + MSG_ERR_RESLENERR;
			}

			try {
				retAlmled.parseRetBean(rd);
			} catch (Exception e) {
				message += '\n' + MSG_ERR_RESPARSEERR;
				message += '\n' + e.getMessage();
			}

			if (message != null && !message.trim().equals("")) {
				return new TestResult(false, message);
			}

			if (retAlmled.getAlmled_state() != testValue) {
				message = MSG_ERR_RESVALUEERR;
				return new TestResult(false, message);
			}

		} catch (Exception e) {

			message += '\n' + e.getMessage();
			return new TestResult(false, message);
		}

		return new TestResult(true, message);
	}

	/**
	 * Sets an alarm index and its state together and requires a two-byte reply whose parsed index
	 * and state both match: 4 and 1 in mode 1, and 3 and 2 in mode 0.
	 */
	public TestResult test_26_APPALM() {
		String message = "";
		int testValue_almIndex = testFlagMod == TESTFLAG_VALUEMOD1 ? 4 : 3;// 要设置的值/读到的值必须相等
		int testValue_state = testFlagMod == TESTFLAG_VALUEMOD1 ? 1 : 2;// 要设置的值/读到的值必须相等
		int dataLength = 2;

		try {
			RetAppAlm rt = new RetAppAlm();
			rt.setAlmIndex(testValue_almIndex);
			rt.setState(testValue_state);
			PhilipsDevAck devack = (PhilipsDevAck) cmdService
					.sendSyncCmdPacket(rt.toSetDevPropertyValueBean(),
							PhilipsDevAck.class);
			if (devack == null) {
				message = MSG_ERR_NOSETDEVACK;
				return new TestResult(false, message);
			}

			RetAppAlm retAppAlm = new RetAppAlm();
			GetAppAlm getAppAlm = new GetAppAlm();
			RetDevPropertyValue rd = (RetDevPropertyValue) cmdService
					.sendSyncCmdPacket(getAppAlm.genPacketGetDevPropertyValue(),
							RetDevPropertyValue.class);
			if (rd == null) {
				message = MSG_ERR_NOGETRES;
				return new TestResult(false, message);
			}

			if (rd.getIndex() != getAppAlm.getIndex()) {
				message = MSG_ERR_RESINDEXERR;
			}
			if (rd.getValue() == null || rd.getValue().length != dataLength) {
				message += '\n' + MSG_ERR_RESLENERR;
			}

			try {
				retAppAlm.parseRetBean(rd);
			} catch (Exception e) {
				message += '\n' + MSG_ERR_RESPARSEERR;
				message += '\n' + e.getMessage();
			}

			if (message != null && !message.trim().equals("")) {
				return new TestResult(false, message);
			}

			// Both fields are checked in one condition, so either one differing gives the same
			// value error.
			if (retAppAlm.getAlmIndex() != testValue_almIndex
					|| retAppAlm.getState() != testValue_state) {
				message = MSG_ERR_RESVALUEERR;
				return new TestResult(false, message);
			}

		} catch (Exception e) {

			message += '\n' + e.getMessage();
			return new TestResult(false, message);
		}

		return new TestResult(true, message);
	}

	/**
	 * Returns the mode read at construction, not the flipped value the constructor may have stored
	 * for the next instance.
	 */
	public int getTestFlagMod() {
		return testFlagMod;
	}

}
