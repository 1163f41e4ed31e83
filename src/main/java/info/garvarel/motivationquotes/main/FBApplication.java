package info.garvarel.motivationquotes.main;

import android.app.Application;

import com.facebook.FacebookSdk;
import com.parse.Parse;
import com.parse.ParseACL;
import com.parse.ParseCrashReporting;
import com.parse.ParseInstallation;
import com.parse.ParseUser;

/**
 * Runs once per process before any activity starts. This ensures the shared image loader, the
 * Cloudinary client and Parse are ready before any screen uses them.
 */
public class FBApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        FBImageLoading imageLoading = new FBImageLoading();
        imageLoading.init(this);

        FBCloudinary.initCloudinary();
        initPharse();
        FacebookSdk.sdkInitialize(getApplicationContext());
    }

    void initPharse() {
        // Enable Crash Reporting
        ParseCrashReporting.enable(this);
        // Crash reporting and the local datastore must be enabled before Parse.initialize is
        // called.
        Parse.enableLocalDatastore(this);
        Parse.initialize(this, "YOUR_PARSE_APPLICATION_ID", "YOUR_PARSE_CLIENT_KEY");

        ParseInstallation.getCurrentInstallation().saveInBackground();
        ParseUser.enableAutomaticUser();
        ParseACL.setDefaultACL(new ParseACL(), true);
    }
}
