/*
 * Cordova plugin that starts the Unity viewer activity on the "startViewer" action and reports
 * back to JavaScript when that activity returns. execute stores the caller's callback, and
 * onActivityResult later answers it: the help result sends "OpenHelp", and any other result sends
 * an empty success.
 */
package com.galdatro.plugin;

import android.content.Context;
import android.content.Intent;

import com.galdatro.univu.UnityPlayerNativeActivity;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;

public class ARViewer extends CordovaPlugin {
	
	private static final String START_VIEWER_COMMAND = "startViewer";
	/**
	 * Request code for the viewer launch, checked in onActivityResult.
	 */
	private static final int VIEWER_REQUEST = 233;
	private static final int VIEWER_HELP_RESULT = 77;
	private static final String OPEN_HELP_PLUGIN_RESULT = "OpenHelp";

	/**
	 * Holds the callback from the latest startViewer call, so a newer call replaces the older one.
	 */
	private CallbackContext mCallbackContext;
	
	@Override
	public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
		// Stays false for unknown actions and after exceptions, so Cordova treats the call as
		// failed.
		boolean result = false;
		try {
			if (action.equals(START_VIEWER_COMMAND)) {
				mCallbackContext = callbackContext;
						
				// build the intent for the viewer activity
				Context context = this.cordova.getActivity().getApplicationContext();
				final Intent intent = new Intent(context, UnityPlayerNativeActivity.class);
					
				// start the viewer
				cordova.startActivityForResult(this, intent, VIEWER_REQUEST);
					
				// success
				result = true;
			} else {
				callbackContext.error("Invalid action");
			}
		} catch(Exception e) {	
			System.err.println("Exception: " + e.getMessage());
			callbackContext.error(e.getMessage());
		}
		return result;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		System.out.println("Activity Result: " + resultCode);
		
		// forward results
		if (requestCode == VIEWER_REQUEST && resultCode == VIEWER_HELP_RESULT) {
			if (mCallbackContext != null) {
				mCallbackContext.success(OPEN_HELP_PLUGIN_RESULT);
			}
		} else {
		    // Every other outcome, including a cancelled viewer, still reports success with no
		    // message.
		    if (mCallbackContext != null) {
                mCallbackContext.success();
            }
		}
	}
	
}
