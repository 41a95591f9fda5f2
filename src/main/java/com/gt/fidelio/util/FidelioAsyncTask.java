/*
 * Base for background tasks that can show the shared loading dialog while running and turn
 * failures into alerts. The worker-thread doInBackground passes the first parameter to the
 * subclass's typed doInBackground and returns any thrown exception as the result instead of
 * throwing it. onPostExecute then checks the result's type: exceptions go through handleException,
 * an optional default alert and onException, and anything else goes to doOnSuccess. The loading
 * dialog is closed at the end in every case.
 */
package com.gt.fidelio.util;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import com.gt.common.http.ConnectionException;
import com.gt.common.http.InvalidNetworkException;
import com.philips.fidelio.R;

public abstract class FidelioAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Object> {
	
	private static final String tag = "FidelioAsyncTask";

	private boolean isShowLoading = true;
	/**
	 * When true, the default alerts finish the Activity once the user presses their button.
	 */
	private boolean willFinish = false;

	private Context context;
	private Params param;
	
	public FidelioAsyncTask(Context context){
		this.context = context;
		isShowLoading = true;
	}
	
	public FidelioAsyncTask(Context context, boolean isShowLoading){
		this.context = context;
		this.isShowLoading = isShowLoading;
	}
	
	public FidelioAsyncTask(Context context, boolean isShowLoading, boolean willFinish){
		this.context = context;
		this.isShowLoading = isShowLoading;
		this.willFinish = willFinish;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if(isShowLoading)
			ItemUtil.showLoading(context);
	}
	
	@Override
	protected Object doInBackground(Params... params) {
		// Only params[0] is used; with no arguments the subclass receives null.
		param = null;
		if(params != null && params.length > 0){
			param = params[0];
		}
		try {
			return doInBackground(param);
		} catch (Exception e) {
			return e;
		}
	}
	
	protected abstract Result doInBackground(Params param) throws ConnectionException, InvalidNetworkException;

	/**
	 * Returning false suppresses the default alert for that failure; onException and logging still
	 * run.
	 */
	protected boolean handleException(Exception ex){
		return true;
	}
	
	protected void onException(Object result){
		
	}
	
	protected abstract void doOnSuccess(Result result);
	
	@Override
	protected void onPostExecute(Object result) {
		try {
			super.onPostExecute(result);
			
			// The tests run in this order and the first match wins. A Result value that is itself
			// an Exception is therefore handled as a failure, and a null result counts as success.
			if(result != null){
				if(result instanceof InvalidNetworkException){
					boolean isShowDefExceptionAlert = handleException((InvalidNetworkException)result);
					if(isShowDefExceptionAlert && context instanceof Activity)
						ItemUtil.showConnectionNotOpenAlert((Activity)context, willFinish);
					onException(result);
					Log.e(tag, "", (InvalidNetworkException)result);
				}else if(result instanceof ConnectionException){
					ConnectionException e = (ConnectionException) result;
					boolean isShowDefExceptionAlert = handleException(e);
					if(isShowDefExceptionAlert){
						String message = "";
						if(e.getMessage() != null && !"".equals(e.getMessage()))
							message = e.getMessage();
						else
							message = context.getString(R.string.str_connect_error);
						// With message "timeout", the alert reads "timeout \n\n url: " followed by
						// e.getUrl(); an empty message falls back to str_connect_error.
						ItemUtil.showAlert(context, message + " \n\n url: " + e.getUrl(), willFinish);
					}
					onException(result);
					Log.e(tag, "", e);
				}else if(result instanceof Exception){
					boolean isShowDefExceptionAlert = handleException((Exception)result);
					if(isShowDefExceptionAlert){
						String message = "";
						if(((Exception)result).getMessage() != null && !"".equals(((Exception)result).getMessage()))
							message = ((Exception)result).getMessage();
						else
							message = context.getString(R.string.str_connect_error);
						ItemUtil.showAlert(context, message, willFinish);
					}
					onException(result);
					Log.e(tag, "", (Exception)result);
				}else{
					doOnSuccess((Result) result);
				}
			}else{
				doOnSuccess((Result) result);
			}
		} catch (Exception e) {
			// Exceptions thrown by doOnSuccess, onException or the alert code are logged here and
			// not rethrown.
			Log.e(tag, "", e);
		}finally{
			try {
				// This runs even when isShowLoading was false. ItemUtil keeps a single loading
				// dialog, so this also closes one opened by another caller.
				ItemUtil.closeLoading();
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		}
	}

}
