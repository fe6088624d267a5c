package talvetra.tattoo.gbdesign;

import android.content.res.Resources;
import android.graphics.Bitmap;

public class Talvetra_Util_File {

	/**
	 * The last picture the editor saved; the photo view shows and shares it.
	 */
	public static Bitmap save_bitmap;

	public static int getScreenWidth() {
		return Resources.getSystem().getDisplayMetrics().widthPixels;
	}
}
