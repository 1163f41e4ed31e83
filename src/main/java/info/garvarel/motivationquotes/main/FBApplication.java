/*
 * Runs once per process before any activity starts. It sets up the shared image loader, the
 * Cloudinary client, Parse and the Facebook SDK, and later screens rely on the static state these
 * leave behind. Image loading and Cloudinary must be ready before QuoteListFragment,
 * QuoteFavouriteFragment or QuoteDetailActivity builds or loads a URL.
 */
package info.garvarel.motivationquotes.main;

import android.app.Application;

import com.facebook.FacebookSdk;
import com.parse.Parse;
import com.parse.ParseACL;
import com.parse.ParseCrashReporting;
import com.parse.ParseInstallation;
import com.parse.ParseUser;

import info.garvarel.motivationquotes.R;

public class FBApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        FBImageLoading imageLoading = new FBImageLoading();
        imageLoading.init(this);

        FBCloudinary.initCloudinary();
        initParse();
        FacebookSdk.sdkInitialize(getApplicationContext());
    }

    /**
     * Crash reporting and the local datastore are enabled before initialize. After that, the
     * installation is saved in the background, anonymous users are created automatically, and new
     * objects get a default ACL that also grants the current user access.
     */
    void initParse() {
        // Enable Crash Reporting
        ParseCrashReporting.enable(this);
        Parse.enableLocalDatastore(this);
        // The server comes from a setting; the configuration carries the datastore flag itself.
        Parse.initialize(new Parse.Configuration.Builder(this)
                .applicationId("YOUR_PARSE_APPLICATION_ID").clientKey("YOUR_PARSE_CLIENT_KEY")
                .server(getString(R.string.parse_server_url)).enableLocalDataStore().build());

        ParseInstallation.getCurrentInstallation().saveInBackground();
        ParseUser.enableAutomaticUser();
        ParseACL.setDefaultACL(new ParseACL(), true);
    }
}
