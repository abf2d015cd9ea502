/*
 * Launches the app and checks its home screen under Robolectric. It prints the title image and the
 * round menu's background and size, then clicks each of the menu's five images in turn and checks
 * which activity each click starts. Shadows give the resource id that each drawable was created
 * from, and that id is turned back into an entry name for printing.
 */
package com.syderix.qrcode.pt.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import org.junit.Test;

/**
 * The start command: launches the app from its launcher and prints what the home screen shows.
 */
public class LaunchTest extends AppTestBase {

	/**
	 * Indexed by the child view id inside the round menu: image id 0 must start MoreApps and id 4
	 * must start CaptureActivity.
	 */
	private static final Class<?>[] TARGETS = { MoreApps.class, Aboutus.class, History.class,
			Settings.class, CaptureActivity.class };

	@Test
	public void homeScreenShowsTheRoundMenuAndEachImageOpensItsScreen() throws Exception {
		HomeScreen home = launch();
		ImageView title = (ImageView) home.findViewById(R.id.Image_qrCode_barcode);
		RelativeLayout round = (RelativeLayout) home.findViewById(R.id.relative_round);
		System.out.println("HomeScreen shows: title image '" + name(title) + "', round menu '"
				+ home.getResources().getResourceEntryName(
						shadowOf(round.getBackground()).getCreatedFromResId())
				+ "' " + round.getLayoutParams().width + "x" + round.getLayoutParams().height);
		assertEquals(5, round.getChildCount());
		for (int id = 0; id < 5; id++) {
			// The images are found by the ids 0 to 4, so the round menu's children must carry
			// exactly those ids.
			ImageView image = (ImageView) round.findViewById(id);
			System.out.println("  image " + id + ": " + name(image) + " -> "
					+ TARGETS[id].getSimpleName());
			image.performClick();
			assertEquals(TARGETS[id].getName(),
					shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		}
		assertEquals(View.VISIBLE, title.getVisibility());
	}

	private static String name(ImageView image) {
		return image.getResources().getResourceEntryName(
				shadowOf(image.getDrawable()).getCreatedFromResId());
	}
}
