/*
 * Checks the screen that shows a saved picture, opened with the intent that the editor's save
 * starts, whose "img" extra holds the file path. Each test starts from a fresh save of the photo
 * with one funny sticker. The tests then check the shown picture and its banner, the picture shown
 * after a failed gallery insert, sharing, deleting after a confirmation, and going back to the
 * main screen.
 */
package talvetra.tattoo.gbdesign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

/** The photo view as save() opens it, after one sticker was put on the photo. */
@RunWith(RobolectricTestRunner.class)
public class PhotoViewTest {
	/**
	 * Built in save(); failedGalleryInsertStillShowsPicture builds a second one on the same
	 * intent.
	 */
	Talvetra_Tattoo_photoView_Activity photoView;
	File saved;
	/**
	 * Kept so a test can open another photo view on the same saved file.
	 */
	Intent intent;

	@Before
	public void save() throws Exception {
		Talvetra_Tattoo_edit_Activity editor = Screens.openEditor();
		Screens.addSticker(editor, "funny_stickers/funny1.png");
		editor.save.performClick();
		intent = shadowOf(editor).getNextStartedActivity();
		saved = new File(intent.getStringExtra("img"));
		photoView = Robolectric.buildActivity(Talvetra_Tattoo_photoView_Activity.class, intent).setup().get();
	}

	@Test
	public void showsSavedPictureAndLoadsBanner() {
		BitmapDrawable shown = (BitmapDrawable) photoView.img.getDrawable();
		// The shown bitmap must equal the file decoded again, pixel for pixel.
		assertTrue(shown.getBitmap().sameAs(BitmapFactory.decodeFile(saved.getPath())));
		assertTrue(((AdView) photoView.findViewById(R.id.adView)).isLoaded());
	}

	@Test
	public void failedGalleryInsertStillShowsPicture() {
		// Replaces the "media" authority with a provider whose insert returns null and whose other
		// calls do nothing, so an insert into the media store yields no URI.
		ShadowContentResolver.registerProviderInternal("media", new ContentProvider() {
			public boolean onCreate() { return true; }
			public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
			public String getType(Uri u) { return null; }
			public Uri insert(Uri u, ContentValues v) { return null; }
			public int delete(Uri u, String s, String[] a) { return 0; }
			public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
		});
		// Rebuilt after the provider is registered, because the first photo view was created in
		// save() before it.
		photoView = Robolectric.buildActivity(Talvetra_Tattoo_photoView_Activity.class, intent).setup().get();
		BitmapDrawable shown = (BitmapDrawable) photoView.img.getDrawable();
		assertTrue(shown.getBitmap().sameAs(BitmapFactory.decodeFile(saved.getPath())));
	}

	@Test
	public void shareOpensChooserWithGalleryUri() {
		photoView.share.performClick();
		Intent chooser = shadowOf(photoView).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/jpeg", send.getType());
		Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
		// The shared stream is a content URI under the media authority, not a file path.
		assertEquals("content", stream.getScheme());
		assertEquals("media", stream.getAuthority());
	}

	@Test
	public void deleteAsksFirstNoKeepsYesDeletes() {
		photoView.delete.performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// Idling lets posted work run, so the file is checked only after the dialog's handling is
		// done.
		Screens.idle();
		assertTrue(saved.exists());

		photoView.delete.performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Screens.idle();
		assertFalse(saved.exists());
		assertEquals(Talvetra_MainActivity.class.getName(),
				shadowOf(photoView).getNextStartedActivity().getComponent().getClassName());
		// The toast is checked only after the main looper has run 200 ms further, so it may be
		// posted with a delay.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertEquals("File deleted Successfully", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void backOpensMainScreen() {
		photoView.back.performClick();
		assertEquals(Talvetra_MainActivity.class.getName(),
				shadowOf(photoView).getNextStartedActivity().getComponent().getClassName());
		assertTrue(photoView.isFinishing());
	}
}
