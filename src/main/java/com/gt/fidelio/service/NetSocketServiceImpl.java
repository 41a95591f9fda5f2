/*
 * Holds one socket client to a host and port read from string resources and routes its incoming
 * messages through a command handler to a listener. start must run first: it builds the handler,
 * listener and client, connects, and then wraps this object and the handler in a socket-backed
 * CmdService. Until then the fields are null.
 */
package com.gt.fidelio.service;

import com.gt.fidelio.FidelioApplication;
import com.gt.fidelio.socket.ClientSettingBean;
import com.gt.fidelio.socket.FidelioCmdHandler;
import com.gt.fidelio.socket.FidelioSocketClientMsgEventListener;
import com.gt.fidelio.socket.SimpleSocketClientProxyImpl;
import com.gt.fidelio.socket.SocketClientMessageEventListener;
import com.philips.fidelio.R;

import java.io.IOException;

public class NetSocketServiceImpl implements SocketService{
	private SimpleSocketClientProxyImpl client = null;
	private FidelioCmdHandler fidelioCmdHandler;
	private SocketClientMessageEventListener messageListner;
	private FidelioApplication app; 
	private CmdService cmdService;
	public NetSocketServiceImpl(FidelioApplication app){
		this.app = app;
	}
	public void start(){
		fidelioCmdHandler = new FidelioCmdHandler(app);
		messageListner = new FidelioSocketClientMsgEventListener(fidelioCmdHandler);
		String host = app.getString(R.string.net_socket_ip);
		// The port resource must be a decimal integer, or valueOf throws NumberFormatException and
		// start stops before connecting.
		int port = Integer.valueOf(app.getString(R.string.net_socket_port));
		client = new SimpleSocketClientProxyImpl(new ClientSettingBean(host, port));
		client.setSocketClientMessageEventListener(messageListner);
		client.connectServer();
		// Created last, after connectServer, and shares the same handler as the message listener.
		cmdService = new CmdServiceSocketImpl(this,fidelioCmdHandler);
	}
	
	public void destroy(){
		// Any exception from disconnecting is printed and swallowed, and a null client (start
		// never called) is skipped.
		try{
			if(client!=null){
				client.disConnect();
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		
	}
	
	public void sendCmdByte(byte[] cmd) throws IOException{
		client.sendByte(cmd);
	}

	
	public void connectService() throws Exception{
		// Reconnects the client made in start; unlike destroy, exceptions propagate to the caller.
		client.reConnectServer();
	}
	
	public void disConnectService()throws Exception{
		client.disConnect();
	}
	public FidelioCmdHandler getFidelioCmdHandler() {
		return fidelioCmdHandler;
	}
	public SocketClientMessageEventListener getMessageListner() {
		return messageListner;
	}
	public CmdService getCmdService() {
		return cmdService;
	}
	
}
