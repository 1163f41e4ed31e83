/*
 * Checks the favourites store against the application context Robolectric builds for each test: an
 * empty store, repeated names, and exact-name matching for lookup and delete. Each test expects to
 * start with an empty store, and AppTest resets Parse after every run.
 */
package info.garvarel.motivationquotes.db;

import static org.junit.Assert.*;

import info.garvarel.motivationquotes.AppTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class DatabaseHandlerTest extends AppTest {
    /**
     * JUnit creates a new test instance for every test method, so each test gets its own handler
     * over that test's application.
     */
    DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());

    @Test
    public void emptyStoreListsNothing() {
        assertEquals(Collections.emptyList(), db.getAllFavouriteQuoteImageNames());
        assertFalse(db.isQuoteFavourite("a"));
    }

    @Test
    public void aNameAddedTwiceIsStoredTwiceAndOneDeleteRemovesBoth() {
        db.addFavouriteQuote("a");
        db.addFavouriteQuote("a");
        db.addFavouriteQuote("b");
        List names = db.getAllFavouriteQuoteImageNames();
        // The store's return order isn't asserted, so the list is sorted first; three adds of a, a
        // and b may come back in any order.
        Collections.sort(names);
        assertEquals(Arrays.asList("a", "a", "b"), names);
        // A single delete by "a" removes both rows stored under that name, leaving only b.
        db.deleteQuoteFromFavourite("a");
        assertFalse(db.isQuoteFavourite("a"));
        assertEquals(Arrays.asList("b"), db.getAllFavouriteQuoteImageNames());
    }

    @Test
    public void matchingIsCaseSensitive() {
        db.addFavouriteQuote("Quote");
        assertTrue(db.isQuoteFavourite("Quote"));
        assertFalse(db.isQuoteFavourite("quote"));
        // Deleting with a differently cased name leaves the row in place, so delete matches
        // exactly, as lookup does.
        db.deleteQuoteFromFavourite("QUOTE");
        assertTrue(db.isQuoteFavourite("Quote"));
    }
}
