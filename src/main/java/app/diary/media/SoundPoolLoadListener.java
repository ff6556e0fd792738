/*
 * A SoundPool load-complete callback that ignores every event, so finished loads cause no
 * reaction.
 */
package app.diary.media;

import android.media.SoundPool;

public final class SoundPoolLoadListener implements SoundPool.OnLoadCompleteListener {
    @Override
    public final void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
    }
}
