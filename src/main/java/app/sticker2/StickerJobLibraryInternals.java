/* Library internals moved out of StickerJob word for word: its Lottie value-callback role (LottieFrameInfo,
 * LottieValueCallback), which no project caller reaches. Stays out of the build. */
package app.sticker2;

import animation.FrameInfo;

import values.CallbackValue;

abstract class StickerJobLibraryInternals {
    public Object work;
    public Object target;

    public StickerJobLibraryInternals() {
        this.work = new FrameInfo();
        this.target = null;
    }

    public StickerJobLibraryInternals(CallbackValue value) {
        this.work = new FrameInfo();
        this.target = value;
    }

    public Object resolve(FrameInfo frameInfo) {
        // The base version ignores frameInfo and returns target. After the no-argument
        // constructor, that is null.
        return (CallbackValue)this.target;
    }

    /**
     * Overwrites every field of one shared FrameInfo per call, so it only ever holds the latest
     * frame.
     */
    public Object submit(float startFrame, float endFrame, Object startValue, Object endValue, float linearProgress, float interpolatedProgress, float overallProgress) {
        FrameInfo frameInfo = (FrameInfo)this.work;
        frameInfo.startFrame = startFrame;
        frameInfo.endFrame = endFrame;
        frameInfo.startValue = startValue;
        frameInfo.endValue = endValue;
        frameInfo.linearProgress = linearProgress;
        frameInfo.interpolatedProgress = interpolatedProgress;
        frameInfo.overallProgress = overallProgress;
        return this.resolve(frameInfo);
    }
}
