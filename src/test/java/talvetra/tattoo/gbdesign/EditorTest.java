/*
 * Drives the photo editor along the path a user takes, from the launcher's pick button to a picked
 * green photo, and checks it by pixel colours. The sticker strip is checked for each category
 * button, stickers are added by strip taps and moved by drags on master. Saving is checked both
 * when it writes a file and opens the photo view, and when the write permission is denied.
 */
package talvetra.tattoo.gbdesign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static talvetra.tattoo.gbdesign.Screens.FUNNY;
import static talvetra.tattoo.gbdesign.Screens.HALLOWEEN;
import static talvetra.tattoo.gbdesign.Screens.PHOTO;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SpinnerAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {
	// master is 320 x 272 here, so a new sticker (96 x 96) is centred on (160, 136).
	Talvetra_Tattoo_edit_Activity editor;

	@After
	public void showAdsAgain() {
		// Const.isShow is static and outlives a test, so without this reset
		// withoutAdsClickRunsAtOnce would leave ads off for the tests run after it.
		Const.isShow = true;
	}

	/**
	 * Checks that the strip holds two items from the given adapter class, that the path at index 1
	 * lies in the category's asset folder, and that the cell drawn for that item shows the
	 * category colour at (48, 48).
	 */
	private void assertStrip(Class<?> adapterClass, String folder, int colour) {
		SpinnerAdapter adapter = editor.hlvsticker.getAdapter();
		assertEquals(adapterClass, adapter.getClass());
		assertEquals(2, adapter.getCount());
		assertTrue(editor.sticker_paths.get(1).startsWith(folder + "/"));
		ImageView cell = (ImageView) adapter.getView(1, null, editor.hlvsticker).findViewById(R.id.grid_image);
		assertEquals(colour, ((BitmapDrawable) cell.getDrawable()).getBitmap().getPixel(48, 48));
	}

	@Test
	public void opensOnPhotoWithFunnyStickers() throws Exception {
		editor = Screens.openEditor();
		assertEquals(PHOTO, Screens.shot(editor.master).getPixel(160, 136));
		assertStrip(Talvetra_funny_stickers_Adapter.class, "funny_stickers", FUNNY);
	}

	@Test
	public void categoryButtonsFillStripAfterAd() throws Exception {
		editor = Screens.openEditor();
		editor.icon2.performClick();
		assertStrip(Talvetra_halloweens_stickers_Adapter.class, "halloweens_stickers", HALLOWEEN);
		editor.icon3.performClick();
		assertStrip(Talvetra_love_stickers_Adapter.class, "love_stickers", 0xFFE91E63);
		editor.icon4.performClick();
		assertStrip(Talvetra_me_stickers_Adapter.class, "me_stickers", 0xFF9C27B0);
		editor.icon1.performClick();
		assertStrip(Talvetra_funny_stickers_Adapter.class, "funny_stickers", FUNNY);
	}

	@Test
	public void withoutAdsClickRunsAtOnce() throws Exception {
		// Set before the editor opens, so the click takes the path with no interstitial.
		Const.isShow = false;
		editor = Screens.openEditor();
		editor.icon2.performClick();
		assertStrip(Talvetra_halloweens_stickers_Adapter.class, "halloweens_stickers", HALLOWEEN);
	}

	@Test
	public void tapOnStripPutsStickerInEditAndTakesPreviousOut() throws Exception {
		editor = Screens.openEditor();
		// The strip child is looked up at the same index as the path in sticker_paths, and the tap
		// lands on that cell's centre.
		View cell = editor.hlvsticker.getChildAt(editor.sticker_paths.indexOf("funny_stickers/funny1.png"));
		float x = cell.getLeft() + cell.getWidth() / 2f, y = cell.getTop() + cell.getHeight() / 2f;
		Screens.touch(editor.hlvsticker, MotionEvent.ACTION_DOWN, x, y);
		Screens.touch(editor.hlvsticker, MotionEvent.ACTION_UP, x, y);
		Screens.idle();
		assertEquals(2, editor.master.getChildCount());
		Bitmap shot = Screens.shot(editor.master);
		// A new 96 x 96 sticker around (160, 136) has its top left corner at (112, 88), where the
		// red delete handle of the sticker in edit is drawn.
		assertEquals(FUNNY, shot.getPixel(160, 136));
		assertEquals(0xFFFF0000, shot.getPixel(112, 88));

		// Moving 60 px left puts this sticker's top left corner at (52, 88); after the second
		// sticker is added that corner shows the photo, while (112, 88) holds the new sticker's
		// handle.
		Screens.drag(editor.master, 160, 136, 100, 136);
		Screens.addSticker(editor, "funny_stickers/funny2.png");
		shot = Screens.shot(editor.master);
		assertEquals(PHOTO, shot.getPixel(52, 88));
		assertEquals(0xFFFF0000, shot.getPixel(112, 88));
	}

	@Test
	public void saveWritesPhotoWithStickersAndOpensPhotoView() throws Exception {
		editor = Screens.openEditor();
		Screens.addSticker(editor, "funny_stickers/funny1.png");
		Screens.drag(editor.master, 160, 136, 100, 136);
		editor.icon2.performClick();
		Screens.addSticker(editor, "halloweens_stickers/halloween2.png");
		Screens.drag(editor.master, 160, 136, 220, 136);
		editor.save.performClick();

		Intent view = shadowOf(editor).getNextStartedActivity();
		assertEquals(Talvetra_Tattoo_photoView_Activity.class.getName(), view.getComponent().getClassName());
		String path = view.getStringExtra("img");
		File folder = new File(Environment.getExternalStorageDirectory(), editor.getString(R.string.folder));
		assertEquals(folder.getAbsolutePath(), new File(path).getParent());
		Bitmap saved = BitmapFactory.decodeFile(path);
		// The saved file is checked at master's coordinates: the funny sticker centred at x 100,
		// the halloween one at x 220, and the photo between them at x 160.
		assertEquals(FUNNY, saved.getPixel(100, 136));
		assertEquals(HALLOWEEN, saved.getPixel(220, 136));
		assertEquals(PHOTO, saved.getPixel(160, 136));
		// No edit frame: the halloween sticker's handles are not drawn.
		assertEquals(PHOTO, saved.getPixel(172, 88));
		assertEquals(PHOTO, saved.getPixel(268, 184));
		assertTrue(editor.isFinishing());
	}

	@Test
	public void saveThatCannotWriteStaysInEditor() throws Exception {
		editor = Screens.openEditor();
		// The permission is withdrawn only after the editor has opened, because openEditor goes
		// through tapPick, which grants both.
		shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Screens.WRITE);
		shadowOf(editor).clearNextStartedActivities();
		editor.save.performClick();
		assertFalse(new File(Environment.getExternalStorageDirectory(), editor.getString(R.string.folder)).exists());
		assertEquals("File not saved", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(editor).getNextStartedActivity());
		assertFalse(editor.isFinishing());
	}

	@Test
	public void backOpensMainScreen() throws Exception {
		editor = Screens.openEditor();
		editor.btnback.performClick();
		assertEquals(Talvetra_MainActivity.class.getName(),
				shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
	}
}
