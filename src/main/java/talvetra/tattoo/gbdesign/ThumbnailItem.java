/*
 * Pairs a bitmap, null until assigned, with a Filter that starts as a new default instance.
 */
package talvetra.tattoo.gbdesign;

import android.graphics.Bitmap;

import com.zomato.photofilters.imageprocessors.Filter;

public class ThumbnailItem {
    public Bitmap   image = null;
    public Filter   filter = new Filter();
}
