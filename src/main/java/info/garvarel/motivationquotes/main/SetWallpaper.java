package info.garvarel.motivationquotes.main;

import android.app.WallpaperManager;
import android.content.Context;
import android.os.AsyncTask;

import java.io.IOException;

/**
 * Downloads the image synchronously on a background thread and sets it as the device wallpaper.
 */
class SetWallpaper extends AsyncTask {
    Context context;
    String imageUrl;

    SetWallpaper(Context context,String imageUrl){
        this.context = context;
        this.imageUrl = imageUrl;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        WallpaperManager myWallpaperManager = WallpaperManager.getInstance(context);

        try {
            // Relies on the shared loader, so FBImageLoading.init must have run first. An
            // IOException from setBitmap is only logged.
            myWallpaperManager.setBitmap(FBImageLoading.imageLoader.loadImageSync(imageUrl));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
}
