/*
 * A FrameLayout that draws a tinted outline bitmap underneath a layer of freehand strokes, with
 * both layers using one shared transform. init fits the bitmap inside the view through
 * mCenterScale and centering offsets, and the user zoom and pan (mScale, mTransX, mTransY) are
 * applied on top of that in getAllScale, getAllTranX and getAllTranY; the to* methods convert
 * between view and doodle coordinates with the same values. Touches are forwarded to an
 * IDoodleTouchDetector. addPathItem starts a stroke in mPaintedList and updatePathItem extends the
 * last one, so addPathItem must be called first. undo and redo move strokes between the painted
 * and revoked lists, both lists round-trip through JSON, and save renders the view into a bitmap
 * handed to the listener.
 */
package emmo.diary.app.view.doodle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import emmo.diary.app.R;
import emmo.diary.app.model.DoodlePoint;
import emmo.diary.app.model.PaintData;
import emmo.diary.app.view.doodle.core.IDoodle;
import emmo.diary.app.view.doodle.core.IDoodleTouchDetector;
import emmo.diary.app.view.soulplanet.SizeUtils;

import java.util.ArrayList;
import java.util.List;

public class DoodleView extends FrameLayout implements IDoodle {

    /**
     * Size in view pixels of the bitmap once fitted by init at zoom 1.
     */
    private int mCenterHeight;
    private int mCenterWidth;
    /**
     * Factor from bitmap pixels to view pixels that fits the bitmap inside the view; it is set
     * only by init.
     */
    private float mCenterScale;
    /**
     * Offsets that center the fitted bitmap in the view; the user pan in mTransX and mTransY is
     * added on top.
     */
    private float mCentreTranX;
    private float mCentreTranY;
    /**
     * User zoom multiplied onto mCenterScale; setDoodleScale clamps it to the range mMinScale to
     * mMaxScale, and init resets it to 1.
     */
    private float mScale = 1.f;
    private float mTransX = 0;
    private float mTransY = 0;
    private float mMinScale = 0.5f;
    private float mMaxScale = 3f;
    private Bitmap mBitmap;
    private IDoodleListener mDoodleListener;
    private IDoodleTouchDetector mDefaultTouchDetector;

    public enum EditMode {
        EDIT_MODE_PEN, EDIT_MODE_ERASER
    }

    public static final float MAX_SCALE = 3;
    public static final float MIN_SCALE = 0.5f;
    public static final int DEFAULT_SIZE = 6;

    private boolean mReady = false;
    /**
     * One dp expressed in bitmap pixels, so that sizes given in dp scale with the fit.
     */
    private float mDoodleSizeUnit = 1;
    private OnTouchListener mOnTouchListener;
    private RectF mDoodleBound = new RectF();

    private ForegroundView mForegroundView;

    /**
     * Bit flags that dispatchDraw reads and clears; each one causes the background child to be
     * invalidated.
     */
    private static final int FLAG_RESET_BACKGROUND = 2, FLAG_DRAW_PENDING_TO_BACKGROUND = 4, FLAG_REFRESH_BACKGROUND = 8;
    private int mFlags = 0;

    private EditMode mMode = EditMode.EDIT_MODE_PEN;
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    /**
     * Strokes drawn in list order by the foreground; mRevokedList holds undone strokes for redo
     * and is emptied when a new stroke starts.
     */
    private List<PaintData> mPaintedList = new ArrayList<>();
    private List<PaintData> mRevokedList = new ArrayList<>();
    private boolean mIsSaving;
    private Matrix mTouchEventMatrix = new Matrix();
    private int tintColor;//背景前景元素的颜色
    private int padding;//背景块的内边距
    private BackgroundView mBackgroundView;

    public List<PaintData> getPaintedList() {
        return mPaintedList;
    }


    public DoodleView(Context context, Bitmap bitmap,
                      IDoodleListener listener) {
        this(context, bitmap, listener, null);
    }

    public DoodleView(Context context, Bitmap bitmap, IDoodleListener listener, IDoodleTouchDetector defaultTouchDetector) {
        super(context);
        tintColor = getResources().getColor(R.color.orange_yellow);
        padding = getResources().getDimensionPixelSize(R.dimen.x6);
        setClipChildren(false); //关闭clip空间
        mBitmap = bitmap;
        mDoodleListener = listener;
        if (mDoodleListener == null) {
            throw new RuntimeException("IDoodleListener is null!!!");
        }

        if (mBitmap == null) {
            throw new RuntimeException("Bitmap is null!!!");
        }
        mScale = 1f;

        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.BLACK);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(5f);
        mPaint.setAntiAlias(true);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setDither(true);

        mDefaultTouchDetector = defaultTouchDetector;
        mForegroundView = new ForegroundView(context);
        mBackgroundView = new BackgroundView(context);
        // The background is added first so it is drawn beneath the stroke layer.
        addView(mBackgroundView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(mForegroundView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Every resize re-runs init, which discards zoom and pan, while onReady fires only on the
        // first size change.
        init();
        if (!mReady) {
            mDoodleListener.onReady(this);
            mReady = true;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // An external OnTouchListener gets the first chance at the event; only if it does not
        // consume it is a copy passed straight to the foreground's onTouchEvent, bypassing normal
        // child dispatch, and the copy is recycled afterwards.
        boolean handle = false;
        if (mOnTouchListener != null) {
            handle = mOnTouchListener.onTouch(this, event);
        }
        if (handle) {
            return true;
        } else {
            mTouchX = event.getX();
            mTouchY = event.getY();
            MotionEvent transformed = MotionEvent.obtain(event);
            mTouchEventMatrix.reset();
            boolean result = mForegroundView.onTouchEvent(transformed);
            transformed.recycle();
            return result;
        }
    }

    //赋值OnTouchListener
    @Override
    public void setOnTouchListener(OnTouchListener l) {
        mOnTouchListener = l;
        super.setOnTouchListener(l);
    }

    private float mTouchX;
    private float mTouchY;

    /**
     * Fits the bitmap by its larger ratio. For example, a 600x400 bitmap in a 300x300 view gives
     * ratios 2 and 1.33, so mCenterScale is 0.5, the fitted size is 300x200, mCentreTranX is 0 and
     * mCentreTranY is 50.
     */
    private void init() {
        int bmpWidth = mBitmap.getWidth();
        int bmpHeight = mBitmap.getHeight();
        float bmpSizeScale = bmpWidth * 1.f / getWidth();
        float bmpSizeScaleHeight = bmpHeight * 1.f / getHeight();
        if (bmpSizeScale > bmpSizeScaleHeight) {//横向裁切
            mCenterScale = 1.f / bmpSizeScale;
            mCenterWidth = getWidth();
            mCenterHeight = (int) (bmpHeight * mCenterScale);
        } else {///纵向裁切
            mCenterScale = 1.f / bmpSizeScaleHeight;
            mCenterWidth = (int) (bmpWidth * mCenterScale);
            mCenterHeight = getHeight();
        }
        //O[0,0],NEW(0,0)-> NEW(t1,t1)-->NEW(x,y)-->O*x+t1 == NEW-> X = (NEW-t1)/x

        mCentreTranX = (getWidth() - mCenterWidth) / 2.f;
        mCentreTranY = (getHeight() - mCenterHeight) / 2.f;
        // If dp2px returns 2 and mCenterScale is 0.5, one dp equals 4 bitmap pixels.
        mDoodleSizeUnit = SizeUtils.dp2px(getContext(), 1) / mCenterScale;
        mTransX = 0;
        mTransY = 0;
        mScale = 1;
        refreshWithBackground();
    }

    private void refreshWithBackground() {
        addFlag(FLAG_REFRESH_BACKGROUND);
        refresh();
    }

    /**
     * Maps the bitmap origin to view coordinates and adds the zoomed fitted size; with the init
     * example at zoom 1 this gives (0, 50, 300, 250). The same RectF is reused on every call.
     */
    public RectF getDoodleBound() {
        float doodleWidth = mCenterWidth * mScale;
        float doodleHeight = mCenterHeight * mScale;
        mTempPoint.x = toTouchX(0);
        mTempPoint.y = toTouchY(0);
        mDoodleBound.set(mTempPoint.x, mTempPoint.y, mTempPoint.x + doodleWidth, mTempPoint.y + doodleHeight);
        return mDoodleBound;
    }

    /**
     * Nothing is drawn once the bitmap is recycled. Each flag branch also clears the lower flags,
     * so a single background invalidation covers all pending requests.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (mBitmap.isRecycled()) {
            return;
        }

        if (hasFlag(FLAG_RESET_BACKGROUND)) {//重置背景
            clearFlag(FLAG_RESET_BACKGROUND);
            clearFlag(FLAG_DRAW_PENDING_TO_BACKGROUND);
            clearFlag(FLAG_REFRESH_BACKGROUND);
            mBackgroundView.invalidate();
        } else if (hasFlag(FLAG_DRAW_PENDING_TO_BACKGROUND)) {//画笔操作
            clearFlag(FLAG_DRAW_PENDING_TO_BACKGROUND);
            clearFlag(FLAG_REFRESH_BACKGROUND);
            mBackgroundView.invalidate();
        } else if (hasFlag(FLAG_REFRESH_BACKGROUND)) {//刷新背景
            clearFlag(FLAG_REFRESH_BACKGROUND);
            mBackgroundView.invalidate();
        }

        int sc = canvas.save();
        super.dispatchDraw(canvas);
        canvas.restoreToCount(sc);
    }

    private boolean hasFlag(int flag) {
        return (flag & mFlags) != 0;
    }

    private void addFlag(int flag) {
        mFlags |= flag;
    }

    private void clearFlag(int flag) {
        mFlags &= ~flag;
    }


    /**
     * The software layer gives this view its own buffer, so eraser strokes that use the CLEAR mode
     * remove only stroke pixels and the background view stays visible beneath them.
     */
    private class ForegroundView extends View {

        public ForegroundView(Context context) {
            super(context);
            setLayerType(View.LAYER_TYPE_SOFTWARE, null); //关闭硬件加速
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Without a detector no touch is handled.
            if (mDefaultTouchDetector != null) {
                return mDefaultTouchDetector.onTouchEvent(event);
            } else {
                return false;
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            int sc = canvas.save();
            doDraw(canvas);
            canvas.restoreToCount(sc);
        }

        /**
         * Works in bitmap coordinates and clips to the bitmap rectangle inset by padding, the same
         * box the background fills. The extra save is undone by restoreToCount in onDraw. The
         * layer is wiped and every stroke is replayed on each frame.
         */
        private void doDraw(Canvas canvas) {
            canvas.translate(getAllTranX(), getAllTranY());
            float scale = getAllScale();
            canvas.scale(scale, scale);
            canvas.save();
            canvas.clipRect(padding, padding, mBitmap.getWidth() - padding, mBitmap.getHeight() - padding);
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            for (int i = 0; i < mPaintedList.size(); i++) {
                mPaintedList.get(i).draw(canvas);
            }

        }
    }

    private class BackgroundView extends View {
        public BackgroundView(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            int sc = canvas.save();
            doDraw(canvas);
            canvas.restoreToCount(sc);
        }

        /**
         * The SRC_IN filter paints every non-transparent pixel of the outline in tintColor. The
         * outline is drawn in the same bitmap space as the strokes, so the two stay aligned under
         * zoom and pan. The Paint and the Rects are allocated on each draw.
         */
        private void doDraw(Canvas canvas) {
            canvas.translate(getAllTranX(), getAllTranY());
            float scale = getAllScale();
            canvas.scale(scale, scale);
            //绘制内部块
            Paint mBitmapPaint = new Paint();
            mBitmapPaint.setColorFilter(new PorterDuffColorFilter(tintColor, PorterDuff.Mode.SRC_IN));
            Rect src = new Rect(0,0, mBitmap.getWidth() ,mBitmap.getHeight());
            Rect dst = new Rect(padding,padding, mBitmap.getWidth() - padding,mBitmap.getHeight() - padding);
            canvas.drawBitmap(mBitmap, src, dst, mBitmapPaint);
        }
    }

    /**
     * Together with getAllTranX and getAllTranY this defines the mapping view = doodle *
     * getAllScale() + getAllTran.
     */
    public float getAllScale() {
        return mCenterScale * mScale;
    }

    public float getAllTranX() {
        return mCentreTranX + mTransX;
    }

    public float getAllTranY() {
        return mCentreTranY + mTransY;
    }

    public void setDefaultTouchDetector(IDoodleTouchDetector defaultTouchDetector) {
        mDefaultTouchDetector = defaultTouchDetector;
    }

    //外界传入的View空间的x->该Dooble的空间的x
    public final float toX(float touchX) {
        return (touchX - getAllTranX()) / getAllScale();
    }

    public final float toY(float touchY) {
        return (touchY - getAllTranY()) / getAllScale();
    }

    //Doodle空间的x->该Doodle控件的空间的x
    public final float toTouchX(float x) {
        return x * getAllScale() + getAllTranX();
    }

    public final float toTouchY(float y) {
        return y * getAllScale() + getAllTranY();
    }


    /**
     * Solves for the user pan that places doodle x at touchX under the current scale, with the
     * centering offset removed.
     */
    public final float toTransX(float touchX, float x) {
        return -x * getAllScale() + touchX - mCentreTranX;
    }

    public final float toTransY(float touchY, float y) {
        return -y * getAllScale() + touchY - mCentreTranY;
    }

    @Override
    public float getUnitSize() {
        return mDoodleSizeUnit;
    }

    @Override
    public void setDoodleScale(float scale, float centerX, float centerY) {
        if (scale < mMinScale) {
            scale = mMinScale;
        } else if (scale > mMaxScale) {
            scale = mMaxScale;
        }
        final float ax = toTouchX(centerX);
        final float ay = toTouchY(centerY);

        mScale = scale;

        mTransX = toTransX(ax, centerX);
        mTransY = toTransY(ay, centerY);
        addFlag(FLAG_REFRESH_BACKGROUND);
        refresh();
    }

    //设置画笔颜色
    public void setPaintColor(int paintColor) {
        mPaint.setColor(paintColor);
    }

    //设置笔的宽度
    public void setStrokeWidth(float width) {
        // Strokes are drawn after the canvas is scaled, so a width in view pixels is converted to
        // bitmap pixels; 10 at mCenterScale 0.5 becomes 20.
        mPaint.setStrokeWidth(width / getCenterScale());
    }

    //设置内部勾勒草图颜色
    public void setOutlineColor(int tintColor) {
        this.tintColor = tintColor;
        refreshWithBackground();
    }


    //设置内部勾勒草图
    public void setOutlineRes(int resId) {
        // Replaces the outline and re-fits it, which resets zoom and pan.
        mBitmap = BitmapFactory.decodeResource(getResources(), resId);
        init();
    }

    //设置笔，橡皮
    public void setModel(EditMode model) {
        // addPathItem copies mPaint, so a mode change affects only strokes started after it.
        this.mMode = model;
        if (mMode == EditMode.EDIT_MODE_PEN) {
            mPaint.setXfermode(null);
        } else if (mMode == EditMode.EDIT_MODE_ERASER) {
            mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }
    }

    @Override
    public float getDoodleScale() {
        return mScale;
    }

    @Override
    public void setDoodleTranslation(float transX, float transY) {
        mTransX = transX;
        mTransY = transY;
        refreshWithBackground();
    }

    @Override
    public void setDoodleTranslationX(float transX) {
        mTransX = transX;
        refreshWithBackground();
    }

    @Override
    public float getDoodleTranslationX() {
        return mTransX;
    }

    @Override
    public void setDoodleTranslationY(float transY) {
        mTransY = transY;
        refreshWithBackground();
    }

    @Override
    public float getDoodleTranslationY() {
        return mTransY;
    }

    @Override
    public void setDoodleMinScale(float minScale) {
        mMinScale = minScale;
        // Re-applies the clamp to the current zoom, keeping the doodle origin fixed on screen.
        setDoodleScale(mScale, 0, 0);
    }

    @Override
    public float getDoodleMinScale() {
        return mMinScale;
    }

    @Override
    public void setDoodleMaxScale(float maxScale) {
        mMaxScale = maxScale;
        setDoodleScale(mScale, 0, 0);
    }

    @Override
    public float getDoodleMaxScale() {
        return mMaxScale;
    }

    //创建新的PaintData，添加进mPaintedList
    public void addPathItem(Path path, float x, float y) {
        PaintData paintData = new PaintData(new Paint(mPaint), new Path(path), new ArrayList<DoodlePoint>());
        paintData.getMPointList().add(new DoodlePoint(x, y));
        mPaintedList.add(paintData);
        mRevokedList.clear();
    }

    //更新最后一个PaintData中的Path和pointList
    public void updatePathItem(Path path, float x, float y) {
        mPaintedList.get(mPaintedList.size() - 1).setMPath(new Path(path));
        mPaintedList.get(mPaintedList.size() - 1).getMPointList().add(new DoodlePoint(x, y));
    }

    //保存图片
    @Override
    public void save() {
        if (mIsSaving) {
            return;
        }
        mIsSaving = true;
        if (getAllScale() != getCenterScale() || mTransX != 0 || mTransY != 0) {
            init();
        }
        Canvas canvas;
        Bitmap bm = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bm);
        canvas.drawColor(Color.TRANSPARENT);
        draw(canvas);
        mIsSaving = false;
        mDoodleListener.onSaved(this, bm, null);
    }

    public JSONObject toJsonObject() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("paint_list", paintData2Json(mPaintedList));
        jsonObject.put("revoked_list", paintData2Json(mRevokedList));
        return jsonObject;
    }

    /**
     * stroke_type is 0 for pen and 1 for eraser, decided by whether the paint has an Xfermode;
     * only the recorded points are stored, not the Path.
     */
    private JSONArray paintData2Json(List<PaintData> paintData) {
        JSONArray jsonArray = new JSONArray();
        for (PaintData data : paintData) {
            JSONObject jsonObject = new JSONObject();
            float strokeWidth = data.getMPaint().getStrokeWidth();
            int paintColor = data.getMPaint().getColor();
            int strokeModel = data.getMPaint().getXfermode() == null ? 0 : 1;
            jsonObject.put("stroke_width", strokeWidth);
            jsonObject.put("stroke_color", paintColor);
            jsonObject.put("stroke_type", strokeModel);
            jsonObject.put("path", JSON.toJSON(data.getMPointList()));
            jsonArray.add(jsonObject);
        }
        return jsonArray;
    }

    /**
     * Rebuilds each Path from its points: the first point is a moveTo, and each later point is a
     * quadTo that uses the previous point as control and the midpoint as end. For example, (0,0),
     * (10,0), (10,10) gives moveTo(0,0), quadTo(0,0,5,0), quadTo(10,0,10,5). A missing stroke_type
     * counts as pen.
     */
    private List<PaintData> json2PaintData(JSONArray jsonArray) {
        List<PaintData> paintData = new ArrayList<>();
        for (int i = 0; i < jsonArray.size(); i++) {
            JSONObject jsonObject = (JSONObject) jsonArray.get(i);
            float strokeWidth = jsonObject.getFloat("stroke_width");
            int paintColor = jsonObject.getInteger("stroke_color");
            int strokeModel = jsonObject.containsKey("stroke_type") ? jsonObject.getInteger("stroke_type") : 0;
            List<DoodlePoint> dataPoints = jsonObject.getJSONArray("path").toJavaList(DoodlePoint.class);
            Paint paint = new Paint(mPaint);
            paint.setStrokeWidth(strokeWidth);
            paint.setColor(paintColor);
            if (strokeModel == 1) {
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            }
            Path path = new Path();
            for (int p = 0; p < dataPoints.size(); p++) {
                DoodlePoint point = dataPoints.get(p);
                if (p == 0) {
                    path.moveTo(point.getX(), point.getY());
                } else {
                    DoodlePoint prePoint = dataPoints.get(p - 1);
                    path.quadTo(prePoint.getX(), prePoint.getY(), (point.getX() + prePoint.getX()) / 2, (point.getY() + prePoint.getY()) / 2);
                }
            }
            paintData.add(new PaintData(paint, path, dataPoints));
        }
        return paintData;
    }

    /**
     * Both lists are replaced outright, so the object needs both keys.
     */
    public void restoreJson(JSONObject jsonObject) {
        mPaintedList = json2PaintData(jsonObject.getJSONArray("paint_list"));
        mRevokedList = json2PaintData(jsonObject.getJSONArray("revoked_list"));
        this.refresh();
    }

    public void undo() {
        reDraw(mPaintedList);
    }

    public void redo() {
        reDraw(mRevokedList);
    }

    /**
     * Moves the last stroke of the given list onto the other list: undo goes from painted to
     * revoked, and redo goes the other way. An empty list does nothing.
     */
    private void reDraw(List<PaintData> paintData) {
        if (paintData.size() > 0) {
            PaintData data = paintData.remove(paintData.size() - 1);
            if (paintData == mPaintedList) {
                mRevokedList.add(data);
            } else {
                mPaintedList.add(data);
            }
            refresh();
        }
    }

    @Override
    public void invalidate() {
        refresh();
    }

    @Override
    public void refresh() {
        // Off the main thread the post variants are used. The foreground is always redrawn, while
        // the background is redrawn only when dispatchDraw finds a flag set.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.invalidate();
            mForegroundView.invalidate();
        } else {
            super.postInvalidate();
            mForegroundView.postInvalidate();
        }
    }


    //在调用init之后，几个数据才准确，否则跟图片数据尺寸有关，只有init之后才展示到屏幕上
    public int getCenterWidth() {
        return mCenterWidth;
    }

    public int getCenterHeight() {
        return mCenterHeight;
    }

    public float getCenterScale() {
        return mCenterScale;
    }

    public float getCentreTranX() {
        return mCentreTranX;
    }

    public float getCentreTranY() {
        return mCentreTranY;
    }

    //坐标变换临时点，避免重复new对象
    private PointF mTempPoint = new PointF();
}
