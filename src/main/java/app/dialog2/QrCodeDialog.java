/*
 * Shows a QR bitmap supplied by the caller and closes when the image is tapped.
 */
package app.dialog2;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.lantavo.activity.R;
import com.lantavo.arms.utils.DensityUtils;

import app.dialog.base.BaseActivityDialog;

public class QrCodeDialog extends BaseActivityDialog {

    ImageView qrImageView;
    Activity activity;
    public QrCodeDialog(Activity activity) {
        super(activity);
        this.activity = activity;

    }


    @Override
    public void initView(Bundle savedInstanceState) {
        DensityUtils.getScreenWidth(activity);
        qrImageView = findViewById(R.id.iv_qr);
        qrImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }


    /**
     * Call only after initView has bound qrImageView; before that the field is null.
     */
    public void setQrBitmap(Bitmap bitmap){
        qrImageView.setImageBitmap(bitmap);
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.dialog_qrcode;
    }

}
