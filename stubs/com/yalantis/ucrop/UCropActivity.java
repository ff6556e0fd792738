// Replacement for uCrop (com.yalantis.ucrop): crops the input image to the requested aspect ratio (centred),
// scales it down to the max size, writes it to the output uri in the requested format and
// quality, and finishes with RESULT_OK (or UCrop.RESULT_ERROR and the error).
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class UCropActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        Uri output = in.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        try {
            Bitmap src;
            try (InputStream is = getContentResolver().openInputStream(in.getParcelableExtra(UCrop.EXTRA_INPUT_URI))) {
                src = BitmapFactory.decodeStream(is);
            }
            if (src == null) throw new IllegalArgumentException("the input is not an image");
            int w = src.getWidth(), h = src.getHeight();
            float ax = in.getFloatExtra("com.yalantis.ucrop.AspectRatioX", 0f);
            float ay = in.getFloatExtra("com.yalantis.ucrop.AspectRatioY", 0f);
            if (ax > 0 && ay > 0) {
                if (w * ay > h * ax) w = Math.round(h * ax / ay); else h = Math.round(w * ay / ax);
            }
            Bitmap out = Bitmap.createBitmap(src, (src.getWidth() - w) / 2, (src.getHeight() - h) / 2, w, h);
            int mx = in.getIntExtra("com.yalantis.ucrop.MaxSizeX", 0), my = in.getIntExtra("com.yalantis.ucrop.MaxSizeY", 0);
            if (mx > 0 && my > 0 && (w > mx || h > my)) {
                float s = Math.min((float) mx / w, (float) my / h);
                out = Bitmap.createScaledBitmap(out, Math.max(1, Math.round(w * s)), Math.max(1, Math.round(h * s)), true);
            }
            String format = in.getStringExtra("com.yalantis.ucrop.CompressionFormatName");
            try (OutputStream os = "file".equals(output.getScheme()) ? new FileOutputStream(output.getPath())
                    : getContentResolver().openOutputStream(output)) {
                out.compress(format != null ? Bitmap.CompressFormat.valueOf(format) : Bitmap.CompressFormat.JPEG,
                        in.getIntExtra("com.yalantis.ucrop.CompressionQuality", 90), os);
            }
            // The result holds only the uri and the size, while uCrop's result also carries the
            // crop's aspect ratio and offsets.
            setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output)
                    .putExtra("com.yalantis.ucrop.ImageWidth", out.getWidth())
                    .putExtra("com.yalantis.ucrop.ImageHeight", out.getHeight()));
        } catch (Exception e) {
            setResult(UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, e));
        }
        finish();
    }
}
