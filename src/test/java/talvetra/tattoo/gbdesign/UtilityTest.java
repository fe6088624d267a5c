/*
 * Shows the shared progress dialog through Talvetra_Utility on the launcher screen, checks its
 * message, then closes it.
 */
package talvetra.tattoo.gbdesign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UtilityTest {

	@Test
	public void progressShowsTextThenCloses() throws Exception {
		Talvetra_Utility.showProgress(Screens.launch(), "Saving");
		assertTrue(Talvetra_Utility.pd.isShowing());
		assertEquals("Saving", shadowOf(Talvetra_Utility.pd).getMessage().toString());
		// pd can still be read after closing, so the test checks that it is no longer showing.
		Talvetra_Utility.closeProgress();
		assertFalse(Talvetra_Utility.pd.isShowing());
	}
}
