package talvetra.tattoo.gbdesign;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * The editor's sticker strip: shows the adapter's items in a horizontal scrolling row and reports
 * taps through setOnItemClickListener.
 */
public class Talvetra_markHorizontalListView1 extends Gallery {

	public Talvetra_markHorizontalListView1(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
