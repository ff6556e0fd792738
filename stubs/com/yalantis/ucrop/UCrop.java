// Replacement for uCrop (com.yalantis.ucrop): builds the intent for UCropActivity from a source and a
// destination uri plus the options (aspect ratio, max size, output format and quality).
package com.yalantis.ucrop;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public class UCrop {
    public static final int RESULT_ERROR = 96;
    public static final String EXTRA_INPUT_URI = "com.yalantis.ucrop.InputUri";
    public static final String EXTRA_OUTPUT_URI = "com.yalantis.ucrop.OutputUri";
    public static final String EXTRA_ERROR = "com.yalantis.ucrop.Error";

    private final Intent intent = new Intent();
    private final Bundle options = new Bundle();

    private UCrop(Uri source, Uri destination) {
        options.putParcelable(EXTRA_INPUT_URI, source);
        options.putParcelable(EXTRA_OUTPUT_URI, destination);
    }

    public static UCrop of(Uri source, Uri destination) {
        return new UCrop(source, destination);
    }

    public Bundle getOptions() { return options; }

    public Intent getIntent() { return intent.putExtras(options); }

    public Intent getIntent(Context context) {
        return getIntent().setClass(context, UCropActivity.class);
    }

    public UCrop withAspectRatio(float x, float y) {
        options.putFloat("com.yalantis.ucrop.AspectRatioX", x);
        options.putFloat("com.yalantis.ucrop.AspectRatioY", y);
        return this;
    }

    public UCrop withMaxResultSize(int width, int height) {
        options.putInt("com.yalantis.ucrop.MaxSizeX", width);
        options.putInt("com.yalantis.ucrop.MaxSizeY", height);
        return this;
    }

    public UCrop setMaxSize(int width, int height) {
        return withMaxResultSize(width, height);
    }

    public UCrop withOptions(Options o) {
        options.putAll(o.getOptionBundle());
        return this;
    }

    /**
     * Options has no setters here, so its bundle holds only what is put in through
     * getOptionBundle, while uCrop's Options offers setters such as setCompressionFormat and
     * setCompressionQuality.
     */
    public static class Options {
        private final Bundle optionBundle = new Bundle();

        public Bundle getOptionBundle() { return optionBundle; }
    }
}
