package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MarketFragmentTest {
    private LocalStoreServer server;

    @Before
    public void startServer() throws Exception {
        server = LocalStoreServer.start(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private MarketFragment openTab(String highlightPkg) throws InterruptedException {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MarketFragment tab = new MarketFragment();
        Bundle args = new Bundle();
        args.putString("url", "https://api.catalog.example/apps-api");
        args.putString("screen", "appsMarket");
        tab.setArguments(args);
        tab.highlightAdPkg = highlightPkg;
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        for (int i = 0; i < 200 && tab.items.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return tab;
    }

    @Test
    public void appsTabListsTheCataloguesFirstPage() throws Exception {
        MarketFragment tab = openTab(null);
        assertEquals(20, tab.listView.getAdapter().getItemCount());
        assertEquals(1, server.requestCount("/apps-api"));
        assertEquals(android.view.View.GONE, tab.progressBar.getVisibility());
    }

    @Test
    public void aPushedAppComesFirst() throws Exception {
        String pushed = "example.market.market_apps_nature_7";
        MarketFragment tab = openTab(pushed);
        assertEquals(pushed, tab.items.get(0).pkg);
        assertTrue(tab.items.size() > 1);
    }
}
