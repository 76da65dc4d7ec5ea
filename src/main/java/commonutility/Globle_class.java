/*
 * Keeps app-wide mutable static state: two lists of selected items, bitmaps, a file and strings
 * that any code may read or overwrite, with no synchronization.
 */
package commonutility;

import android.graphics.Bitmap;

import java.io.File;
import java.util.ArrayList;

public class Globle_class {
    /**
     * Both lists start empty at class load and keep their entries until other code changes them.
     */
    public static ArrayList<String> selected_Items_gallery = new ArrayList<>();
    public static ArrayList<String> selected_Items_gallery_crop = new ArrayList<>();
    public static String GET_INTENT_VALUE = "";
    /**
     * Starts null, unlike GET_INTENT_VALUE, so readers must handle null.
     */
    public static String CROP_GALLERY_CAMERA;
    public static Bitmap BITMAP_WRITE_TEXT = null;
    public static Bitmap BITMAP_OF_LAYOUT_IMAGE=null;
    public static String SAVE_SHARE_STRING;
    public static File SAVE_IMAGE_PATH=null;
    public static Bitmap BITMAP_OF_MULTITUCH_ACTIVITY_LAYOUT = null;
    public static Bitmap BITMAP_OF_MULTITUCH_ACTIVITY=null;
}
