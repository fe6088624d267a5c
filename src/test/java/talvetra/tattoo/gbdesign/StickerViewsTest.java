/*
 * Checks how stickers are moved, resized and rotated, selected and deleted, by reading master's
 * pixels after touches sent to it. Each test opens the editor on the green photo and adds a 96 x
 * 96 sticker centred on (160, 136), so its delete handle is at (112, 88) and its resize handle at
 * (208, 184).
 */
package talvetra.tattoo.gbdesign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static talvetra.tattoo.gbdesign.Screens.FUNNY;
import static talvetra.tattoo.gbdesign.Screens.HALLOWEEN;
import static talvetra.tattoo.gbdesign.Screens.PHOTO;

import android.graphics.Bitmap;
import android.view.MotionEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Stickers on the photo, seen in master as save() captures it; a new one is centred on (160, 136). */
@RunWith(RobolectricTestRunner.class)
public class StickerViewsTest {
	Talvetra_Tattoo_edit_Activity editor;

	@Before
	public void openEditor() throws Exception {
		editor = Screens.openEditor();
	}

	@Test
	public void dragMovesStickerAndTouchOutsideLeavesIt() {
		Screens.addSticker(editor, "funny_stickers/funny1.png");
		// (40, 40) lies outside the sticker and its handles, so the down is refused and the move
		// that follows leaves the sticker in place.
		assertFalse(Screens.touch(editor.master, MotionEvent.ACTION_DOWN, 40, 40));
		Screens.touch(editor.master, MotionEvent.ACTION_MOVE, 100, 100);
		assertEquals(FUNNY, Screens.shot(editor.master).getPixel(160, 136));

		Screens.drag(editor.master, 160, 136, 100, 136);
		Bitmap shot = Screens.shot(editor.master);
		assertEquals(FUNNY, shot.getPixel(100, 136));
		assertEquals(PHOTO, shot.getPixel(160, 136));
	}

	@Test
	public void resizeHandleScalesAndRotates() {
		Screens.addSticker(editor, "funny_stickers/funny2.png");
		// The handle at 45 degrees from the centre goes to 90 degrees, half as far again.
		Screens.drag(editor.master, 208, 184, 160, 238);
		Bitmap shot = Screens.shot(editor.master);
		// The handle goes from (48, 48) off the centre, 67.9 px at 45 degrees, to (0, 102), 102 px
		// at 90 degrees: a scale of about 1.5 and a 45 degree turn, so (230, 136), 70 px right of
		// the centre, is now covered though it lies beyond the original half width of 48.
		assertEquals(FUNNY, shot.getPixel(230, 136));
		assertEquals(PHOTO, shot.getPixel(205, 181));
	}

	@Test
	public void tapSelectsStickerAndBringsItInFront() {
		Screens.addSticker(editor, "funny_stickers/funny1.png");
		Screens.drag(editor.master, 160, 136, 120, 136);
		editor.icon2.performClick();
		Screens.addSticker(editor, "halloweens_stickers/halloween2.png");
		// After its move the funny sticker spans x 72 to 168 and the halloween one 112 to 208; at
		// x 140 they overlap and the later sticker is drawn on top.
		assertEquals(HALLOWEEN, Screens.shot(editor.master).getPixel(140, 136));

		// x 90 is on the funny sticker only, so the tap puts it in edit and in front.
		Screens.touch(editor.master, MotionEvent.ACTION_DOWN, 90, 136);
		Screens.touch(editor.master, MotionEvent.ACTION_UP, 90, 136);
		Bitmap shot = Screens.shot(editor.master);
		assertEquals(FUNNY, shot.getPixel(140, 136));
		// (72, 88) is the funny sticker's delete handle now that it is in edit; (208, 184), the
		// halloween sticker's resize handle, shows the photo since that sticker left edit.
		assertEquals(0xFFFF0000, shot.getPixel(72, 88));
		assertEquals(PHOTO, shot.getPixel(208, 184));
	}

	@Test
	public void deleteHandleRemovesSticker() {
		Screens.addSticker(editor, "funny_stickers/funny1.png");
		Screens.touch(editor.master, MotionEvent.ACTION_DOWN, 112, 88);
		// A touch on the delete handle alone removes the sticker, leaving master with one child.
		assertEquals(1, editor.master.getChildCount());
		assertEquals(PHOTO, Screens.shot(editor.master).getPixel(160, 136));
	}
}
