package com.tortemex.madpiece;

import android.app.Activity;
import android.content.Intent;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: installs the app afresh, launches it as the phone's launcher does and follows the
 * screens it opens, printing each one's texts and saving its screenshot under target/screens/.
 * Run it with the README's start command; the plain test command leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws Exception {
		Phone.install();
		Intent intent = Phone.launchIntent();
		// Ends when a screen starts no further activity.
		for (int screen = 1; intent != null; screen++) {
			Activity activity = Phone.open(intent);
			intent = Phone.nextStarted(activity);
			// The screen number keeps the files in order and apart when an activity class comes
			// back.
			File png = new File("target/screens/" + screen + "-" + activity.getClass().getSimpleName() + ".png");
			Phone.screenshot(activity, png);
			System.out.println("== " + activity.getClass().getName() + " " + Phone.texts(activity.getWindow().getDecorView()) + " -> " + png);
		}
	}
}
