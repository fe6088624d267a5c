/*
 * Checks the launcher screen: its pick button, the picker it opens, what a picked or cancelled
 * photo leads to, and the permission request made when storage access is missing. Results are fed
 * back through the shadow activity. The editor is built from the exact intent the main screen
 * started, which carries no data, so the photo reaches it through selectedImageUri.
 */
package talvetra.tattoo.gbdesign;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	@Test
	public void launcherShowsPickButton() throws Exception {
		Button pick = (Button) Screens.launch().findViewById(R.id.pick);
		assertEquals("Pick a photo", pick.getText().toString());
	}

	@Test
	public void pickedPhotoOpensEditorShowingIt() throws Exception {
		ShadowActivity main = Screens.tapPick();
		Intent pick = main.getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());

		// A 300 x 300 green PNG, so (150, 150) in the editor's image is its centre.
		Uri photo = Screens.photo();
		main.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
		assertEquals(photo, Talvetra_ImageUtill.selectedImageUri);
		Intent edit = main.getNextStartedActivity();
		assertEquals(Talvetra_Tattoo_edit_Activity.class.getName(), edit.getComponent().getClassName());
		Talvetra_Tattoo_edit_Activity editor = Robolectric
				.buildActivity(Talvetra_Tattoo_edit_Activity.class, edit).setup().get();
		BitmapDrawable shown = (BitmapDrawable) editor.img.getDrawable();
		assertEquals(Screens.PHOTO, shown.getBitmap().getPixel(150, 150));
	}

	@Test
	public void cancelledPickOpensNothing() throws Exception {
		ShadowActivity main = Screens.tapPick();
		main.receiveResult(main.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
		// startActivityForResult also queues the picker intent among started activities, so it
		// comes out first; the null after it shows that no editor was started.
		assertEquals(Intent.ACTION_PICK, main.getNextStartedActivity().getAction());
		assertNull(main.getNextStartedActivity());
	}

	@Test
	public void tapWithoutPermissionsAsksAndOpensPickerOnlyWhenGranted() throws Exception {
		Talvetra_MainActivity activity = Screens.launch();
		ShadowActivity main = shadowOf(activity);
		// No permissions are granted in this test, so the click asks for both instead of opening
		// the picker.
		activity.pick.performClick();
		ShadowActivity.PermissionsRequest request = main.getLastRequestedPermission();
		assertEquals(Talvetra_Utility.MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE, request.requestCode);
		assertArrayEquals(new String[] {Screens.READ, Screens.WRITE}, request.requestedPermissions);
		// Something is started for a result here, but it is not the picker.
		assertNotEquals(Intent.ACTION_PICK, main.getNextStartedActivityForResult().intent.getAction());

		activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
				new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
		// A denial starts nothing; only the grant that follows opens the picker.
		assertNull(main.getNextStartedActivityForResult());
		activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
				new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
		assertEquals(Intent.ACTION_PICK, main.getNextStartedActivityForResult().intent.getAction());
	}
}
