/*
 * Lets the user pick a photo from the gallery and hands it to the editor. A tap on the pick button
 * opens the picker at once when both storage permissions are held. Otherwise it asks for them, and
 * onRequestPermissionsResult opens the picker when the first one is granted. The picked URI is
 * stored in Talvetra_ImageUtill.selectedImageUri before the editor starts, and the intent that
 * starts the editor carries no data.
 */
package talvetra.tattoo.gbdesign;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;

public class Talvetra_MainActivity extends Activity {
	/**
	 * Request code of the picker; onActivityResult acts only on results that carry it.
	 */
	private static final int PICK_IMAGE = 1;
	private static final String[] PERMISSIONS = {"android.permission.READ_EXTERNAL_STORAGE",
			"android.permission.WRITE_EXTERNAL_STORAGE"};
	Button pick;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.talvetra_main_activity);
		pick = (Button) findViewById(R.id.pick);
		pick.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Both permissions must be held to skip the request; holding only one still asks
				// for both.
				if (checkCallingOrSelfPermission(PERMISSIONS[0]) == PackageManager.PERMISSION_GRANTED
						&& checkCallingOrSelfPermission(PERMISSIONS[1]) == PackageManager.PERMISSION_GRANTED) {
					openGallery();
				} else {
					requestPermissions(PERMISSIONS, Talvetra_Utility.MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
				}
			}
		});
	}

	private void openGallery() {
		Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		startActivityForResult(i, PICK_IMAGE);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Picking needs only the read permission; without write the editor saves into no new folder.
		if (requestCode == Talvetra_Utility.MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE
				&& grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			openGallery();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == PICK_IMAGE && resultCode == RESULT_OK) {
			// Set before startActivity so the editor finds the new photo; a cancelled pick leaves
			// the previous URI in place.
			Talvetra_ImageUtill.selectedImageUri = data.getData();
			startActivity(new Intent(this, Talvetra_Tattoo_edit_Activity.class));
		}
	}
}
