// Stand-in for PhotoPicker's PhotoPickerIntent: opens the stand-in PhotoPickerActivity.
package me.iwf.photopicker.utils;

import android.content.Context;
import android.content.Intent;

import me.iwf.photopicker.PhotoPickerActivity;

public class PhotoPickerIntent extends Intent {

    public PhotoPickerIntent(Context context) {
        super(context, PhotoPickerActivity.class);
    }

    /** The most photos that may be picked. */
    public void setPhotoCount(int photoCount) {
        putExtra(PhotoPickerActivity.EXTRA_MAX_COUNT, photoCount);
    }

    /** Columns of the picker grid. */
    public void setColumn(int columnCount) {
        putExtra(PhotoPickerActivity.EXTRA_GRID_COLUMN, columnCount);
    }
}
