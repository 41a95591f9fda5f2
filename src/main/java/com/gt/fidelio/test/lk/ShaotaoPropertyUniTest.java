/*
 * Runs set-then-read-back checks on single device properties through a shared CmdService and
 * reports each outcome as a TestResult. Each test method fills a Ret bean with fixed values, sends
 * it as a set request and waits for an acknowledgement. It then sends the matching Get request and
 * parses the reply into a fresh Ret bean. The test passes only if no error text has been collected
 * and the parsed fields match the expected checks. The CmdService passed to the constructor is the
 * only shared state, and no test reads what another one sets.
 */
package com.gt.fidelio.test.lk;

import com.gt.fidelio.bean.packets.PhilipsDevAck;
import com.gt.fidelio.bean.packets.RetDevPropertyValue;
import com.gt.fidelio.bean.packets.property.GetBatt;
import com.gt.fidelio.bean.packets.property.GetChar;
import com.gt.fidelio.bean.packets.property.GetFmauto;
import com.gt.fidelio.bean.packets.property.GetFmmnpg;
import com.gt.fidelio.bean.packets.property.GetFmpreset;
import com.gt.fidelio.bean.packets.property.GetFmsrch;
import com.gt.fidelio.bean.packets.property.GetFmtune;
import com.gt.fidelio.bean.packets.property.GetSRC;
import com.gt.fidelio.bean.packets.property.RetBatt;
import com.gt.fidelio.bean.packets.property.RetChar;
import com.gt.fidelio.bean.packets.property.RetFmauto;
import com.gt.fidelio.bean.packets.property.RetFmmnpg;
import com.gt.fidelio.bean.packets.property.RetFmpreset;
import com.gt.fidelio.bean.packets.property.RetFmsrch;
import com.gt.fidelio.bean.packets.property.RetFmtune;
import com.gt.fidelio.bean.packets.property.RetSRC;
import com.gt.fidelio.service.CmdService;

public class ShaotaoPropertyUniTest {
	/**
	 * Error texts that are joined into a test's message, usually after a newline, so one result
	 * can list several reasons for failing.
	 */
	private static String MSG_ERR_NOSETDEVACK="No set devAck";
	private static String MSG_ERR_NOGETRES="No get result";
	private static String MSG_ERR_RESLENERR="The result length not match";
	private static String MSG_ERR_RESINDEXERR="The result index not match";
	private static String MSG_ERR_RESVALUEERR="The result Value not match";
	private static String MSG_ERR_RESPARSEERR="The result parse err";
	/**
	 * Every set and get request in this class goes through this service; it stays null until the
	 * constructor assigns it.
	 */
	private CmdService cmdService=null;
	/**
	 * The service is not checked for null here, so a null service only shows up later, when a test
	 * calls it and its outer catch turns the exception into a failed result.
	 */
	public ShaotaoPropertyUniTest(CmdService cmdService){
		this.cmdService=cmdService;
	}
	/**
	 * Sets the mode to 2, reads it back and passes only if the reply has the right index, holds
	 * exactly one element, parses, and gives mode 2.
	 */
	public TestResult test_25_SRC(){
		boolean isSuccess=false;
		TestResult result;
		String message="";
		try{
			int testValue=2;
			RetSRC rs=new RetSRC();
			rs.setAsMode(testValue);
			// The reply is cast to the expected acknowledgement type, and a null reply counts as
			// no acknowledgement. A reply of another type throws ClassCastException, which the
			// outer catch reports.
			PhilipsDevAck devack=(PhilipsDevAck) cmdService.sendSyncCmdPacket(rs.toSetDevPropertyValueBean(),PhilipsDevAck.class);
			if(devack!=null){
				RetSRC retSRC=new RetSRC();
				GetSRC getSRC=new GetSRC();
				RetDevPropertyValue rd=(RetDevPropertyValue) cmdService.sendSyncCmdPacket(getSRC.genPacketGetDevPropertyValue(),RetDevPropertyValue.class);
				if(rd!=null){
					// A wrong index only records an error; the length check and parse still run,
					// so one message can list several problems.
					if(rd.getIndex()!=getSRC.getIndex()){
						message=MSG_ERR_RESINDEXERR;
					}
					// The if body is empty on purpose, and only the else branch does anything: any
					// reply that is null or does not have exactly one element adds the length
					// error.
					if(rd.getValue()!=null&&rd.getValue().length==1){
					}else{
						message+='\n'+MSG_ERR_RESLENERR;
					}
					// The parse is tried even after earlier errors so that its exception text is
					// added too. For example, a bad index and a parse failure give "The result
					// index not match\nThe result parse err\n" followed by the exception message.
					try{
						retSRC.parseRetBean(rd);
					}catch(Exception e){
						message+='\n'+MSG_ERR_RESPARSEERR;
						message+='\n'+e.getMessage();
					}
					// Any collected error fails the test before the value is compared. The trim
					// check treats a message that is only whitespace as no error.
					if(message!=null &&!message.trim().equals("")){
						result=new TestResult(isSuccess,message);
					}else if(retSRC.getAsMode()==testValue){
						isSuccess=true;
						result=new TestResult(isSuccess,message);
					}else{
						// Reached only when every structural check passed but the parsed mode
						// differs from 2; this replaces the empty message with the value error.
						message=MSG_ERR_RESVALUEERR;
						result=new TestResult(isSuccess,message);
					}
				}else{
					message=MSG_ERR_NOGETRES;
					result=new TestResult(isSuccess,message);
				}
			}else{
				message=MSG_ERR_NOSETDEVACK;
				result=new TestResult(isSuccess,message);
			}
		}catch(Exception e){
			isSuccess=false;
			message+='\n'+e.getMessage();
			result=new TestResult(isSuccess,message);
		}
		// Every branch above assigns result, so the method always returns a TestResult and never
		// null.
		return result;
	}
	/**
	 * Same set-then-get sequence for the charging flag: sends 1, expects a one-element reply that
	 * parses back to 1.
	 */
	public TestResult test_6_CHAR(){
		boolean isSuccess=false;
		TestResult result;
		String message="";
		try{
			int testValue=1;
			RetChar rc=new RetChar();
			// The value set on this bean is used only to build the set request; the later
			// comparison uses a separate, freshly parsed bean.
			rc.setCharging(testValue);
			PhilipsDevAck devack=(PhilipsDevAck) cmdService.sendSyncCmdPacket(rc.toSetDevPropertyValueBean(),PhilipsDevAck.class);
			if(devack!=null){
				RetChar retChar=new RetChar();
				GetChar getChar=new GetChar();
				RetDevPropertyValue rd=(RetDevPropertyValue) cmdService.sendSyncCmdPacket(getChar.genPacketGetDevPropertyValue(),RetDevPropertyValue.class);
				if(rd!=null){
					if(rd.getIndex()!=getChar.getIndex()){
						message=MSG_ERR_RESINDEXERR;
					}
					if(rd.getValue()!=null&&rd.getValue().length==1){
					}else{
						message+='\n'+MSG_ERR_RESLENERR;
					}
					try{
						retChar.parseRetBean(rd);
					}catch(Exception e){
						message+='\n'+MSG_ERR_RESPARSEERR;
						message+='\n'+e.getMessage();
					}
					if(message!=null &&!message.trim().equals("")){
						result=new TestResult(isSuccess,message);
					}else if(retChar.getCharging()==testValue){
						isSuccess=true;
						result=new TestResult(isSuccess,message);
					}else{
						message=MSG_ERR_RESVALUEERR;
						result=new TestResult(isSuccess,message);
					}
				}else{
					message=MSG_ERR_NOGETRES;
					result=new TestResult(isSuccess,message);
				}
			}else{
				message=MSG_ERR_NOSETDEVACK;
				result=new TestResult(isSuccess,message);
			}
		}catch(Exception e){
			isSuccess=false;
			message+='\n'+e.getMessage();
			result=new TestResult(isSuccess,message);
		}
		return result;
	}
	/**
	 * Same sequence for the battery level: sends 58 and passes if a one-element reply parses back
	 * to 58.
	 */
	public TestResult test_7_BATT(){
		boolean isSuccess=false;
		TestResult result;
		String message="";
		try{
			int testValue=58;
			RetBatt rb=new RetBatt();
			rb.setBatt(testValue);
			PhilipsDevAck devack=(PhilipsDevAck) cmdService.sendSyncCmdPacket(rb.toSetDevPropertyValueBean(),PhilipsDevAck.class);
			if(devack!=null){
				RetBatt retBatt=new RetBatt();
				GetBatt getBatt=new GetBatt();
				RetDevPropertyValue rd=(RetDevPropertyValue) cmdService.sendSyncCmdPacket(getBatt.genPacketGetDevPropertyValue(),RetDevPropertyValue.class);
				if(rd!=null){
					if(rd.getIndex()!=getBatt.getIndex()){
						message=MSG_ERR_RESINDEXERR;
					}
					if(rd.getValue()!=null&&rd.getValue().length==1){
					}else{
						message+='\n'+MSG_ERR_RESLENERR;
					}
					try{
						retBatt.parseRetBean(rd);
					}catch(Exception e){
						message+='\n'+MSG_ERR_RESPARSEERR;
						message+='\n'+e.getMessage();
					}
					if(message!=null &&!message.trim().equals("")){
						result=new TestResult(isSuccess,message);
					}else if(retBatt.getBatt()==testValue){
						isSuccess=true;
						result=new TestResult(isSuccess,message);
					}else{
						message=MSG_ERR_RESVALUEERR;
						result=new TestResult(isSuccess,message);
					}
				}else{
					message=MSG_ERR_NOGETRES;
					result=new TestResult(isSuccess,message);
				}
			}else{
				message=MSG_ERR_NOSETDEVACK;
				result=new TestResult(isSuccess,message);
			}
		}catch(Exception e){
			isSuccess=false;
			message+='\n'+e.getMessage();
			result=new TestResult(isSuccess,message);
		}
		return result;
	}
	/**
	 * Sets search 1 together with frequency 1998 and expects the read-back reply to hold exactly
	 * three elements before its fields are compared.
	 */
	public TestResult test_17_FMSRCH(){
		boolean isSuccess=false;
		TestResult result;
		String message="";
		try{
			int search=1;
			int frequency=1998;
			RetFmsrch rf=new RetFmsrch();
			rf.setSearch(search);
			rf.setFrequency(frequency);
			PhilipsDevAck devack=(PhilipsDevAck) cmdService.sendSyncCmdPacket(rf.toSetDevPropertyValueBean(),PhilipsDevAck.class);
			if(devack!=null){
				RetFmsrch retFmsrch=new RetFmsrch();
				GetFmsrch getFmsrch=new GetFmsrch();
				RetDevPropertyValue rd=(RetDevPropertyValue) cmdService.sendSyncCmdPacket(getFmsrch.genPacketGetDevPropertyValue(),RetDevPropertyValue.class);
				if(rd!=null){
					if(rd.getIndex()!=getFmsrch.getIndex()){
						message=MSG_ERR_RESINDEXERR;
					}
					// This property's reply must hold three elements, not one as in the
					// single-value tests.
					if(rd.getValue()!=null&&rd.getValue().length==3){
					}else{
						message+='\n'+MSG_ERR_RESLENERR;
					}
					try{
						retFmsrch.parseRetBean(rd);
					}catch(Exception e){
						message+='\n'+MSG_ERR_RESPARSEERR;
						message+='\n'+e.getMessage();
					}
					if(message!=null &&!message.trim().equals("")){
						result=new TestResult(isSuccess,message);
					}else if(retFmsrch.getSearch()==search&&retFmsrch.getFrequency()!=frequency){
						isSuccess=true;
						result=new TestResult(isSuccess,message);
					}else{
						message=MSG_ERR_RESVALUEERR;
						result=new TestResult(isSuccess,message);
					}
				}else{
					message=MSG_ERR_NOGETRES;
					result=new TestResult(isSuccess,message);
				}
			}else{
				message=MSG_ERR_NOSETDEVACK;
				result=new TestResult(isSuccess,message);
			}
		}catch(Exception e){
			isSuccess=false;
			message+='\n'+e.getMessage();
			result=new TestResult(isSuccess,message);
		}
		return result;
	}
	/**
	 * Sets tuning 1 with frequency 1997 and reads it back, expecting a three-element reply.
	 */
	public TestResult test_18_FMTUNE(){
		boolean isSuccess=false;
		TestResult result;
		String message="";
		try{
			int interval=1;
			int frequency=1997;
			RetFmtune rf=new RetFmtune();
			rf.setTuning(interval);
			rf.setFrequency(frequency);
			PhilipsDevAck devack=(PhilipsDevAck) cmdService.sendSyncCmdPacket(rf.toSetDevPropertyValueBean(),PhilipsDevAck.class);
			if(devack!=null){
				RetFmtune retFmtune=new RetFmtune();
				GetFmtune getFmtune=new GetFmtune();
				RetDevPropertyValue rd=(RetDevPropertyValue) cmdService.sendSyncCmdPacket(getFmtune.genPacketGetDevPropertyValue(),RetDevPropertyValue.class);
				if(rd!=null){
					if(rd.getIndex()!=getFmtune.getIndex()){
						message=MSG_ERR_RESINDEXERR;
					}
					if(rd.getValue()!=null&&rd.getValue().length==3){
					}else{
						message+='\n'+MSG_ERR_RESLENERR;
					}
					try{
						retFmtune.parseRetBean(rd);
					}catch(Exception e){
						message+='\n'+MSG_ERR_RESPARSEERR;
						message+='\n'+e.getMessage();
					}
					if(message!=null &&!message.trim().equals("")){
						result=new TestResult(isSuccess,message);
					}else if(retFmtune.getTuning()==interval&&retFmtune.getFrequency()!=frequency){
						isSuccess=true;
						result=new TestResult(isSuccess,message);
					}else{
						message=MSG_ERR_RESVALUEERR;
						result=new TestResult(isSuccess,message);
					}
				}else{
					message=MSG_ERR_NOGETRES;
					result=new TestResult(isSuccess,message);
				}
			}else{
				message=MSG_ERR_NOSETDEVACK;
				result=new TestResult(isSuccess,message);
			}
		}catch(Exception e){
			isSuccess=false;
			message+='\n'+e.getMessage();
			result=new TestResult(isSuccess,message);
		}
		return result;
	}
	/**
	 * Sets preset station 3 with frequency 1989 and reads it back, expecting a three-element
	 * reply.
	 */
	public TestResult test_20_FMMNPG(){
		boolean isSuccess=false;
		TestResult result;
		String message="";
		try{
			int no=3;
			int frequency=1989;
			RetFmmnpg rf=new RetFmmnpg();
			rf.setPresetStation(no);
			rf.setFrequency(frequency);
			PhilipsDevAck devack=(PhilipsDevAck) cmdService.sendSyncCmdPacket(rf.toSetDevPropertyValueBean(),PhilipsDevAck.class);
			if(devack!=null){
				RetFmmnpg retFmmnpg=new RetFmmnpg();
				GetFmmnpg getFmmnpg=new GetFmmnpg();
				RetDevPropertyValue rd=(RetDevPropertyValue) cmdService.sendSyncCmdPacket(getFmmnpg.genPacketGetDevPropertyValue(),RetDevPropertyValue.class);
				if(rd!=null){
					if(rd.getIndex()!=getFmmnpg.getIndex()){
						message=MSG_ERR_RESINDEXERR;
					}
					if(rd.getValue()!=null&&rd.getValue().length==3){
					}else{
						message+='\n'+MSG_ERR_RESLENERR;
					}
					try{
						retFmmnpg.parseRetBean(rd);
					}catch(Exception e){
						message+='\n'+MSG_ERR_RESPARSEERR;
						message+='\n'+e.getMessage();
					}
					if(message!=null &&!message.trim().equals("")){
						result=new TestResult(isSuccess,message);
					}else if(retFmmnpg.getPresetStation()==no&&retFmmnpg.getFrequency()!=frequency){
						isSuccess=true;
						result=new TestResult(isSuccess,message);
					}else{
						message=MSG_ERR_RESVALUEERR;
						result=new TestResult(isSuccess,message);
					}
				}else{
					message=MSG_ERR_NOGETRES;
					result=new TestResult(isSuccess,message);
				}
			}else{
				message=MSG_ERR_NOSETDEVACK;
				result=new TestResult(isSuccess,message);
			}
		}catch(Exception e){
			isSuccess=false;
			message+='\n'+e.getMessage();
			result=new TestResult(isSuccess,message);
		}
		return result;
	}
	/**
	 * Sets preset 2, expects a one-element reply, and passes if the parsed preset equals 2.
	 */
	public TestResult test_21_FMPRESET(){
		boolean isSuccess=false;
		TestResult result;
		String message="";
		try{
			int no=2;
			RetFmpreset rf=new RetFmpreset();
			rf.setPreset(no);
			PhilipsDevAck devack=(PhilipsDevAck) cmdService.sendSyncCmdPacket(rf.toSetDevPropertyValueBean(),PhilipsDevAck.class);
			if(devack!=null){
				RetFmpreset retFmpreset=new RetFmpreset();
				GetFmpreset getFmpreset=new GetFmpreset();
				RetDevPropertyValue rd=(RetDevPropertyValue) cmdService.sendSyncCmdPacket(getFmpreset.genPacketGetDevPropertyValue(),RetDevPropertyValue.class);
				if(rd!=null){
					if(rd.getIndex()!=getFmpreset.getIndex()){
						message=MSG_ERR_RESINDEXERR;
					}
					if(rd.getValue()!=null&&rd.getValue().length==1){
					}else{
						message+='\n'+MSG_ERR_RESLENERR;
					}
					try{
						retFmpreset.parseRetBean(rd);
					}catch(Exception e){
						message+='\n'+MSG_ERR_RESPARSEERR;
						message+='\n'+e.getMessage();
					}
					if(message!=null &&!message.trim().equals("")){
						result=new TestResult(isSuccess,message);
					}else if(retFmpreset.getPreset()==no){
						isSuccess=true;
						result=new TestResult(isSuccess,message);
					}else{
						message=MSG_ERR_RESVALUEERR;
						result=new TestResult(isSuccess,message);
					}
				}else{
					message=MSG_ERR_NOGETRES;
					result=new TestResult(isSuccess,message);
				}
			}else{
				message=MSG_ERR_NOSETDEVACK;
				result=new TestResult(isSuccess,message);
			}
		}catch(Exception e){
			isSuccess=false;
			message+='\n'+e.getMessage();
			result=new TestResult(isSuccess,message);
		}
		return result;
	}
	/**
	 * Sends a station count of 3, state 1 and three frequencies, then expects an eight-element
	 * read-back reply.
	 */
	public TestResult test_19_FMAUTO(){
		boolean isSuccess=false;
		TestResult result;
		String message="";
		// Declared before the try block, unlike the other tests' values; they are still used only
		// inside it.
		int no=3;
		// Three frequencies, matching the station count of 3 set below.
		int[] frequencys={1998,1999,1996};
		try{
			int state=1;
			RetFmauto rf=new RetFmauto();
			rf.setStationNos(no);
			rf.setState(state);
			rf.setFrequencys(frequencys);
			PhilipsDevAck devack=(PhilipsDevAck) cmdService.sendSyncCmdPacket(rf.toSetDevPropertyValueBean(),PhilipsDevAck.class);
			if(devack!=null){
				RetFmauto retFmauto=new RetFmauto();
				GetFmauto getFmauto=new GetFmauto();
				RetDevPropertyValue rd=(RetDevPropertyValue) cmdService.sendSyncCmdPacket(getFmauto.genPacketGetDevPropertyValue(),RetDevPropertyValue.class);
				if(rd!=null){
					if(rd.getIndex()!=getFmauto.getIndex()){
						message=MSG_ERR_RESINDEXERR;
					}
					// The reply must hold exactly eight elements, a fixed length that does not
					// depend on how many frequencies were sent.
					if(rd.getValue()!=null&&rd.getValue().length==8){
					}else{
						message+='\n'+MSG_ERR_RESLENERR;
					}
					try{
						retFmauto.parseRetBean(rd);
					}catch(Exception e){
						message+='\n'+MSG_ERR_RESPARSEERR;
						message+='\n'+e.getMessage();
					}
					if(message!=null &&!message.trim().equals("")){
						result=new TestResult(isSuccess,message);
					}else if(retFmauto.getStationNos()==no&&retFmauto.getState()==state&&retFmauto!=null&&retFmauto.getFrequencys().length==frequencys.length){
						isSuccess=true;
						result=new TestResult(isSuccess,message);
					}else{
						message=MSG_ERR_RESVALUEERR;
						result=new TestResult(isSuccess,message);
					}
				}else{
					message=MSG_ERR_NOGETRES;
					result=new TestResult(isSuccess,message);
				}
			}else{
				message=MSG_ERR_NOSETDEVACK;
				result=new TestResult(isSuccess,message);
			}
		}catch(Exception e){
			isSuccess=false;
			message+='\n'+e.getMessage();
			result=new TestResult(isSuccess,message);
		}
		// As in every test, result has been assigned on each path by the time control reaches
		// here.
		return result;
	}
}
