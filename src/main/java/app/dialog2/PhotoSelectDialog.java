/*
 * Lets the user choose the camera or the photo album as a photo source. Each choice first requests
 * the matching runtime permission through PermissionHelper. Only on a grant does it call the
 * listener's onCamera or onAlbum; a denial calls nothing. The dialog dismisses right after
 * starting the request, so the grant arrives after it has closed, through callbacks that still
 * hold the listener. The casts of context to FragmentActivity rely on the constructor storing the
 * FragmentActivity it was given.
 */
package app.dialog2;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.lantavo.activity.R;

import app.dialog.base.BaseDialog;
import app.util.PermissionHelper;

public class PhotoSelectDialog extends BaseDialog implements PermissionHelper.PermissionCallback {

    public interface OnPhotoSourceListener {

        void onCamera();
        void onAlbum();
    }

    private OnPhotoSourceListener listener;

    public PhotoSelectDialog(FragmentActivity activity, OnPhotoSourceListener listener) {
        super(activity);
        this.listener = listener;
        this.context = activity;
    }

    private String getStoragePermission() {
        // API 33 and later ask for READ_MEDIA_IMAGES; older versions ask for
        // READ_EXTERNAL_STORAGE.
        return Build.VERSION.SDK_INT >= 33 ? "android.permission.READ_MEDIA_IMAGES" : "android.permission.READ_EXTERNAL_STORAGE";
    }

    @Override
    public void onGranted() {
        if (null != listener)
            listener.onCamera();
    }

    @Override
    public void onDenied() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_camera:
                PermissionHelper.getInstance().requestWithDialog((FragmentActivity) context,
                        new String[]{android.Manifest.permission.CAMERA},
                        new PermissionHelper.PermissionCallback() {
                            @Override
                            public void onGranted() {
                                if (null != listener)
                                    listener.onCamera();
                            }

                            @Override
                            public void onDenied() {

                            }
                        });
                dismiss();
                break;
            case R.id.tv_album:
                PermissionHelper.getInstance().requestWithDialog((FragmentActivity) context,
                        new String[]{getStoragePermission()},
                        new PermissionHelper.PermissionCallback() {
                            @Override
                            public void onGranted() {
                                if (null != listener)
                                    listener.onAlbum();
                            }

                            @Override
                            public void onDenied() {

                            }
                        });
                dismiss();
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Registering these three views as clickable routes their taps to onClick above.
        TextView camreaTxt = (TextView) findClickableView(R.id.tv_camera, true);
        TextView albumTxt = (TextView) findClickableView(R.id.tv_album, true);
        TextView cancelTxt = (TextView) findClickableView(R.id.tv_cancel, true);

    }


    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.dialog_photo_select;
    }


}
