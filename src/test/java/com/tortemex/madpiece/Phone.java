package com.tortemex.madpiece;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

/** What the phone does around the app: install it afresh, launch screens, wait for their work. */
public class Phone {
	public static final File DATA = new File("/data/data/com.tortemex.madpiece");

	/** A fresh install: the app's data folder exists and is empty; media files can be played. */
	public static void install() {
		// Deleting first makes every install start empty, whatever an earlier test wrote.
		delete(DATA);
		DATA.mkdirs();
		mediaPlayers();
	}

	public static void mediaPlayers() {
		// Every media file reports 1000 ms and prepares without delay, so players made by screens
		// can start.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
	}

	/**
	 * Children go first, since a folder that still holds files cannot be deleted.
	 */
	private static void delete(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child);
			}
		}
		file.delete();
	}

	/** Launches the app as its launcher does on a fresh install and returns the screen it opens next. */
	public static Intent firstLaunch() throws Exception {
		install();
		return nextStarted(open(launchIntent()));
	}

	/** The intent the launcher fires for the app, as the package manager gives it. */
	public static Intent launchIntent() {
		return RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.tortemex.madpiece");
	}

	/** Creates, starts and resumes the activity that the intent names. */
	@SuppressWarnings("unchecked")
	public static Activity open(Intent intent) throws ClassNotFoundException {
		// The class is read from the intent's component, so the intent must name it explicitly.
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Waits up to ten seconds for the activity, or its background threads, to start another one. */
	public static Intent nextStarted(Activity activity) throws InterruptedException {
		// 1000 tries 10 ms apart give about ten seconds; null means nothing was started.
		for (int i = 0; i < 1000; i++) {
			ShadowLooper.idleMainLooper();
			Intent next = shadowOf(activity).getNextStartedActivity();
			if (next != null) {
				return next;
			}
			Thread.sleep(10);
		}
		return null;
	}

	/** The texts on screen, in layout order. */
	public static List<String> texts(View view) {
		List<String> texts = new ArrayList<String>();
		// A hidden view adds nothing, and neither do its children.
		if (!view.isShown()) {
			return texts;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return texts;
	}

	/** Saves what the activity shows as a PNG file. */
	public static void screenshot(Activity activity, File file) throws Exception {
		View root = activity.getWindow().getDecorView();
		// The decor view must already be laid out; a zero width or height makes createBitmap
		// throw.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
