/*
 * Single-method callback interface that is handed a photofilters Filter object.
 */
package talvetra.tattoo.gbdesign;

import com.zomato.photofilters.imageprocessors.Filter;

public interface ThumbnailCallback {
    void onThumbnailClick(Filter filter);
}
