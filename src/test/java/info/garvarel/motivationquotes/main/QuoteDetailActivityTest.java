/*
 * Exercises the quote detail screen opened with the imageName extra: the heart toggle backed by
 * the favourites store, the action bar in landscape, the four share buttons of the floating menu,
 * the image URL and loaded bitmap, and the wallpaper menu item. Share tests use Robolectric's
 * package manager to make target apps present or absent, then read the next started activity or
 * the latest toast. The loaded image and the wallpaper are compared with the bitmap decoded into
 * SERVED.
 */
package info.garvarel.motivationquotes.main;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.oguzdev.circularfloatingactionmenu.library.FloatingActionButton;
import com.oguzdev.circularfloatingactionmenu.library.SubActionButton;

import info.garvarel.motivationquotes.AppTest;
import info.garvarel.motivationquotes.R;
import info.garvarel.motivationquotes.db.DatabaseHandler;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class QuoteDetailActivityTest extends AppTest {
    static final String NAME = "quote_1";
    /** What the Cloudinary stand-in serves for NAME. */
    static final Bitmap SERVED = BitmapFactory.decodeFile("stubs/cloudinary/motivation_quotes/quote_1.png");

    QuoteDetailActivity open() {
        // setup() takes the activity through create, start, resume and visible with the quote name
        // in the imageName extra.
        Intent intent = new Intent().putExtra("imageName", NAME);
        return Robolectric.buildActivity(QuoteDetailActivity.class, intent).setup().get();
    }

    /** Opens the floating menu and returns its share buttons in the order they were added. */
    List<View> shareButtons(QuoteDetailActivity activity) {
        // The menu's buttons are searched among the content view's direct children.
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        List<View> buttons = new ArrayList<>();
        for (int i = 0; i < content.getChildCount(); i++) {
            // Clicking the main button opens the menu, so the sub buttons are gathered only in the
            // second pass.
            if (content.getChildAt(i) instanceof FloatingActionButton) content.getChildAt(i).performClick();
        }
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof SubActionButton) buttons.add(content.getChildAt(i));
        }
        // The tests rely on this order: 0 for Facebook, 1 for Google Plus, 2 for Twitter and 3 for
        // the general chooser.
        assertEquals(4, buttons.size());
        return buttons;
    }

    @Test
    public void heartStoresTheFavouriteAndTheIconFollows() {
        QuoteDetailActivity activity = open();
        ImageButton heart = (ImageButton) activity.findViewById(R.id.heartButton);
        DatabaseHandler db = new DatabaseHandler(activity);
        // getCreatedFromResId shows which resource the button displays: heart when the quote is
        // not a favourite, heart_red2 when it is.
        assertEquals(R.drawable.heart, shadowOf(heart.getDrawable()).getCreatedFromResId());

        heart.performClick();
        assertTrue(db.isQuoteFavourite(NAME));
        assertEquals(R.drawable.heart_red2, shadowOf(heart.getDrawable()).getCreatedFromResId());
        // A second screen opened for the same quote reads the store at startup and also shows the
        // red heart.
        assertEquals(R.drawable.heart_red2, shadowOf(((ImageButton) open().findViewById(R.id.heartButton))
                .getDrawable()).getCreatedFromResId());

        // A second click removes the row and restores the plain heart.
        heart.performClick();
        assertFalse(db.isQuoteFavourite(NAME));
        assertEquals(R.drawable.heart, shadowOf(heart.getDrawable()).getCreatedFromResId());
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapeHidesTheActionBar() {
        assertFalse(open().getSupportActionBar().isShowing());
    }

    @Test
    public void facebookWithoutTheAppShowsAToast() {
        QuoteDetailActivity activity = open();
        shareButtons(activity).get(0).performClick();
        assertEquals("Please make sure you have Installed the Facebook App and try again.",
                ShadowToast.getTextOfLatestToast());
        // Without the Facebook package, only the toast appears and nothing is started.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void facebookWithTheAppOpensTheShareDialog() {
        // Registering the package makes the Facebook app appear installed.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addPackage("com.facebook.katana");
        // a device grants the manifest's INTERNET permission at install; Robolectric does not
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.INTERNET);
        QuoteDetailActivity activity = open();
        shareButtons(activity).get(0).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        // The share dialog is shown by starting the SDK's own FacebookActivity.
        assertEquals("com.facebook.FacebookActivity", started.getComponent().getClassName());
    }

    @Test
    public void googlePlusSharesTheTextAndTheQuoteUrl() {
        QuoteDetailActivity activity = open();
        shareButtons(activity).get(1).performClick();
        // This share is started for a result, so it is read from the for-result record rather than
        // with getNextStartedActivity.
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_SEND, started.getAction());
        assertTrue(started.getStringExtra(Intent.EXTRA_TEXT).contains(activity.appLink));
        // The builder puts the image URL into the intent's data, and the app link goes into the
        // text.
        assertEquals(Uri.parse(activity.imageUrl), started.getData());
        assertTrue(activity.imageUrl.endsWith("/motivation_quotes/" + NAME));
    }

    @Test
    public void twitterGoesToTheInstalledApp() {
        ResolveInfo twitter = new ResolveInfo();
        twitter.activityInfo = new ActivityInfo();
        twitter.activityInfo.packageName = "com.twitter.android";
        twitter.activityInfo.name = "com.twitter.android.ComposerActivity";
        QuoteDetailActivity activity = open();
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_SEND).setType("*/*"), twitter);
        shareButtons(activity).get(2).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(new ComponentName("com.twitter.android", "com.twitter.android.ComposerActivity"),
                started.getComponent());
        // The tweet text ends with the image URL.
        assertTrue(started.getStringExtra(Intent.EXTRA_TEXT).endsWith(activity.imageUrl));
    }

    @Test
    public void twitterWithoutTheAppShowsAToast() {
        QuoteDetailActivity activity = open();
        // With no resolve info registered, the lookup finds no Twitter activity and the activity
        // shows a toast.
        shareButtons(activity).get(2).performClick();
        assertEquals("Twitter app isn't found", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void otherAppsGetAChooserWithTheImageStream() {
        QuoteDetailActivity activity = open();
        shareButtons(activity).get(3).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual send intent, which carries the image URL as a JPEG stream.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/jpeg", send.getType());
        assertEquals(Uri.parse(activity.imageUrl), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void portraitShowsTheTitleAndTheServed800pxImage() throws Exception {
        QuoteDetailActivity activity = open();
        assertTrue(activity.getSupportActionBar().isShowing());
        assertEquals("Motivate Today", activity.getSupportActionBar().getTitle());
        // The detail view requests an 800-pixel-wide fill at quality 70, larger than the grid's
        // 350x200 thumbnails.
        assertTrue(activity.imageUrl.contains("/c_fill,q_70,w_800/"));
        ImageView view = (ImageView) activity.findViewById(R.id.quoteImageView);
        // The image loads off the main thread; waitFor idles the looper until a bitmap drawable is
        // shown.
        waitFor(() -> view.getDrawable() instanceof BitmapDrawable);
        Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
        // One corner pixel is compared to tell the served image apart from any other drawable.
        assertEquals(SERVED.getPixel(0, 0), shown.getPixel(0, 0));
    }

    @Test
    public void firstMenuItemSetsTheServedImageAsWallpaper() throws Exception {
        QuoteDetailActivity activity = open();
        // A RoboMenu receives the inflated items without showing a real options menu, and click()
        // delivers the chosen item to the activity.
        RoboMenu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        assertEquals("Set as wallpaper", menu.getItem(0).getTitle());
        ((RoboMenuItem) menu.getItem(0)).click();
        WallpaperManager wallpaper = WallpaperManager.getInstance(activity);
        // The wallpaper is set only after the image has been fetched, so the test waits for the
        // system wallpaper bitmap to appear.
        waitFor(() -> shadowOf(wallpaper).getBitmap(WallpaperManager.FLAG_SYSTEM) != null);
        Bitmap set = shadowOf(wallpaper).getBitmap(WallpaperManager.FLAG_SYSTEM);
        // Only the dimensions are compared; the wallpaper must keep the served image's width and
        // height.
        assertEquals(SERVED.getWidth(), set.getWidth());
        assertEquals(SERVED.getHeight(), set.getHeight());
    }
}
