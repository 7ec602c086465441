/*
 * A plain holder that GalleryActivity fills from MediaStore and reads back when OK is pressed.
 */
package com.dorlazo.visitingcardmaker.picture;

/**
 * One picture of the device: its file path and whether the user marked it.
 */
public class CustomGallery {

    public String sdcardPath;
    public boolean isSelected;
}
