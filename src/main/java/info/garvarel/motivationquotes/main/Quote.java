/*
 * Plain holder that pairs a quote image's generated URL with its stored image name.
 */
package info.garvarel.motivationquotes.main;

public class Quote {
    String imageUrl;
    String imageName;
}
