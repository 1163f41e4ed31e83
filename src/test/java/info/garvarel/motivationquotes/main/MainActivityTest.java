/*
 * Drives MainActivity through Robolectric's controller and checks both grids: today's quotes from
 * the Parse query, favourites from the local store, the click that opens a detail screen, and the
 * favourites reload on resume. The controller is built but not set up, so a test can seed the
 * store before setup() runs the lifecycle. Query results arrive from other threads, so today()
 * waits on the main looper through AppTest.waitFor.
 */
package info.garvarel.motivationquotes.main;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import info.garvarel.motivationquotes.AppTest;
import info.garvarel.motivationquotes.R;
import info.garvarel.motivationquotes.db.DatabaseHandler;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MainActivityTest extends AppTest {
    ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);

    <T> T fragment(int id) {
        // Unchecked cast to the type the caller assigns to; a wrong id or type fails with
        // ClassCastException at the call site.
        return (T) controller.get().getSupportFragmentManager().findFragmentById(id);
    }

    /**
     * Names are collected in adapter order, so comparisons also check order; Launcher uses this
     * helper too.
     */
    static List<String> names(QuoteAdapter adapter) {
        List<String> names = new ArrayList<>();
        for (Quote quote : adapter.data) names.add(quote.imageName);
        return names;
    }

    /** Today's grid once the Parse query has answered. */
    QuoteListFragment today() throws Exception {
        QuoteListFragment today = fragment(R.id.todayFragment);
        waitFor(() -> today.quoteAdapter != null);
        return today;
    }

    @Test
    public void startShowsTodaysQuotesNewestFirstAndTheStoredFavourites() throws Exception {
        // Before setup, controller.get() returns an activity that has not run onCreate yet, which
        // serves as a Context to write the favourite before the favourites fragment first reads
        // the store.
        new DatabaseHandler(controller.get()).addFavouriteQuote("quote_3");
        controller.setup();
        // Confirms that the manifest makes MainActivity the package's launch entry.
        Intent launch = controller.get().getPackageManager().getLaunchIntentForPackage("info.garvarel.motivationquotes");
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());

        QuoteAdapter today = today().quoteAdapter;
        assertEquals(Arrays.asList("quote_1", "quote_2", "quote_3", "quote_4"), names(today));
        for (Quote quote : today.data) {
            // Each thumbnail URL carries the 350x200 fill transformation at quality 50 and ends
            // with the folder and the quote's image name.
            assertTrue(quote.imageUrl, quote.imageUrl.contains("/c_fill,h_200,q_50,w_350/"));
            assertTrue(quote.imageUrl.endsWith("/motivation_quotes/" + quote.imageName));
        }
        QuoteFavouriteFragment favourites = fragment(R.id.favouritesFragment);
        assertEquals(Arrays.asList("quote_3"), names(favourites.quoteAdapter));
    }

    @Test
    public void clickOnATodayCellOpensItsDetail() throws Exception {
        controller.setup();
        RecyclerView grid = today().recyclerView;
        // Waits for at least two laid-out cells because the second one, quote_2, is clicked and
        // must arrive as the imageName extra.
        waitFor(() -> grid.getChildCount() > 1);
        grid.getChildAt(1).performClick();
        Intent started = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(QuoteDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("quote_2", started.getStringExtra("imageName"));
    }

    @Test
    public void favouritesReloadOnResume() {
        DatabaseHandler db = new DatabaseHandler(controller.get());
        db.addFavouriteQuote("quote_1");
        // After setup and pause the fragment holds the quote_1 list; the store changes while
        // paused, so only the resume can make the grid show quote_2 alone.
        controller.setup().pause();
        db.addFavouriteQuote("quote_2");
        db.deleteQuoteFromFavourite("quote_1");
        controller.resume();
        QuoteFavouriteFragment favourites = fragment(R.id.favouritesFragment);
        assertEquals(Arrays.asList("quote_2"), names(favourites.quoteAdapter));
    }
}
