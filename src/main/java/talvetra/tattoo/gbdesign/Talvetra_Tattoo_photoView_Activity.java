/*
 * Shows the picture just saved by the editor and offers share, delete and back actions. The image
 * is drawn from the static Talvetra_Util_File.save_bitmap, and another gallery copy of it supplies
 * the content Uri used for sharing. Share and delete store an action code in admob; when an
 * interstitial is loaded it is shown and onAdClosed performs that action, otherwise the action
 * runs at once. Delete asks for confirmation, removes the file named by the "img" extra and
 * returns to the main screen. The back button and the back key both open the main screen and
 * finish this one.
 */
package talvetra.tattoo.gbdesign;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class Talvetra_Tattoo_photoView_Activity extends Activity {

	ImageView img,share,delete,back, wallpaper;
	String S_uri;
	DisplayMetrics displayMetrics;
	int height; 
	int width;
	Bitmap bmp, bitmap2;
	Uri uri;
	int position;
	String imagePath;
	private com.google.android.gms.ads.InterstitialAd mInterstitialAd;
	private AdView admobads;
	/**
	 * Pending action code: 1 is delete and 2 is share, read in onAdClosed.
	 */
	int admob;
	boolean from;

	/**
	 * Builds the confirmation dialog; only the YES button touches the file.
	 */
	private void deleteph() {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		alertDialog.setMessage("Are you sure you want delete this?");
		alertDialog.setPositiveButton("YES",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Deletes only the file at imagePath; the gallery copies inserted by save()
						// and onCreate stay.
						File file = new File(imagePath);
						// deleted is false when the file is already gone or delete() fails, and
						// both cases produce the same "not deleted" toast.
						final boolean deleted = file.exists() && file.delete();
						if (deleted) {
							// Returns to the main screen only when the file was deleted.
							Intent i = new Intent(
									Talvetra_Tattoo_photoView_Activity.this, Talvetra_MainActivity.class);
							startActivity(i);
							finish();
						}
						// After YES the toast is posted 200 ms later and tells whether the file was
						// deleted.
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								Toast.makeText(getApplicationContext(),
										deleted ? "File deleted Successfully" : "File not deleted",
										Toast.LENGTH_SHORT).show();
							}
						}, 200);
					}
				});
		alertDialog.setNegativeButton("NO",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
										int which) {
						// NO only closes the dialog and leaves this screen open.
						dialog.cancel();
					}
				});
		alertDialog.show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.talvetra_photo_view_actiity);
		mInterstitialAd = new InterstitialAd(
				Talvetra_Tattoo_photoView_Activity.this);
		img = (ImageView)findViewById(R.id.img);
		share = (ImageView)findViewById(R.id.share);
		delete = (ImageView)findViewById(R.id.delete);
		back = (ImageView)findViewById(R.id.back);


		// Requires extras on the starting intent; the editor's save() supplies "img" together with
		// "from".
		imagePath = getIntent().getExtras().getString("img");
		// Shows the static bitmap, not the file at imagePath, so save_bitmap must be set before
		// this activity starts.
		img.setImageBitmap(Talvetra_Util_File.save_bitmap);

		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		Talvetra_Util_File.save_bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
		// Inserts a further gallery copy to get a content Uri for sharing. insertImage returns
		// null on failure, which leaves uri null.
		String path = MediaStore.Images.Media.insertImage(getContentResolver(), Talvetra_Util_File.save_bitmap,
				"Title", null);
		if (path != null) {
			uri = Uri.parse(path);
		}
		// The banner and the interstitial are loaded only when Const.isShow is true.
		if (Const.isShow) {
			admobads = (AdView) findViewById(R.id.adView);
			AdRequest adRequest = new AdRequest.Builder().build();
			admobads.loadAd(adRequest);

			mInterstitialAd.setAdUnitId(getString(R.string.admob_interstitial));
			mInterstitialAd.setAdListener(new AdListener() {
				@Override
				public void onAdClosed() {
					if (admob == 1) {
						deleteph();
					}
					if (admob == 2) {
						// Builds the same share intent as the direct path in the share click
						// listener, using the Uri from insertImage.
						Intent share = new Intent(Intent.ACTION_SEND);
						share.setType("image/jpeg");
						share.putExtra(Intent.EXTRA_STREAM, uri);
						startActivity(Intent.createChooser(share, "via"));

					}
					// Requests a new interstitial after each close, so later clicks can show an ad
					// again.
					AdRequest adRequestinter = new AdRequest.Builder()
							.addTestDevice(
									"SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
							.build();
					mInterstitialAd.loadAd(adRequestinter);

				}

				@Override
				public void onAdLoaded() {
				}
			});

			AdRequest adRequestinter = new AdRequest.Builder()
					.addTestDevice(
							"SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
					.build();
			mInterstitialAd.loadAd(adRequestinter);
		}

		share.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				admob = 2;
				if (mInterstitialAd.isLoaded()) {
					mInterstitialAd.show();
				} else {
					Intent share = new Intent(Intent.ACTION_SEND);
					share.putExtra(Intent.EXTRA_STREAM, uri);
					share.setType("image/jpeg");
					startActivity(Intent.createChooser(share, "via"));

				}

			}
		});
		delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				admob = 1;
				if (mInterstitialAd.isLoaded()) {
					mInterstitialAd.show();
				} else {
					deleteph();
				}

			}
		});

		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Sends the back button through onBackPressed, so both routes lead to the main
				// screen.
				onBackPressed();
			}
		});
	}

	@Override
	public void onBackPressed() {
		// The default back handling finishes this activity; the main screen is then started
		// explicitly.
		super.onBackPressed();
		Intent i = new Intent(Talvetra_Tattoo_photoView_Activity.this, Talvetra_MainActivity.class);
		startActivity(i);
		finish();
	}

	/**
	 * Encodes the bitmap as PNG bytes and then as Base64; DEFAULT flags insert line breaks into
	 * the resulting string.
	 */
	public String BitMapToString(Bitmap bitmap) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
		return Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
	}

	/**
	 * Requires bmp to be set and GetScreenWidthHeight to have run first; filter false scales
	 * without smoothing.
	 */
	public void SetBitmapSize() {
		bitmap2 = Bitmap.createScaledBitmap(bmp, width, height, false);
	}

	/**
	 * Stores the default display's size in pixels in width and height.
	 */
	public void GetScreenWidthHeight() {
		displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		width = displayMetrics.widthPixels;
		height = displayMetrics.heightPixels;
	}

	/**
	 * Returns true only when the package manager finds this fixed package name;
	 * NameNotFoundException yields false.
	 */
	private boolean instagramappInstalledOrNot() {
		boolean result = false;
		try {

			getPackageManager().getApplicationInfo("com.instagram.android", 0);
			result = true;

		} catch (PackageManager.NameNotFoundException e) {
			result = false;
		}

		return result;
	}

	/**
	 * The same lookup for a different fixed package name.
	 */
	private boolean twitterInstalledOrNot() {
		boolean result = false;
		try {

			getPackageManager().getApplicationInfo("com.twitter.android", 0);
			result = true;

		} catch (PackageManager.NameNotFoundException e) {
			result = false;
		}

		return result;
	}

	@Override
	protected void onResume() {
		super.onResume();

	}
}
