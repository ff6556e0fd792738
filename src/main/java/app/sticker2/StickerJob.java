package app.sticker2;

import animation.FrameInfo;

import emmo.diary.app.view.sticker.StickerLayout;

import values.CallbackValue;

/**
 * Holds a work object and a target. Which types they are depends on the constructor used.
 */
public class StickerJob
implements StickerHandler {
    public final Object work;
    public final Object target;

    public StickerJob() {
        this.work = new FrameInfo();
        this.target = null;
    }

    public StickerJob(CallbackValue value) {
        this.work = new FrameInfo();
        this.target = value;
    }

    /**
     * The base submit casts work to FrameInfo, which this constructor does not supply.
     */
    public StickerJob(StickerLayout stickerLayout, StickerView stickerView) {
        this.target = stickerLayout;
        this.work = stickerView;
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
