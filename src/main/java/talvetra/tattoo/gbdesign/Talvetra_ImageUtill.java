package talvetra.tattoo.gbdesign;

import android.net.Uri;

public class Talvetra_ImageUtill {

	/**
	 * The photo picked on the main screen; the editor shows it.
	 */
	public static Uri selectedImageUri;
}
