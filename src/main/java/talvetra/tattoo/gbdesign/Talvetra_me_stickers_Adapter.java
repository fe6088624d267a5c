/*
 * Renders the me_stickers asset folder as grid cells, one decoded image each. The size of the
 * items list given to the constructor sets how many cells there are, and its strings play no other
 * part. getView turns each position into an index into the folder listing, decodes the chosen file
 * through getBitmapFromAsset and places it in the cell's ImageView.
 */
package talvetra.tattoo.gbdesign;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;

// The adapter class which extends BaseAdapter

public class Talvetra_me_stickers_Adapter extends BaseAdapter {

	private Activity activity;
	String files[] = null;
	Context context;
	Bitmap currentBitmap;
	private static LayoutInflater inflater = null;
	ArrayList<String> items;

	/**
	 * The context is kept because getView later uses it for both inflation and asset reads.
	 */
	public Talvetra_me_stickers_Adapter(Context context, ArrayList<String> items) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.items = items;
		this.context = context;
	}

	/**
	 * Positions run from zero up to this count minus one, so me_stickers needs at least that many
	 * files.
	 */
	public int getCount() {
		return items.size();
	}

	/**
	 * Hands back the position, not an entry of items.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// a new item view is inflated on every call; convertView is not reused
		View vi = null;
		ViewHolder holder;

		if (vi == null) {
			vi = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.talvetra_sticker_single_grid_item, null);
			holder = new ViewHolder();
			holder.image = (ImageView) vi.findViewById(R.id.grid_image);


			vi.setTag(holder);
		} else {
			holder = (ViewHolder) vi.getTag();
		}
		//----screen size----
		int screenWidth = Talvetra_Util_File.getScreenWidth();
		int columns = 3;
		int width=screenWidth/columns;
		RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(width, width);
		

		try {
			// Lists the folder anew for each cell and stores the names in the shared files field.
			files = context.getAssets().list("me_stickers");
			// For a folder of 12 files, position 11 picks the last name and position 12 throws
			// IndexOutOfBoundsException, which is outside the IOException catch.
			String File_Name = Arrays.asList(files).get(position);
			currentBitmap = getBitmapFromAsset("me_stickers", File_Name);
			
			holder.image.setImageBitmap(currentBitmap);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return vi;
	}

	private class ViewHolder {
		public ImageView image;

	}

	/**
	 * Opens the asset at folder, slash, then name and decodes it; the result is null if
	 * BitmapFactory cannot read the bytes.
	 */
	private Bitmap getBitmapFromAsset(String Path,String strName) throws IOException
	{
		AssetManager assetManager = context.getAssets();

		InputStream istr = assetManager.open(Path+"/"+strName);
		Bitmap bitmap = BitmapFactory.decodeStream(istr);
		istr.close();

		return bitmap;
	}
}
