/*
 * Shows the chosen photo and lets the user place sticker images on top of it, then saves the
 * combined picture. The four category icons each reload sticker_paths from one assets folder and
 * give the horizontal list a new adapter. Tapping a list item decodes that asset and adds a new
 * StickerViews to master as the sticker in edit. Saving captures master's drawing cache into the
 * static Talvetra_Util_File.save_bitmap, writes it as a PNG, adds it to the gallery and opens the
 * photo view activity. The icons and the save button store an action code in admob; when an
 * interstitial is loaded it is shown and onAdClosed runs that action, otherwise the action runs at
 * once.
 */
package talvetra.tattoo.gbdesign;

import talvetra.tattoo.gbdesign.stickerview.StickerViews;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class Talvetra_Tattoo_edit_Activity extends Activity {
	Activity activity = this;
	StickerViews stickerView;
	ImageView img, save, btnback;
	/**
	 * The sticker in edit mode; once any sticker has been added it is never null again, because
	 * setCurrentEdit assigns it.
	 */
	StickerViews mCurrentView;
	FrameLayout master;
	/**
	 * Each added sticker is appended here; onDeleteClick removes a sticker from mViews and master
	 * but not from this list.
	 */
	ArrayList<StickerViews> stickerList = new ArrayList<StickerViews>();
	ImageView icon1, icon2, icon3, icon4;
	LinearLayoutManager linearLayoutManager;
	RecyclerView recyclerViewFilter;
	Talvetra_markHorizontalListView1 hlvsticker;
	/**
	 * Asset-relative paths of the category on screen; each imageN call replaces the whole list, so
	 * list positions always refer to the newest category.
	 */
	ArrayList<String> sticker_paths;
	/**
	 * Stacking order of the stickers, with the last entry the topmost; onTop keeps this order
	 * matching master.
	 */
	private ArrayList<View> mViews;
	AssetManager assetManager;
	Bitmap sticker_bitmap, thumbImage = null, bitmap;
	/**
	 * Static path of the most recent save, also passed to the photo view activity as the "img"
	 * extra.
	 */
	public static String filename;
	RelativeLayout sticker_rel;
	private InterstitialAd mInterstitialAd;
	/**
	 * Pending action code: 1 to 4 are the category icons and 5 is save; onAdClosed reads it after
	 * the ad is dismissed.
	 */
	int admob;

	/**
	 * Starts loading the next interstitial; it is called at startup and again after each close so
	 * that a later click can show an ad.
	 */
	private void admobinter() {
		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice(
						"SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
				.build();
		mInterstitialAd.loadAd(adRequest);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.talvetra_tattoo_edit_activity);
		mInterstitialAd = new InterstitialAd(this);
		// When Const.isShow is false no ad is requested, so isLoaded() stays false and every click
		// runs its action directly.
		if (Const.isShow) {
			mInterstitialAd.setAdUnitId(getString(R.string.admob_interstitial));
			mInterstitialAd.setAdListener(new AdListener() {
				@Override
				public void onAdClosed() {
					// Run the action that was deferred while the ad was shown.
					if (admob == 1) {
						image1();
					}
					if (admob == 2) {
						image2();
					}
					if (admob == 3) {
						image3();
					}
					if (admob == 4) {
						image4();
					}
					if (admob == 5) {
						save();
					}
					// Requests a new ad after each close, so the next click can show one again.
					admobinter();
				}

				@Override
				public void onAdLoaded() {
				}
			});
			admobinter();
		}
		hlvsticker = (Talvetra_markHorizontalListView1) findViewById(R.id.hlvsticker);
		img = (ImageView) findViewById(R.id.img);
		master = (FrameLayout) findViewById(R.id.master);
		icon1 = (ImageView) findViewById(R.id.icon1);
		icon2 = (ImageView) findViewById(R.id.icon2);
		icon3 = (ImageView) findViewById(R.id.icon3);
		icon4 = (ImageView) findViewById(R.id.icon4);
		save = (ImageView) findViewById(R.id.save);
		btnback = (ImageView) findViewById(R.id.btnback);
		sticker_rel = (RelativeLayout) findViewById(R.id.sticker_rel);

		sticker_rel.setVisibility(View.VISIBLE);
		stickerView = new StickerViews(this);
		mViews = new ArrayList<View>();

		// The photo comes from the static selectedImageUri set before this activity starts.
		img.setImageURI(Talvetra_ImageUtill.selectedImageUri);

		try {
			// Paths are relative to the assets root, for example "funny_stickers/a.png", which is
			// the form addSticker passes to getAssets().open().
			String[] files = getAssets().list("funny_stickers");
			sticker_paths = new ArrayList<>();
			// If list() throws, sticker_paths is never assigned and the adapter gets null.
			for (String strImageName : files) {
				String pathAssets = "funny_stickers" + File.separator + strImageName;
				sticker_paths.add(pathAssets);
			}
		} catch (IOException e1) {
			e1.printStackTrace();
		}

		// The list opens on the same folder and adapter that image1() loads.
		Talvetra_funny_stickers_Adapter adapter = new Talvetra_funny_stickers_Adapter(
				Talvetra_Tattoo_edit_Activity.this, sticker_paths);
		hlvsticker.setAdapter(adapter);
		save.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Code 5 makes onAdClosed call save() once the ad is dismissed.
				admob = 5;
				if (mInterstitialAd.isLoaded()) {
					mInterstitialAd.show();
				} else {
					save();
				}

			}
		});
		btnback.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Opens the main screen but does not finish this activity.
				Intent i = new Intent(Talvetra_Tattoo_edit_Activity.this, Talvetra_MainActivity.class);
				startActivity(i);

			}
		});
		icon1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The same deferral as save, with code 1 for the first category; the other icons
				// use 2, 3 and 4.
				admob = 1;
				if (mInterstitialAd.isLoaded()) {
					mInterstitialAd.show();
				} else {
					image1();
				}

			}
		});
		icon2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				admob = 2;
				if (mInterstitialAd.isLoaded()) {
					mInterstitialAd.show();
				} else {
					image2();
				}

			}
		});
		icon3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				admob = 3;
				if (mInterstitialAd.isLoaded()) {
					mInterstitialAd.show();
				} else {
					image3();
				}

			}
		});
		icon4.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				admob = 4;
				if (mInterstitialAd.isLoaded()) {
					mInterstitialAd.show();
				} else {
					image4();
				}

			}
		});
		// position indexes sticker_paths, so that list must always be the one the current adapter
		// was built from.
		hlvsticker.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				addSticker(position);
			}

		});
	}

	/**
	 * Builds the output path inside the external-storage folder named by R.string.folder, creating
	 * the folder when it is missing.
	 */
	private String getFilename() {
		File file = new File(Environment.getExternalStorageDirectory()
				.getPath(), "/" + getResources().getString(R.string.folder));
		if (!file.exists()) {
			// Without the permission the folder is not created.
			if (checkCallingOrSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {

				file.mkdirs();
			}
		}
		// The name is the current time in milliseconds, for example "/<folder>/1234567890123.png",
		// so two saves in the same millisecond get the same path.
		return file.getAbsolutePath() + "/"
				+ System.currentTimeMillis() + ".png";
	}

	// sticer of all type methode
	public void image1() {
		// Each category loader has the same steps: list one assets folder, rebuild sticker_paths
		// from it, and install that folder's adapter. If list() throws, sticker_paths keeps its
		// earlier value, so the adapter receives the previous category's paths.
		try {
			String[] files = getAssets().list("funny_stickers");
			sticker_paths = new ArrayList<>();
			for (String strImageName : files) {
				String pathAssets = "funny_stickers" + File.separator + strImageName;
				sticker_paths.add(pathAssets);
			}
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		Talvetra_funny_stickers_Adapter adapter = new Talvetra_funny_stickers_Adapter(
				Talvetra_Tattoo_edit_Activity.this, sticker_paths);
		hlvsticker.setAdapter(adapter);
	}

	public void image2() {
		try {
			// Same steps as image1 for the halloweens_stickers folder and its adapter.
			String[] files = getAssets().list("halloweens_stickers");
			sticker_paths = new ArrayList<>();
			for (String strImageName : files) {
				String pathAssets = "halloweens_stickers" + File.separator + strImageName;
				sticker_paths.add(pathAssets);
			}
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		Talvetra_halloweens_stickers_Adapter adapter = new Talvetra_halloweens_stickers_Adapter(
				Talvetra_Tattoo_edit_Activity.this, sticker_paths);
		hlvsticker.setAdapter(adapter);
	}

	public void image3() {
		try {
			// Same steps for the love_stickers folder.
			String[] files = getAssets().list("love_stickers");
			sticker_paths = new ArrayList<>();
			for (String strImageName : files) {
				String pathAssets = "love_stickers" + File.separator + strImageName;
				sticker_paths.add(pathAssets);
			}
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		Talvetra_love_stickers_Adapter adapter = new Talvetra_love_stickers_Adapter(
				Talvetra_Tattoo_edit_Activity.this, sticker_paths);
		hlvsticker.setAdapter(adapter);
	}

	public void image4() {

		try {
			// Same steps for the me_stickers folder.
			String[] files = getAssets().list("me_stickers");
			sticker_paths = new ArrayList<>();
			for (String strImageName : files) {
				String pathAssets = "me_stickers" + File.separator + strImageName;
				sticker_paths.add(pathAssets);
			}
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		Talvetra_me_stickers_Adapter adapter = new Talvetra_me_stickers_Adapter(
				Talvetra_Tattoo_edit_Activity.this, sticker_paths);
		hlvsticker.setAdapter(adapter);
	}

	public void save() {

		// Clears the edit state of the selected sticker before master is captured; the null check
		// covers a save made before any sticker was added.
		if (mCurrentView != null) {
			mCurrentView.setInEdit(false);
		}
		filename = getFilename();
		// Master's drawing cache holds the photo together with every sticker view drawn on it.
		master.setDrawingCacheEnabled(true);
		master.buildDrawingCache();
		Talvetra_Util_File.save_bitmap = master.getDrawingCache();
		// The bitmap returned by createBitmap is the one compressed below and later shown by the
		// photo view activity through the static field.
		Talvetra_Util_File.save_bitmap = Bitmap.createBitmap(master
				.getDrawingCache(true));
		try {
			FileOutputStream out = new FileOutputStream(filename);
			// PNG is lossless, so the quality value 100 has no effect on the output.
			Talvetra_Util_File.save_bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.flush();
			out.close();

			Toast.makeText(getApplicationContext(), "File Saved Succsessfull",
					Toast.LENGTH_LONG).show();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			Toast.makeText(getApplicationContext(), "File not saved", Toast.LENGTH_LONG).show();
			return;
		} catch (IOException e) {
			e.printStackTrace();
			Toast.makeText(getApplicationContext(), "File not saved", Toast.LENGTH_LONG).show();
			return;
		}

		// Reached only when the file was written; a failed write keeps the editor open.
		MediaStore.Images.Media.insertImage(getContentResolver(),
				Talvetra_Util_File.save_bitmap, "Bird", "Image of bird");

		Intent i = new Intent(Talvetra_Tattoo_edit_Activity.this,Talvetra_Tattoo_photoView_Activity.class);
		// The photo view reads "img" as the path its delete button removes.
		i.putExtra("from", true);
		i.putExtra("img", filename);
		startActivity(i);
		finish();
	}

	// methode adding the sticker at position in sticker_paths
	public void addSticker(int position) {
		InputStream is = null;
		try {
			is = getAssets().open(sticker_paths.get(position));
		} catch (IOException e) {
			e.printStackTrace();
		}
		// The bitmap reaches addStickerView only through the sticker_bitmap field, so decoding
		// must come before that call.
		sticker_bitmap = BitmapFactory.decodeStream(is);
		if (is != null) {
			try {
				// The stream is closed only after decodeStream has read from it.
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		addStickerView();
	}

	// methode for add sticker in arraylist
	private void addStickerView() {
		// A new view for each tap; this local hides the stickerView field, and the listeners below
		// refer to this local.
		final StickerViews stickerView = new StickerViews(this);
		stickerView.setImageBitmap(sticker_bitmap);
		stickerView.setOperationListener(new StickerViews.OperationListener() {
			@Override
			public void onDeleteClick() {
				// The sticker leaves mViews and master, while stickerList keeps it.
				mViews.remove(stickerView);
				master.removeView(stickerView);
			}

			@Override
			public void onEdit(StickerViews stickerView) {
				// Moves the edit flag from the old current sticker to the tapped one; mCurrentView
				// is already set because adding a sticker makes it current.
				mCurrentView.setInEdit(false);
				mCurrentView = stickerView;
				mCurrentView.setInEdit(true);
			}

			@Override
			public void onTop(StickerViews stickerView) {
				// Moving to the top reorders mViews and brings the view in front inside master.
				stickerView.bringToFront();
				// Example: with mViews [A, B, C] and B tapped, position is 1, not 2, so B is
				// removed and appended, giving [A, C, B]; if C is tapped, the list is unchanged.
				int position = mViews.indexOf(stickerView);
				if (position == mViews.size() - 1) {
					return;
				}
				mViews.add(mViews.remove(position));
			}
		});
		// Each sticker view fills the whole of master.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		master.addView(stickerView, lp);
		mViews.add(stickerView);
		// The new sticker becomes the one in edit, and the previous one leaves edit mode.
		setCurrentEdit(stickerView);
		// After setCurrentEdit, mCurrentView is this new sticker.
		stickerList.add(mCurrentView);
	}

	/**
	 * Moves the edit flag to stickerView; the null check covers the first sticker, when nothing is
	 * in edit yet.
	 */
	private void setCurrentEdit(StickerViews stickerView) {
		if (mCurrentView != null) {
			mCurrentView.setInEdit(false);
		}
		mCurrentView = stickerView;
		mCurrentView.setInEdit(true);
	}
}
