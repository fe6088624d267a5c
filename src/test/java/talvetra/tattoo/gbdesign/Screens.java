/*
 * Test helpers that reach the app's screens in the order a user does and act on them. launch
 * builds whatever activity the manifest names for the launcher, and tapPick grants storage and
 * taps pick. openEditor answers the picker with a generated green photo and builds the editor from
 * the intent the main screen started. The other helpers send touches, run the main looper and draw
 * a view into a bitmap for pixel checks.
 */
package talvetra.tattoo.gbdesign;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Opens the app's screens the way a user reaches them, from the launcher. */
final class Screens {
	/**
	 * Colours compared in pixel checks: the picked photo, and the funny and halloween sticker
	 * images.
	 */
	static final int PHOTO = 0xFF4CAF50, FUNNY = 0xFFFFEB3B, HALLOWEEN = 0xFFFF9800;
	static final String READ = "android.permission.READ_EXTERNAL_STORAGE";
	static final String WRITE = "android.permission.WRITE_EXTERNAL_STORAGE";

	static Talvetra_MainActivity launch() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The class comes from the launch intent, so the cast below holds only while the
		// manifest's launcher is Talvetra_MainActivity.
		Class<? extends Activity> main = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		return (Talvetra_MainActivity) Robolectric.buildActivity(main, launch).setup().get();
	}

	/** A green photo file, as the gallery would hand it back. */
	static Uri photo() throws IOException {
		Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(PHOTO);
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return Uri.fromFile(file);
	}

	/** Grants the storage permissions, launches the app and taps its pick button. */
	static ShadowActivity tapPick() throws Exception {
		// Granted before launch, so the click opens the picker without a permission request.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ, WRITE);
		Talvetra_MainActivity activity = launch();
		activity.pick.performClick();
		return shadowOf(activity);
	}

	static Talvetra_Tattoo_edit_Activity openEditor() throws Exception {
		ShadowActivity main = tapPick();
		main.receiveResult(main.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().setData(photo()));
		Talvetra_Tattoo_edit_Activity editor = Robolectric
				.buildActivity(Talvetra_Tattoo_edit_Activity.class, main.getNextStartedActivity()).setup().get();
		// Runs work the editor posted to the main looper while starting, before tests read its
		// views.
		idle();
		return editor;
	}

	static void addSticker(Talvetra_Tattoo_edit_Activity editor, String path) {
		// indexOf gives -1 for a path not in sticker_paths; the clicked view is passed as null and
		// the id as 0.
		editor.hlvsticker.performItemClick(null, editor.sticker_paths.indexOf(path), 0);
		idle();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static boolean touch(View view, int action, float x, float y) {
		// Down time, event time and meta state are all 0; the return value says whether the view
		// took the event.
		return view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	static void drag(View view, float x, float y, float toX, float toY) {
		touch(view, MotionEvent.ACTION_DOWN, x, y);
		// A single move, so a sticker covers the whole distance in one step.
		touch(view, MotionEvent.ACTION_MOVE, toX, toY);
		touch(view, MotionEvent.ACTION_UP, toX, toY);
	}

	static Bitmap shot(View view) {
		// The bitmap has the view's own size, so its pixel coordinates match the view's.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}
}
