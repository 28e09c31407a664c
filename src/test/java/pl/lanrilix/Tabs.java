package pl.lanrilix;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowTabHost;

/** Starts ActivityMain and a tab's activity from the intent ActivityMain gave that tab. */
class Tabs {
	static ActivityMain main;

	static Intent intent(String tag) {
		// Each call builds a fresh ActivityMain and keeps it in main, which TabsTest reads.
		main = Robolectric.buildActivity(ActivityMain.class).setup().get();
		ShadowTabHost host = shadowOf(main.getTabHost());
		return shadowOf(host.getSpecByTag(tag)).getContentAsIntent();
	}

	@SuppressWarnings("unchecked")
	static <T extends Activity> T start(String tag) throws Exception {
		Intent intent = intent(tag);
		// The activity class comes from the tab's own intent, so a test follows whatever
		// ActivityMain wires to that tag.
		Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Runs the main looper until done holds, as AsyncTask results arrive from a real thread. */
	static void waitFor(BooleanSupplier done) throws InterruptedException {
		// Polls up to 1000 times at 10 ms, about ten seconds, before the final assert fails.
		for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}

	static String title(ListView list, int position) {
		return ((String[]) list.getAdapter().getItem(position))[0];
	}
}
