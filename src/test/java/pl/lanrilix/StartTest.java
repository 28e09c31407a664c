/*
 * Checks the splash screen: on a first start it waits, and pressing its button starts ActivityMain
 * and finishes the splash; a second splash in the same test, finding the flag that press stored,
 * starts ActivityMain and finishes at once without a press.
 */
package pl.lanrilix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void splashButtonStoresFlagAndLaterStartsGoStraightOn() {
		ActivitySplash splash = Robolectric.buildActivity(ActivitySplash.class).setup().get();
		// Before the press nothing has been started.
		assertNull(shadowOf(splash).getNextStartedActivity());
		((ImageButton) splash.findViewById(R.id.zrozumialem)).performClick();
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(ActivityMain.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());

		ActivitySplash again = Robolectric.buildActivity(ActivitySplash.class).setup().get();
		assertEquals(ActivityMain.class.getName(),
				shadowOf(again).getNextStartedActivity().getComponent().getClassName());
		assertTrue(again.isFinishing());
	}
}
