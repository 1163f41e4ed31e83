package info.garvarel.motivationquotes.main;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.Toast;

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
            // Relies on the shared loader, so FBImageLoading.init must have run first. An image
            // that can't be loaded (null) or an IOException from setBitmap ends in a null result,
            // which onPostExecute reports.
            Bitmap bitmap = FBImageLoading.imageLoader.loadImageSync(imageUrl);
            if (bitmap != null) {
                myWallpaperManager.setBitmap(bitmap);
                return bitmap;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Object result) {
        if (result == null) {
            Toast.makeText(context, "The wallpaper couldn't be set", Toast.LENGTH_LONG).show();
        }
    }
}
