// Stand-in for the Unity engine's player view, which no registry serves: one solid colour.
package com.unity3d.player;

import android.content.Context;
import android.view.View;

public class UnityPlayer extends View {

	public UnityPlayer(Context context) {
		super(context);
		setBackgroundColor(0xFF336699);
	}

	/**
	 * Empty here; the real UnityPlayer resumes, pauses and shuts down its engine.
	 */
	public void resume() {}

	public void pause() {}

	public void quit() {}
}
