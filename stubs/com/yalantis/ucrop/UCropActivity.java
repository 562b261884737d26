// Stand-in for uCrop's UCropActivity: copies the source image to the output Uri uncropped and returns RESULT_OK.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UCropActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri source = getIntent().getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        Uri output = getIntent().getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        try (InputStream in = "file".equals(source.getScheme()) ? new FileInputStream(new File(source.getPath()))
                : getContentResolver().openInputStream(source);
             OutputStream out = "file".equals(output.getScheme()) ? new FileOutputStream(new File(output.getPath()))
                     : getContentResolver().openOutputStream(output)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
        } catch (IOException | RuntimeException e) {
            // A failed copy ends here with RESULT_CANCELED, unlike uCrop, which returns
            // UCrop.RESULT_ERROR and puts the error in the result intent.
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
