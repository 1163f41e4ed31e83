/*
 * Opens the main screen as a launcher would, waits until today's grid has an adapter and every
 * visible cell shows a drawable, then prints both grids' image names and saves a rendering of the
 * window. The wait idles the main looper between short sleeps, so callbacks handed back from other
 * threads get delivered. Native graphics mode gives the drawn bitmap real pixels.
 */
package info.garvarel.motivationquotes.main;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import info.garvarel.motivationquotes.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app in its host as a user opens it, prints what each grid shows and writes a
 * screenshot to target/screenshot.png. No test: its name keeps it out of the plain test run; run
 * it by name with the servers up (see README).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    @Test
    public void launch() throws Exception {
        // Taking the activity through create, start, resume and visible attaches its window, so
        // the decor view has a size to draw.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class)
                .create().start().resume().visible().get();
        QuoteListFragment today = (QuoteListFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.todayFragment);
        QuoteFavouriteFragment favourites = (QuoteFavouriteFragment) activity
                .getSupportFragmentManager().findFragmentById(R.id.favouritesFragment);
        // At most 300 rounds of 50 ms, about 15 seconds. Unlike AppTest.waitFor it does not assert
        // when time runs out, so the output can still report an unanswered query.
        for (int i = 0; i < 300 && !(today.quoteAdapter != null && imagesShown(today.recyclerView)); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A null adapter means the query never answered, and that is printed instead of the names.
        System.out.println("Today: " + (today.quoteAdapter == null ? "(no answer from Parse)"
                : MainActivityTest.names(today.quoteAdapter)));
        // Favourites come from the local store during setup, so this grid needs no wait.
        System.out.println("Favourites: " + MainActivityTest.names(favourites.quoteAdapter));

        View screen = activity.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        // FileOutputStream does not create the target directory, so it must exist;
        // try-with-resources closes the file even if compress throws.
        try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/screenshot.png");
    }

    /**
     * True only when the grid has at least one child and every child's image view has a drawable;
     * an empty grid counts as not shown, so the wait continues until cells are laid out.
     */
    static boolean imagesShown(RecyclerView grid) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (((ImageView) grid.getChildAt(i).findViewById(R.id.imageView)).getDrawable() == null) return false;
        }
        return grid.getChildCount() > 0;
    }
}
