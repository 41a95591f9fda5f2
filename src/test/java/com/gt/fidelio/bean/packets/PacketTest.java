/*
 * Pins the command channel's byte layout: how property classes turn values into set frames and
 * payloads, how parseRetBean reads the dock's answer back, which payloads it refuses, and which
 * packet class CmdPacket.parse builds for each incoming command byte. A frame is the command byte,
 * the sequence number, the payload length and the payload, whose first byte is the property index.
 */
package com.gt.fidelio.bean.packets;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.gt.fidelio.CmdConstant.PropertyIndex;
import com.gt.fidelio.bean.packets.property.GetFmtune;
import com.gt.fidelio.bean.packets.property.RetDateTime;
import com.gt.fidelio.bean.packets.property.RetFmauto;
import com.gt.fidelio.bean.packets.property.RetTreb;
import com.gt.fidelio.bean.packets.property.RetVol;

import org.junit.Test;

public class PacketTest {

	/**
	 * Each int keeps only its low 8 bits, so 0xFF becomes the byte -1 and tests can write unsigned
	 * values.
	 */
	private static byte[] bytes(int... values) {
		byte[] bytes = new byte[values.length];
		for (int i = 0; i < values.length; i++) {
			bytes[i] = (byte) values[i];
		}
		return bytes;
	}

	@Test
	public void framesCarryCmdIdSeqLengthAndBigEndianFields() {
		RetVol vol = new RetVol();
		vol.setVolValue(9);
		CmdPacket set = vol.toSetDevPropertyValueBean();
		set.setSeq(5);
		// The volume frame is command 0x11, sequence 5, length 2, then index 0 and the value 9.
		assertArrayEquals(bytes(0x11, 5, 2, 0, 9), set.toBytes());

		GetFmtune getFmtune = new GetFmtune();
		// A get frame for the FM tune property is command 0x0F with a one-byte payload: the index
		// 18.
		assertArrayEquals(bytes(0x0F, 0, 1, 18), getFmtune.genPacketGetDevPropertyValue().toBytes());

		RetDateTime dateTime = new RetDateTime();
		dateTime.setYear(2011);
		dateTime.setMonth(6);
		dateTime.setSecond(22);
		// The year 2011 is written big-endian as 0x07 0xDB, since 7 × 256 + 219 = 2011; fields
		// left unset go out as 0, and the payload is 8 bytes long.
		assertArrayEquals(bytes(0x11, 0, 8, 8, 0x07, 0xDB, 6, 0, 0, 0, 22), dateTime.toSetDevPropertyValueBean().toBytes());
	}

	@Test
	public void theLastPropertyIndexHasItsName() {
		// Each name starts with its index, and EVTNOTIFY, at 28, has one.
		assertEquals("28-EVTNOTIFY", PropertyIndex.indexNames[PropertyIndex.EVTNOTIFY]);
	}

	@Test
	public void valuesReadBackFromTheDocksAnswerWithBandsSigned() throws Exception {
		RetTreb treb = new RetTreb();
		treb.setTreb(-3);
		// Treble -3 goes out as the 16-bit two's complement 0xFF 0xFD, and reading it back gives
		// -3 rather than 65533.
		assertArrayEquals(bytes(3, 0xFF, 0xFD), treb.toSetDevPropertyValueBean().getPayload());
		RetTreb read = new RetTreb();
		read.parseRetBean(new RetDevPropertyValue(bytes(3, 0xFF, 0xFD)));
		assertEquals(-3, read.getTreb());

		RetDateTime dateTime = new RetDateTime();
		dateTime.parseRetBean(new RetDevPropertyValue(bytes(8, 0x07, 0xDB, 6, 22, 17, 55, 22)));
		assertEquals(2011, dateTime.getYear());
		// In the answer the minute is the seventh byte, here 55.
		assertEquals(55, dateTime.getMinute());
	}

	@Test
	public void autoProgramValueGrowsWithItsStations() throws Exception {
		RetFmauto auto = new RetFmauto();
		auto.setStationNos(3);
		auto.setState(1);
		auto.setFrequencys(new int[] { 1998, 1999, 1996 });
		byte[] payload = auto.toSetDevPropertyValueBean().getPayload();
		// After index 19 come the station count 3 and the state 1, then two big-endian bytes per
		// frequency, 1998 being 0x07CE, so the payload grows by two bytes for each station.
		assertArrayEquals(bytes(19, 3, 1, 0x07, 0xCE, 0x07, 0xCF, 0x07, 0xCC), payload);

		RetFmauto read = new RetFmauto();
		read.parseRetBean(new RetDevPropertyValue(payload));
		assertArrayEquals(new int[] { 1998, 1999, 1996 }, read.getFrequencys());
		// With a count of 0 no frequencies follow and the array comes back empty.
		read.parseRetBean(new RetDevPropertyValue(bytes(19, 0, 0)));
		assertEquals(0, read.getFrequencys().length);
	}

	@Test
	public void parseRefusesAnotherIndexOrAnotherLength() {
		// RetVol takes index 0 and exactly one value byte after it; the exception message names
		// what was found and what was expected.
		String[] answers = { "index 1 is not 0", "length 2 is not 1" };
		byte[][] payloads = { bytes(1, 9), bytes(0, 9, 9) };
		for (int i = 0; i < payloads.length; i++) {
			try {
				new RetVol().parseRetBean(new RetDevPropertyValue(payloads[i]));
				fail("parsed " + answers[i]);
			} catch (Exception e) {
				assertTrue(e.getMessage(), e.getMessage().contains(answers[i]));
			}
		}
		try {
			new RetFmauto().parseRetBean(new RetDevPropertyValue(bytes(19, 2, 1, 0x07, 0xCE)));
			fail("parsed two stations with one frequency");
		} catch (Exception e) {
			// Two stations need 2 + 2 × 2 = 6 bytes after the index, but only 4 came.
			assertTrue(e.getMessage(), e.getMessage().contains("length 4 is not 6"));
		}
	}

	@Test
	public void incomingFramesBecomeTheirPacketClasses() {
		// Command 0x04 is an acknowledgement, 0x10 a property value and 0x0C a property set for
		// the app; the sequence number given to parse is kept, and parse gives null for 0x0F.
		assertEquals(PhilipsDevAck.class, CmdPacket.parse((byte) 0x04, 7, bytes(0x11)).getClass());
		assertEquals(RetDevPropertyValue.class, CmdPacket.parse((byte) 0x10, 7, bytes(0, 9)).getClass());
		assertEquals(SetAppPropertyValue.class, CmdPacket.parse((byte) 0x0C, 7, bytes(18, 0, 7, 0xCE)).getClass());
		assertEquals(7, CmdPacket.parse((byte) 0x10, 7, bytes(0, 9)).getSeq());
		assertNull(CmdPacket.parse((byte) 0x0F, 7, bytes(0)));

		// A capability answer lists property indexes: 17 is listed here and 16 is not.
		RetDevCapability capability = (RetDevCapability) CmdPacket.parse((byte) 0x07, 0, bytes(0, 17, 27));
		assertTrue(capability.hasProperty(17));
		assertFalse(capability.hasProperty(16));
	}
}
