/*
 * Entry activity that initialises Cordova and loads the configured start page into its web view.
 */
package com.siemens.fairsandevents;

import android.os.Bundle;

import org.apache.cordova.CordovaActivity;

public class MainActivity extends CordovaActivity {
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadUrl(launchUrl);
    }

}
