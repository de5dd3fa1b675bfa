/*
 * Base class for the Robolectric tests. Before each test it starts the stub health server and
 * sends the app's HTTP through it via the proxy system properties, binds the notify and download
 * services, and gives the fake telephony and location managers a device id and a GPS fix. After
 * each test it stops the server and clears three singletons' sInstance fields so the next test
 * builds fresh ones. Helpers launch MainActivity, click a tab, cut the network and poll a
 * condition while pumping the main looper.
 */
package com.selritra.raiders;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;

import com.selritra.raiders.biz.UtilBiz;
import com.selritra.raiders.biz.VideoBiz;
import com.selritra.raiders.service.DownloadService;
import com.selritra.raiders.service.NotifyService;
import com.selritra.raiders.ui.activity.MainActivity;
import com.selritra.raiders.utility.MyVolley;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.HealthServer;

/**
 * The host's part, as Android and the device do it: the health server stand-in reached as the
 * proxy, the app's services bound, a device id and a last known position.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class Host {

	/**
	 * JUnit makes one instance per test, so each test gets its own server on its own port.
	 */
	protected HealthServer mServer = new HealthServer();
	protected Application mApp;

	@Before
	public void setUpHost() throws Exception {
		mApp = RuntimeEnvironment.getApplication();
		System.setProperty("http.proxyHost", "localhost");
		// The app's URLs keep their own hosts; the proxy setting routes them to the stub, which
		// answers by path alone.
		System.setProperty("http.proxyPort", String.valueOf(mServer.start()));
		bind(NotifyService.class);
		bind(DownloadService.class);
		// This id and position reappear as ime, latitude and longitude in the URLs the inquiry and
		// medical tests expect.
		shadowOf((TelephonyManager) mApp.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(31.25);
		location.setLongitude(121.5);
		shadowOf((LocationManager) mApp.getSystemService(Context.LOCATION_SERVICE))
				.setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
	}

	/**
	 * Makes bindService for the service's intent hand back the binder of a service that
	 * Robolectric builds and creates.
	 */
	private void bind(Class<? extends Service> service) {
		shadowOf(mApp).setComponentNameAndServiceForBindServiceForIntent(new Intent(mApp, service),
				new ComponentName(mApp, service), Robolectric.setupService(service).onBind(null));
	}

	@After
	public void tearDownHost() throws Exception {
		mServer.stop();
		// the app's singletons would outlive this application in Robolectric's class loader
		for (Class<?> singleton : new Class<?>[] {MyVolley.class, UtilBiz.class, VideoBiz.class}) {
			// Each listed class must keep a static field named sInstance, or getDeclaredField
			// throws in every test's teardown.
			Field field = singleton.getDeclaredField("sInstance");
			field.setAccessible(true);
			field.set(null, null);
		}
	}

	protected MainActivity launch() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/**
	 * index is the child position in the tab bar; idle runs the fragment work that the click
	 * posts.
	 */
	protected static void showTab(MainActivity activity, int index) {
		((ViewGroup) activity.findViewById(R.id.am_ll_tabs)).getChildAt(index).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Points the app at a port where nothing answers. */
	protected static void cutNetwork() throws IOException {
		// Port 0 picks a free port; closing the socket leaves a port that refuses connections, so
		// requests fail quickly.
		ServerSocket socket = new ServerSocket(0);
		System.setProperty("http.proxyPort", String.valueOf(socket.getLocalPort()));
		socket.close();
	}

	/** Runs the main looper until the condition holds, as the app's threads answer. */
	protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// Up to 300 rounds of 20 ms, about six seconds; each round idles the main looper to
		// deliver results posted from network threads.
		for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		// Checked once more so a timeout fails the test instead of returning quietly.
		assertTrue(condition.getAsBoolean());
	}
}
