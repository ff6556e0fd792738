/*
 * Holds diary stickers as StickerView children of a frame layout and keeps them in step with a
 * list of StickerInfo records. Stickers come from bitmaps (addSticker), from addresses loaded
 * through Glide (loadStickerFromUrl) or from a saved JSON array (restore). Each is placed by
 * normalized values, a raw 3x3 array, or scaled and centred. Async loads are counted in
 * pendingLoads; callbacks queued with setOnStickersLoadedCallback run when onLoadFinished brings
 * the count back to zero, and clearStickers resets the count. dispatchTouchEvent decides on each
 * press whether a sticker or a CustomTouchFrameLayout child gets the gesture.
 */
package emmo.diary.app.view.sticker;

import emmo.diary.app.view.soulplanet.SizeUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.bumptech.glide.Glide;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.diary.media.DiaryUtils;

import app.sticker2.StickerImage;
import app.sticker2.StickerLoadTarget;
import app.sticker2.StickerJob;
import app.sticker2.StickerInfo;
import app.sticker2.StickerView;
import emmo.diary.app.R;

public class StickerLayout extends FrameLayout {

  public static final int INITIAL_FLAGS = 0;

  /**
   * Drawable ids for the four edit handles; refreshStickers copies them onto every sticker view,
   * so a change here takes effect at the next refresh.
   */
  public int layerUpRes;
  public int layerDownRes;
  public int removeRes;
  public int rotateZoomRes;
  public final Context context;

  /**
   * Once true, new sticker views start in view mode and dispatchTouchEvent skips sticker
   * selection; nothing in this class sets it back to false.
   */
  public boolean viewMode = false;

  /**
   * Kept in insertion order, and the last entry is the only one refreshStickers may leave
   * editable. Child view order can differ, because addStickerView inserts at a position while this
   * list always appends.
   */
  public final ArrayList<StickerInfo> stickers;

  /**
   * One params object, filling the parent both ways, is shared by every sticker view, so all
   * sticker views are the full layout size and differ only by their matrices.
   */
  public final FrameLayout.LayoutParams stickerLayoutParams;

  /**
   * 每次 clearStickers() 自增，发起异步加载时记录当前值。
   */
  public long version = 0;

  /**
   * 进行中的网络贴图加载数量，0 表示全部加载完毕。
   */
  public int pendingLoads = 0;
  /**
   * Callbacks waiting for pendingLoads to reach zero; read and changed under this object's lock
   * together with pendingLoads.
   */
  public final ArrayList<Runnable> pendingCallbacks = new ArrayList<>();

  public void setLayerUpRes(int lyrId) {
    layerUpRes = lyrId;
  }

  public void setLayerDownRes(int lyrId) {
    layerDownRes = lyrId;
  }

  public void setRemoveRes(int removeId) {
    removeRes = removeId;
  }

  public void setRotateRes(int rotateId) {
    rotateZoomRes = rotateId;
  }

  public StickerLayout(Context context, AttributeSet attrs) {
    super(context, attrs, 0);
    this.context = context;

    this.stickers = new ArrayList<StickerInfo>();
    this.stickerLayoutParams = new FrameLayout.LayoutParams(
        LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

    // Default handle icons; the setters can replace them, and the next refresh applies the new
    // ones.
    setLayerUpRes(R.mipmap.sticker_layout_4);
    setLayerDownRes(R.mipmap.sticker_layout_2);
    setRemoveRes(R.mipmap.sticker_layout);
    setRotateRes(R.mipmap.sticker_layout_3);
  }

  /**
   * 按最长边缩放到 size，水平居中，纵向偏移 offsetY。
   */
  public static void placeCenteredSticker(StickerLayout layout, StickerView stickerView, Bitmap bitmap,
                                          int size, int offsetY) {
    // Fits the longer bitmap side to size: a 200x100 bitmap with size 80 gets 80 / 200 = 0.4,
    // giving 80x40.
    float scale = (float) size / (bitmap.getWidth() > bitmap.getHeight() ? bitmap.getWidth() : bitmap.getHeight());
    stickerView.getSticker().matrix.postScale(scale, scale);
    StickerImage sticker = stickerView.getSticker();
    RectF bounds = new RectF();
    Bitmap stickerBitmap = sticker.bitmap;
    // The bitmap rect is mapped through the scaled matrix to get the sticker's on-screen width;
    // with no bitmap the width is 0.
    sticker.matrix.mapRect(bounds, new RectF(0.0F, 0.0F,
        stickerBitmap == null ? 0 : stickerBitmap.getWidth(),
        stickerBitmap == null ? 0 : stickerBitmap.getHeight()));
    // Half the spare width centres the sticker horizontally: a 400 px layout and an 80 px sticker
    // give x = 160. offsetY is applied as given, in pixels.
    stickerView.getSticker().matrix.postTranslate((layout.getWidth() - bounds.width()) / 2.0F, offsetY);
  }

  /**
   * 由相对中心点（X 为宽度比例，Y 为 dp）和矩阵分量计算缩放、旋转后的贴图矩阵。
   */
  public static void applyRelativeMatrix(StickerLayout layout, StickerView stickerView, Bitmap bitmap,
                                         Double normX, Double normY,
                                         Double matrixA, Double matrixC, Double matrixB, Double matrixD,
                                         int fallbackWidth) {
    stickerView.setEdit(false);
    // Width falls back in order from the layout, to the sticker view, to fallbackWidth, then to
    // 375 dp, because views report 0 before layout.
    int width = layout.getWidth();
    if (width <= 0) {
      width = stickerView.getWidth();
    }
    if (width <= 0) {
      if (fallbackWidth > 0) {
        width = fallbackWidth;
      } else {
        width = SizeUtils.dp2px(layout.context, 375.0F);
      }
    }
    // The base scale fits the longer bitmap side to 110 dp.
    float baseScale = (float) SizeUtils.dp2px(layout.context, 110.0F)
        / (bitmap.getWidth() > bitmap.getHeight() ? bitmap.getWidth() : bitmap.getHeight());
    float screenWidthDp = layout.context.getResources().getDisplayMetrics().widthPixels
        / layout.context.getResources().getDisplayMetrics().density;
    // At density 2 on a 360 dp wide screen, dp2px(13) is 26, so the factor is 360 / 334, about
    // 1.078.
    float widthFactor = screenWidthDp / (screenWidthDp - SizeUtils.dp2px(layout.context, 13.0F));
    // normX 0.5 gives centerX 0; normX 0.25 with width 1000 and factor 1 gives 250.
    float centerX = (float) ((0.5 - normX) * width * widthFactor);
    float centerY = SizeUtils.dp2px(layout.context, normY.floatValue());
    // The column lengths of the 2x2 part give the scale on each axis: a = 0.6 and c = 0.8 give
    // scaleX 1.0.
    float scaleX = (float) Math.sqrt(matrixC * matrixC + matrixA * matrixA);
    float scaleY = (float) Math.sqrt(matrixD * matrixD + matrixB * matrixB);
    // a = 0 and b = -1 give atan2(1, 0), which is 90 degrees.
    float rotation = (float) Math.toDegrees(Math.atan2(-matrixB.floatValue(), matrixA.floatValue()));
    Matrix matrix = stickerView.getSticker().matrix;
    // The order matters: base scale, then centre the scaled bitmap on (centerX, centerY), then the
    // saved scale and rotation about that same point, so the sticker stays centred there.
    matrix.reset();
    matrix.postScale(baseScale, baseScale);
    matrix.postTranslate(centerX - bitmap.getWidth() * baseScale / 2.0F,
        centerY - bitmap.getHeight() * baseScale / 2.0F);
    matrix.postScale(scaleX, scaleY, centerX, centerY);
    matrix.postRotate(rotation, centerX, centerY);
  }

  @Override
  public final boolean dispatchTouchEvent(MotionEvent ev) {
    // In view mode touches pass straight through, with no sticker selection.
    if (viewMode) {
      return super.dispatchTouchEvent(ev);
    }
    switch (ev.getAction()) {
      case MotionEvent.ACTION_DOWN:
        boolean select = false;
        // Stickers whose body and handles all miss the press leave edit mode; the edit state of a
        // sticker that was hit is not changed here.
        for (StickerInfo info : stickers) {
          StickerView stickerView = info.sticker;
          if (StickerView.isTouchInSticker(stickerView.getSticker(), ev) ||
              stickerView.removeHandle.contains(ev) || stickerView.layerUpHandle.contains(ev) ||
              stickerView.layerDownHandle.contains(ev) || stickerView.rotateZoomHandle.contains(ev)) {
            select = true;
          } else {
            stickerView.setEdit(false);
          }
        }
        // 控制滑动布局的触摸事件响应
        CustomTouchFrameLayout customTouchFrameLayout = null;
        // Every CustomTouchFrameLayout child is disabled, and only the last one found is kept for
        // the decision below.
        for (int i = 0; i < getChildCount(); i++) {
          if (getChildAt(i) instanceof CustomTouchFrameLayout) {
            customTouchFrameLayout = (CustomTouchFrameLayout) getChildAt(i);
            customTouchFrameLayout.setCanTouch(false);//禁止触摸
          }
        }
        // A hit on any sticker or handle stops ancestors from intercepting and keeps the frame
        // disabled; a miss lets both handle the gesture again.
        if (select) {
          requestDisallowInterceptTouchEvent(true);
          if (customTouchFrameLayout != null) {
            customTouchFrameLayout.setCanTouch(false);//禁止触摸
          }
        } else {
          requestDisallowInterceptTouchEvent(false);
          if (customTouchFrameLayout != null) {
            customTouchFrameLayout.setCanTouch(true);//允许触摸
          }
        }
    }
    // super always runs, so the sticker views still receive the event.
    return super.dispatchTouchEvent(ev);
  }

  /**
   * 添加位图贴图：归一化矩阵、矩阵数组或按尺寸居中三种放置方式。
   *
   * @param listPosition 插入的子视图位置，负数表示追加到末尾
   */
  public final void addSticker(Bitmap res, int color, int size, float[] matrixValues, int listPosition,
                               int baseWidth, int baseHeight, int offsetY,
                               Double normX, Double normY,
                               Double matrixA, Double matrixC, Double matrixB, Double matrixD) {
    StickerInfo stickerInfo = new StickerInfo();
    // Layer 0 marks a bitmap sticker; loadStickerFromUrl uses 1.
    stickerInfo.layer = 0;
    stickerInfo.color = color;

    StickerView stickerView = new StickerView(this.context);
    if (viewMode) {
      stickerView.setIsViewMode(viewMode);
    }
    stickerInfo.sticker = stickerView;
    stickerView.setImageBitmap(res);// 设置贴图
    stickerView.setLayoutParams(stickerLayoutParams);

    // 归一化矩阵模式（照片虚拟层坐标按比例转换为屏幕坐标）
    if (normX != null && normY != null) {
      // Normalized placement wins whenever normX and normY are both set, even if matrixValues is
      // given too; it uses place mode 1, image ratio 1.0 and no display offset.
      applyNormalizedMatrix(stickerView, res, 1, 1.0,
          normX, normY, matrixA, matrixC, matrixB, matrixD, 0.0, 0.0);
    }
    // 直接赋值矩阵数组
    else if (matrixValues != null) {
      // The saved array is applied as is, and only this mode stores baseWidth and baseHeight on
      // the view.
      stickerView.setEdit(false);
      Matrix m = stickerView.getSticker().matrix;
      m.setValues(matrixValues);
      stickerView.baseWidth = baseWidth;
      stickerView.baseHeight = baseHeight;
    } else {
      // Same scale-then-centre steps as placeCenteredSticker, using this layout's width.
      stickerView.getSticker().matrix.postScale(
          (size / ((float) (res.getWidth() > res.getHeight() ? res.getWidth() : res.getHeight()))),
          (size / ((float) (res.getWidth() > res.getHeight() ? res.getWidth() : res.getHeight()))));

      // 水平居中，纵向偏移 offsetY
      StickerImage sticker = stickerView.getSticker();
      RectF bounds = new RectF();
      Bitmap stickerBitmap = sticker.bitmap;
      sticker.matrix.mapRect(bounds, new RectF(0.0F, 0.0F,
          stickerBitmap == null ? 0 : stickerBitmap.getWidth(),
          stickerBitmap == null ? 0 : stickerBitmap.getHeight()));
      stickerView.getSticker().matrix.postTranslate(
          (this.getWidth() - bounds.width()) / 2.0F,
          offsetY
      );
    }
    stickerView.setOnStickerActionListener(new StickerJob(this, stickerView));

    // Stickers restored from a matrix or normalized values go in at listPosition and stay out of
    // edit mode; a newly centred sticker is appended and, as the last list entry, becomes the
    // editable one.
    if (matrixValues != null) {
      stickers.add(stickerInfo);
      this.addStickerView(stickerView, listPosition);
      this.refreshStickers(false);
    } else {
      // 归一化矩阵：使用 addStickerView 按位置插入
      if (normX != null) {
        stickers.add(stickerInfo);
        this.addStickerView(stickerView, listPosition);
        this.refreshStickers(false);
      } else {
        stickers.add(stickerInfo);
        this.addView(stickerView);
        this.refreshStickers(true);
      }
    }

  }

  /**
   * 按位置插入贴图视图，负数或越界时追加到末尾。*/
  public final void addStickerView(StickerView stickerView, int position) {
    // Position 5 with 3 children inserts at index 3; position -1 inserts at the end.
    int targetIndex = position;
    if (targetIndex < 0) {
      targetIndex = this.getChildCount();
    } else {
      targetIndex = Math.min(targetIndex, this.getChildCount());
    }
    this.addView(stickerView, targetIndex);
  }

  public final void refreshStickers(boolean flag) {
    // Copies the handle icons to every sticker view and leaves at most the last list entry in edit
    // mode, set to flag; every other sticker is switched off.
    int stickersCount = stickers.size();
    if (stickersCount > 0) {
      for (int i = stickersCount - 1; i >= 0; i--) {
        StickerInfo stickerInfo = (StickerInfo) stickers.get(i);
        StickerView stickerView = stickerInfo.sticker;
        if (stickerView != null) {
          stickerView.setLayerUpRes(layerUpRes);
          stickerView.setLayerDownRes(layerDownRes);
          stickerView.setRotateZoomRes(rotateZoomRes);
          stickerView.setRemoveRes(removeRes);
          if (i == stickersCount - 1) {
            stickerView.setEdit(flag);
          } else {
            stickerView.setEdit(false);
          }
          stickers.set(i, stickerInfo);
        }
      }
    }
  }

  // 获取所有贴图的信息
  public List<StickerInfo> getStickerList() {
    // Returns the live list rather than a copy, so changes made by callers alter this layout's
    // records.
    return stickers;
  }

  /**
   * 从地址加载贴图，名称与地址相同。
   */
  public final void addSticker(String res, int listPosition, int size, int offsetY,
                               double normX, double normY, double matrixA, double matrixC, double matrixB,
                               double matrixD) {
    // The primitive doubles are boxed, so loadStickerFromUrl always takes the normalized path
    // here; name equals the address, matrixValues is null and both base sizes are 0.
    loadStickerFromUrl(res, res, 0, null, listPosition, size, offsetY, 0, normX, normY, matrixA, matrixC, matrixB,
        matrixD);
  }

  /**
   * 统一加载逻辑：创建贴图视图 → Glide 加载 Bitmap → 记录版本与进行中的加载数。
   *
   * @param url          图片加载地址
   * @param name         贴图名称
   * @param baseWidth    基准宽度
   * @param matrixValues 矩阵数组（非 null 时按位置插入）
   * @param listPosition 插入的子视图位置
   * @param size         贴图尺寸
   * @param offsetY      Y 方向偏移
   * @param baseHeight   基准高度
   * @param normX        归一化 X（非 null 时按位置插入）
   * @param normY        归一化 Y
   * @param matrixA      归一化矩阵 [0]
   * @param matrixC      归一化矩阵 [3]
   * @param matrixB      归一化矩阵 [1]
   * @param matrixD      归一化矩阵 [4]
   */
  public final void loadStickerFromUrl(final String url, String name, int baseWidth, final float[] matrixValues,
                                       int listPosition, final int size, final int offsetY, int baseHeight,
                                       Double normX, Double normY,
                                       Double matrixA, Double matrixC, Double matrixB, Double matrixD) {
    final StickerInfo stickerInfo = new StickerInfo();
    // Layer 1 and type 3 mark a loaded sticker; text keeps the address only when it starts with
    // http and is null otherwise.
    stickerInfo.layer = 1;
    stickerInfo.fontName = name;
    stickerInfo.type = 3;
    stickerInfo.text = url != null && url.startsWith("http") ? url : null;
    StickerView stickerView = new StickerView(context);
    if (viewMode) {
      stickerView.setIsViewMode(viewMode);
    }
    stickerInfo.sticker = stickerView;
    stickerView.setLayoutParams(stickerLayoutParams);

    // The view is added before its bitmap arrives, so its list entry and child slot follow call
    // order even when loads finish out of order.
    stickers.add(stickerInfo);
    if (normX == null && matrixValues == null) {
      addView(stickerView);
    } else {
      addStickerView(stickerView, listPosition);
    }
    refreshStickers(false);
    stickerView.setOnStickerActionListener(new StickerJob(this, stickerView));

    // Taken before Glide starts, so a load still running when clearStickers bumps version carries
    // the older value.
    final long batchVersion = version;

    // Counted under the lock because onLoadFinished and clearStickers also change pendingLoads
    // while holding it.
    synchronized (this) {
      pendingLoads++;
    }

    // Glide hands the bitmap to StickerLoadTarget, which receives every placement argument, the
    // StickerInfo and the batch version.
    Glide.with(context).asBitmap().load(url).into(
        new StickerLoadTarget(this, batchVersion, stickerView, matrixValues, size, offsetY, normX, stickerInfo,
            normY, matrixA, matrixC, matrixB, matrixD, baseWidth, baseHeight));
  }

  /**
   * 归一化矩阵 → stickerView 矩阵计算。
   *
   * @param stickerView  贴图视图
   * @param res          Bitmap（适配缩放用）
   * @param placeModel   传给缩放计算的放置模式
   * @param imageRatio   目标照片 ratio（≤0 时使用 Bitmap 宽高比）
   * @param normX        归一化 X 平移比例
   * @param normY        归一化 Y 平移比例
   * @param matrixA      归一化矩阵 [0]（宽缩放）
   * @param matrixC      归一化矩阵 [3]（y 剪切/倾斜）
   * @param matrixB      归一化矩阵 [1]（x 剪切/倾斜）
   * @param matrixD      归一化矩阵 [4]（高缩放）
   * @param displayOffsetX  显示偏移 X（dp）
   * @param displayOffsetY  显示偏移 Y（dp）
   */
  public final void applyNormalizedMatrix(StickerView stickerView, Bitmap res, int placeModel, double imageRatio,
                                          double normX, double normY,
                                          double matrixA, double matrixC, double matrixB, double matrixD,
                                          double displayOffsetX, double displayOffsetY) {
    stickerView.setEdit(false);

    // Works in screen pixels; viewWidthPx is the display width, not this layout's width.
    float density = context.getResources().getDisplayMetrics().density;
    int viewWidthPx = context.getResources().getDisplayMetrics().widthPixels;
    int bitmapWidth = res.getWidth();
    int bitmapHeight = res.getHeight();
    // With imageRatio 0, a 300x200 bitmap gives 1.5.
    double modelImageRatio = imageRatio > 0 ? imageRatio :
        (double) res.getWidth() / res.getHeight();
    double autoScale = DiaryUtils.INSTANCE.calculateImageScale(bitmapWidth, bitmapHeight, density, modelImageRatio, placeModel);
    double scaleX = matrixA * autoScale;
    double scaleY = matrixD * autoScale;
    // The centre of the mapped bitmap is placed at (0.5 - normX) times the display width plus the
    // x offset, with half the mapped width subtracted. With normX 0.5, a = 1, b = 0, a bitmap 200
    // wide, autoScale 0.5 and no offset, tx is -(200 x 0.5 / 2) = -50.
    float normTx = (float) (displayOffsetX * density + (0.5 - normX) * viewWidthPx
        - (matrixB * bitmapHeight + matrixA * bitmapWidth) * autoScale / 2.0);
    float normTy = (float) (density * displayOffsetY + normY * density
        - (matrixD * bitmapHeight + matrixC * bitmapWidth) * autoScale / 2.0);
    // Row-major order as Matrix.setValues reads it: b fills the x-skew slot, c the y-skew slot,
    // and the last row is the identity.
    float[] eightVal = new float[]{
        (float) scaleX, (float) (autoScale * matrixB), normTx,
        (float) (autoScale * matrixC), (float) scaleY, normTy,
        0.0f, 0.0f, 1.0f};
    Matrix m = stickerView.getSticker().matrix;
    m.setValues(eightVal);
    // The matrix is set in place, so the view is redrawn explicitly.
    stickerView.invalidate();
  }

  /**
   * 一项加载结束后调用，全部完成时执行缓存的回调。
   */
  public final synchronized void onLoadFinished() {
    // Clamped at zero so further calls after clearStickers has reset the count cannot make it
    // negative.
    pendingLoads = Math.max(0, pendingLoads - 1);
    if (pendingLoads == 0) {
      // The callbacks are copied and the queue cleared before any of them runs, so a callback that
      // queues another one does not change the list being iterated. They run on the calling thread
      // while this lock is held.
      ArrayList<Runnable> callbacks = new ArrayList<>(pendingCallbacks);
      pendingCallbacks.clear();
      for (Runnable r : callbacks) {
        r.run();
      }
    }
  }

  public synchronized void setOnStickersLoadedCallback(Runnable callback) {
    // With nothing loading, the callback runs at once on the caller's thread; otherwise it waits,
    // and clearStickers drops it without running it.
    if (pendingLoads <= 0) {
      callback.run();
    } else {
      pendingCallbacks.add(callback);
    }
  }

  public final void reset() {
    clearStickers();
  }

  /** Puts the layout and every sticker on it in view mode (no handles, no editing). */
  public final void setViewMode() {
    // Stickers added later pick up viewMode when they are created.
    viewMode = true;
    for (StickerInfo info : stickers) {
      if (info.sticker != null) {
        info.sticker.setIsViewMode(true);
      }
    }
  }

  /**
   * Re-creates the stickers of a saved diary: a JSON array of {type, path, remote_path, matrix,
   * index, fit_width, fit_height}, or the older centerXPro/centerY/a/b/c/d form, as DiaryView reads it.
   */
  public final void restore(String json) {
    // Clearing first removes the old sticker views and resets the load count and queued callbacks.
    clearStickers();
    List<JSONObject> items = new ArrayList<>();
    try {
      JSONArray array = new JSONArray(json);
      for (int i = 0; i < array.length(); i++) {
        items.add(array.getJSONObject(i));
      }
    } catch (JSONException e) {
      // Unparseable JSON leaves the layout empty.
      return;
    }
    // Stickers are added lowest index first; a missing index counts as 0, and equal indexes keep
    // their input order because Collections.sort is stable.
    Collections.sort(items, (first, second) -> Integer.compare(first.optInt("index"), second.optInt("index")));
    for (JSONObject item : items) {
      int type = item.optInt("type");
      String path = item.optString("path", "");
      String remotePath = item.optString("remote_path", "");
      int index = item.optInt("index");
      int fitWidth = item.optInt("fit_width");
      int fitHeight = item.optInt("fit_height");
      // The older fields are used only when there is no matrix entry.
      boolean legacy = !item.has("matrix") && item.has("centerXPro");
      float[] matrix = new float[9];
      if (item.has("matrix")) {
        try {
          JSONArray values = new JSONArray(item.optString("matrix"));
          // At most nine values are read and missing ones stay 0; a matrix string that fails to
          // parse skips only that item.
          for (int i = 0; i < values.length() && i < 9; i++) {
            matrix[i] = (float) values.getDouble(i);
          }
        } catch (JSONException e) {
          continue;
        }
      }
      // Outside the older form these stay null, so addSticker and loadStickerFromUrl take the
      // raw-matrix path.
      Double cx = legacy ? item.optDouble("centerXPro") : null;
      Double cy = legacy ? item.optDouble("centerY") : null;
      Double a = legacy ? item.optDouble("a") : null;
      Double b = legacy ? item.optDouble("b") : null;
      Double c = legacy ? item.optDouble("c") : null;
      Double d = legacy ? item.optDouble("d") : null;
      int before = stickers.size();
      // Built-in stickers (type 0) are stored by mipmap entry name; others, or names this build
      // lacks, load from their path or remote address.
      int identifier = type == 0 && !path.isEmpty()
          ? getResources().getIdentifier(path, "mipmap", context.getPackageName()) : 0;
      if (identifier != 0) {
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), identifier);
        if (bitmap != null) {
          // The mipmap resource id is stored as the sticker's color value.
          addSticker(bitmap, identifier, 0, legacy ? null : matrix, index, fitWidth, fitHeight, legacy ? 0 : 80,
              cx, cy, a, b, c, d);
        }
      } else if (type == 0 || type == 1) {
        // A type 1 item prefers its local path and falls back to remote_path; a type 0 item
        // reaching here always uses remote_path.
        String source = type == 1 && !path.isEmpty() ? path : remotePath;
        if (!source.isEmpty()) {
          if (legacy) {
            addSticker(source, index, fitWidth, fitHeight, cx, cy, a, b, c, d);
          } else {
            loadStickerFromUrl(source, source, 0, matrix, index, fitWidth, fitHeight, 80,
                null, null, null, null, null, null);
          }
        }
      }
      // Only when this item really added a sticker is the last entry tagged with the saved type
      // and remote path, replacing the type 3 that loadStickerFromUrl set; items of any other type
      // add nothing.
      if (stickers.size() > before) {
        StickerInfo info = stickers.get(stickers.size() - 1);
        info.type = type;
        info.remotePath = remotePath;
      }
    }
  }

  public final void clearStickers() {
    version++;    // 使遗留的加载回调版本不匹配

    // Only views tracked in the list are removed, so other children such as a
    // CustomTouchFrameLayout stay.
    for (StickerInfo mStickerInfo : stickers) {
      StickerView mStickerView = mStickerInfo.sticker;
      removeView(mStickerView);
    }
    stickers.clear();

    synchronized (this) {   // 重置加载计数并丢弃待执行回调
      // Any later onLoadFinished calls are clamped at zero by the check there.
      pendingLoads = 0;
      pendingCallbacks.clear();
    }
  }
}
