package com.fenvelio.gamestrategy;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dz.guide.qmcs.R;
import com.fenvelio.gamestrategy.activity.PerfectInfoActivity;
import com.fenvelio.gamestrategy.activity.SelectLoginActivity;
import com.fenvelio.gamestrategy.activity.SlidingMenuActivity;
import com.fenvelio.gamestrategy.activity.UserCourseActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app under Robolectric, which plays the device: the stand-in server answers from the
 * folder -Dstart.folder (default src/test/resources/answers), the manifest's Application boots,
 * the LAUNCHER activity (the guide) opens and its last page's start button registers quickly;
 * the login chooser hands on to PerfectInfoActivity, whose skip opens the main screen. The services
 * and activities the app starts are created on the way. The last screen is saved as a PNG
 * (-Dstart.screenshot, default target/start.png) and its visible texts are printed.
 * Run alone: mvn -o -q test -Dtest=Start. Its native graphics (for the screenshot) make a sandbox
 * of their own, so it is kept out of a plain mvn test (surefire runs only the *Test classes).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws Exception {
		AppHost host = new AppHost(new File(System.getProperty("start.folder", "src/test/resources/answers")));
		try {
			System.out.println("services: " + host.startServices());
			AppHost.awaitService(10000); // the push service, once the push routes have answered
			System.out.println("services: " + host.startServices());
			Activity screen = AppHost.launch();
			System.out.println("launched: " + screen.getClass().getSimpleName());
			AppHost.lastGuidePage((UserCourseActivity) screen).findViewById(R.id.course_start_bt).performClick();
			if (AppHost.awaitActivity(10000) != null) {
				AppHost.next(SelectLoginActivity.class);
				screen = AppHost.next(PerfectInfoActivity.class);
				screen.findViewById(R.id.skip_tv).performClick();
				screen = AppHost.next(SlidingMenuActivity.class);
				System.out.println("services: " + host.startServices());
				AppHost.idleFor(3000);
			} else {
				System.out.println("quick registration got no answer: the guide stays");
			}
			File png = new File(System.getProperty("start.screenshot", "target/start.png"));
			View root = screen.getWindow().getDecorView();
			Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(bitmap));
			FileOutputStream out = new FileOutputStream(png);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			System.out.println("screen: " + screen.getClass().getSimpleName() + ", saved to " + png.getAbsolutePath());
			printTexts(root);
			System.out.println("requests: " + host.server.requested);
		} finally {
			host.stop();
		}
	}

	private static void printTexts(View v) {
		if (!v.isShown()) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			System.out.println("  " + ((TextView) v).getText());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				printTexts(((ViewGroup) v).getChildAt(i));
			}
		}
	}
}
