/*
 * Shows one quote image at full width. The image comes from a Cloudinary URL built from the
 * imageName extra at 800 pixels wide. The user can toggle the quote as a favourite, share it, or
 * set it as the wallpaper. The heart button reads and writes the local favourites table, and its
 * icon follows the stored state. A floating action menu offers four share targets that each read
 * the imageUrl field set in onCreate. The first options-menu item starts a background wallpaper
 * task.
 */
package info.garvarel.motivationquotes.main;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.cloudinary.Transformation;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.google.android.gms.plus.PlusShare;
import com.oguzdev.circularfloatingactionmenu.library.FloatingActionButton;
import com.oguzdev.circularfloatingactionmenu.library.FloatingActionMenu;
import com.oguzdev.circularfloatingactionmenu.library.SubActionButton;

import info.garvarel.motivationquotes.R;
import info.garvarel.motivationquotes.db.DatabaseHandler;

import java.util.List;

public class QuoteDetailActivity extends ActionBarActivity {


    ImageView imageView;
    /**
     * App page address that the Twitter, Google+ and Facebook shares put into their text or link.
     */
    String appLink = "https://play.google.com/store/apps/details?id=info.garvarel.motivationquotes";

    String imageUrl;
    String imageName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quote_detail);

        getSupportActionBar().setTitle("Motivate Today");

        // The action bar is shown only in portrait and is hidden in landscape.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            getSupportActionBar().show();

        } else
            getSupportActionBar().hide();


        final DatabaseHandler db = new DatabaseHandler(this);

        Intent intent = getIntent();
        // The name is set by QuoteAdapter's click handler and is used both for the URL and as the
        // favourites key.
        imageName = intent.getStringExtra("imageName");

        // Requests the stored image under the motivation_quotes folder, 800 pixels wide at quality
        // 70. For the name q1 the public id becomes motivation_quotes/q1, the same id the grid
        // screens use for their thumbnails.
        imageUrl = FBCloudinary.cloudinary.url()
                .transformation(new Transformation().width(800).quality(70).crop("fill"))
                .generate("motivation_quotes/" + imageName);

        final ImageButton imageButton = (ImageButton) findViewById(R.id.heartButton);
        // The initial icon reflects the stored state: the red heart means the quote is a
        // favourite, the plain heart means it is not.
        if (db.isQuoteFavourite(imageName)) {
            imageButton.setImageResource(R.drawable.heart_red2);
        } else {
            imageButton.setImageResource(R.drawable.heart);
        }

        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state is read again from the database on each tap, not taken from the icon.
                // That keeps the table authoritative, and a tap never inserts a second row for a
                // name that is already stored.
                if (!db.isQuoteFavourite(imageName)) {
                    db.addFavouriteQuote(imageName);
                    imageButton.setImageResource(R.drawable.heart_red2);
                } else {
                    db.deleteQuoteFromFavourite(imageName);
                    imageButton.setImageResource(R.drawable.heart);
                }
            }
        });


        imageView = (ImageView) findViewById(R.id.quoteImageView);

        // This URL differs from the 350x200 thumbnail URL that the grids load, so the image loader
        // fetches and caches it separately.
        FBImageLoading.displayImage(imageUrl, imageView);

        ImageView icon = new ImageView(this); // Create an icon
        icon.setImageDrawable(getResources().getDrawable(R.drawable.app_draw));

        FloatingActionButton actionButton = new FloatingActionButton.Builder(this)
                .setContentView(icon)
                .build();

        // Each share target follows the same pattern: an icon ImageView is wrapped in a
        // SubActionButton, and its click calls one share method.
        SubActionButton.Builder itemBuilderFB = new SubActionButton.Builder(this);

        ImageView itemIconFB = new ImageView(this);
        itemIconFB.setImageDrawable(getResources().getDrawable(R.drawable.fb));
        SubActionButton buttonFB = itemBuilderFB.setContentView(itemIconFB).build();
        buttonFB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareWithFB();
            }
        });

        SubActionButton.Builder itemBuilderGooglePlus = new SubActionButton.Builder(this);
        ImageView itemIconGooglePlus = new ImageView(this);
        itemIconGooglePlus.setImageDrawable(getResources().getDrawable(R.drawable.google_plus));
        SubActionButton buttonGooglePlus = itemBuilderGooglePlus.setContentView(itemIconGooglePlus).build();
        buttonGooglePlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareWithGooglePlus();
            }
        });


        SubActionButton.Builder itemBuilderTwit = new SubActionButton.Builder(this);
        ImageView itemIconTwit = new ImageView(this);
        itemIconTwit.setImageDrawable(getResources().getDrawable(R.drawable.twitter));
        SubActionButton buttonTwit = itemBuilderTwit.setContentView(itemIconTwit).build();
        buttonTwit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareWithTwitter();
            }
        });

        SubActionButton.Builder itemBuilderOther = new SubActionButton.Builder(this);
        ImageView itemIconOther = new ImageView(this);
        itemIconOther.setImageDrawable(getResources().getDrawable(R.drawable.share));
        SubActionButton buttonOther = itemBuilderOther.setContentView(itemIconOther).build();
        buttonOther.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareWithOther();
            }
        });

        FloatingActionMenu actionMenu = new FloatingActionMenu.Builder(this)
                .addSubActionView(buttonFB)
                .addSubActionView(buttonGooglePlus)
                .addSubActionView(buttonTwit)
                .addSubActionView(buttonOther)
                .attachTo(actionButton)
                .build();


    }

    /**
     * Puts the remote image URL into EXTRA_STREAM with type image/jpeg. The chooser lists the apps
     * that accept such a send, under the given title.
     */
    void shareWithOther() {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("image/jpeg");
        sharingIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(imageUrl));
        startActivity(Intent.createChooser(sharingIntent, "Motivate Today!!"));
    }

    void shareWithTwitter() {
        Intent tweetIntent = new Intent(Intent.ACTION_SEND);
        tweetIntent.putExtra(Intent.EXTRA_TEXT, "Daily Motivation Quotes \n" + appLink + " \nToday's Motivation \n" + imageUrl);
        tweetIntent.setType("*/*");

        PackageManager pm = getPackageManager();
        List<ResolveInfo> resolvedInfoList = pm.queryIntentActivities(tweetIntent, PackageManager.MATCH_DEFAULT_ONLY);

        boolean resolved = false;
        for (ResolveInfo resolveInfo : resolvedInfoList) {
            if (resolveInfo.activityInfo.packageName.startsWith("com.twitter.android")) {
                tweetIntent.setClassName(
                        resolveInfo.activityInfo.packageName,
                        resolveInfo.activityInfo.name);
                resolved = true;
                break;
            }
        }

        if (resolved) {
            startActivity(tweetIntent);
        } else {
            Toast.makeText(this, "Twitter app isn't found", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * PlusShare builds the intent for the Google+ share box, with plain text that carries the app
     * page address and the quote URL as the content link.
     */
    void shareWithGooglePlus() {
        Intent shareIntent = new PlusShare.Builder(this)
                .setType("text/plain")
                .setText("Motivate Today!! \n Download the App From Here:\n" + appLink)
                .setContentUrl(Uri.parse(imageUrl))
                .getIntent();

        startActivityForResult(shareIntent, 0);
    }

    /**
     * Shares a link card that points to the app page and uses the quote image as its picture. The
     * dialog opens only when the Facebook app package is installed; otherwise a toast asks the
     * user to install it.
     */
    void shareWithFB() {
        if (isFacebookIsAvailable()) {
            ShareLinkContent content = new ShareLinkContent.Builder()
                    .setContentUrl(Uri.parse(appLink))
                    .setContentTitle("Motivate Today")
                    .setContentDescription("If you wanna motivate daily Click This.")
                    .setImageUrl(Uri.parse(imageUrl))
                    .build();


            ShareDialog.show(this, content);
        } else {
            Toast.makeText(this, "Please make sure you have Installed the Facebook App and try again.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * getApplicationInfo throws NameNotFoundException when the package is not installed, and that
     * exception is the false case.
     */
    boolean isFacebookIsAvailable() {
        try {
            getPackageManager().getApplicationInfo("com.facebook.katana", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_quote_detail, menu);

        // Takes the first item of menu_quote_detail by position, so the wallpaper action must stay
        // first in that menu resource.
        MenuItem setWallItem = menu.getItem(0);
        setWallItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                setDesktopWallpaper();
                return true;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }


    /**
     * Runs the download and the wallpaper change off the main thread through SetWallpaper, which
     * shows a toast when it fails.
     */
    void setDesktopWallpaper(){
        new SetWallpaper(this,imageUrl).execute();
    }

}
