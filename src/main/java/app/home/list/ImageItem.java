/*
 * Holds one drawable resource id, which ImageAdapter sets on a cell's image.
 */
package app.home.list;

public class ImageItem
{
    public int imageRes;

    public ImageItem(int imageRes)
    {
        this.imageRes = imageRes;
    }
}
