/*
 * Configures the Universal Image Loader singleton once, with memory and disk caching as its
 * default display options, and publishes it through a static field. init must run before
 * displayImage or any direct use of imageLoader. A later init call is skipped because the static
 * field is already set, and the options and configuration fields stay null on that instance.
 */
package info.garvarel.motivationquotes.main;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class FBImageLoading {
    static ImageLoader imageLoader;
    DisplayImageOptions options;
    ImageLoaderConfiguration imageConf;
    public void init(Context context) {
        if(imageLoader == null) {
            options = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .build();
            imageConf = new ImageLoaderConfiguration.Builder(context)
                    .defaultDisplayImageOptions(options)
                    .build();
            ImageLoader.getInstance().init(imageConf);
            imageLoader = ImageLoader.getInstance();
        }
    }
    public ImageLoader getImageLoader() {
        return imageLoader;
    }
    /**
     * Loads the url asynchronously into imageView, using the caching defaults set in init.
     */
    public static void displayImage(String url, ImageView imageView){
        imageLoader.displayImage(url, imageView);
    }
}
