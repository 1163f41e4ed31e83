/*
 * Builds one Cloudinary client from a fixed config map and stores it in a static field. The
 * fragments and the detail activity read that field to generate image URLs, so initCloudinary must
 * run before any of them.
 */
package info.garvarel.motivationquotes.main;

import com.cloudinary.Cloudinary;

import java.util.HashMap;
import java.util.Map;

public class FBCloudinary {
    static Cloudinary cloudinary;
    public static void initCloudinary(){
        Map config = new HashMap();
        config.put("cloud_name", "YOUR_CLOUD_NAME");
        config.put("api_key", "YOUR_API_KEY");
        config.put("api_secret", "YOUR_API_SECRET");
        cloudinary = new Cloudinary(config);
    }
}
