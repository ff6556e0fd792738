/*
 * Runs one of fourteen unrelated jobs chosen by an integer mode, using three untyped slots whose
 * meaning each job defines by casting them. The jobs are: toggling constraint proxy components
 * from a broadcast, billing timeout and bridge dispatch, task continuation completion, a
 * MediaStore album scan, callback delivery through a Handler, starting a view animation, two
 * remote service calls, resolving a picked URI to a file, and stepping an app bar fling. Each
 * constructor fixes the mode and fills the slots, and run casts them for that mode. A slot holding
 * the wrong type therefore fails with ClassCastException only when run executes, not at
 * construction.
 */
package app.work.constraints;

import billing.ActionParams;
import billing.BillingEventLog;
import billing.ProxyCallback;
import billing.RequestData;
import billing.ResponseCallback;
import billing.ResultCallback;
import billing.ServiceAction;
import billing.ServiceActions;
import billing.ServiceBridge;

import app.holder.Helper;

import app.diary.net.DispatchingHandler;

import app.task.AppUtils;
import app.task2.ComponentUtils;
import app.dispatch2.TaskRunnable;
import app.sdk.CallbackAdapter;
import app.media.util.LogProvider;

import view.ViewUtils;
import view.ViewHost;
import view.ActivityResultHandler;

import hsdp.SessionRecord;
import hsdp.SessionCallback;
import hsdp.SessionHolder;
import hsdp.HsdpItem;
import hsdp.HsdpSession;
import hsdp.HsdpCallback;
import hsdp.HsdpClient;

import hsdpservice.HpoaService;
import hsdpservice.HpoaStub;
import hsdpservice.HsdpStub;
import hsdpservice.HsdpService;
import hsdpservice.HsdpPrewarmRequest;

import util.ExecutorHost;

import query.QueryParams;

import tasks.TaskResultHolder;
import tasks.TaskContinuation;
import tasks.PendingTask;
import tasks.TaskContinuationFn;

import album.AlbumBuilder;
import albumdata.AlbumModel;
import media.AlbumFolder;
import app.media.MediaItem;
import app.world.MediaCache;
import emmo.diary.app.view.easyphotos.setting.AlbumConfig;

import concurrent.Callable2;

import behavior.AppBarBehavior;

import callbacks.CallbackTask;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.Environment;
import android.os.Handler;
import android.os.Parcel;
import android.os.RemoteException;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.OverScroller;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.work.impl.background.systemalarm.ConstraintProxy;
import androidx.work.impl.background.systemalarm.ConstraintProxyUpdateReceiver;

import com.google.android.gms.internal.play_billing.zzie;
import com.google.android.gms.internal.playcore_hsdp.zza;
import com.google.android.gms.internal.playcore_hsdp.zzc;
import com.google.android.material.appbar.AppBarLayout;

import emmo.diary.app.view.galretec.ui.EasyPhotosActivity;
import emmo.diary.app.view.galretec.ui.PuzzleActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.concurrent.CancellationException;

/**
 * Runnable that performs one of several tasks, selected by {@code mode}, on the stored objects.
 */
public final class DispatchRunnable
implements Runnable {
    /**
     * Values 0 to 12 have their own case. Every other value, including the 13 set by the app bar
     * constructor, falls to the default fling step.
     */
    public final int mode;
    /**
     * Operand slots whose types depend on the mode, so the same slot may hold a pending broadcast
     * result, a task, a handler or a behavior.
     */
    public Object first;
    public Object second;
    public Object third;

    /**
     * Generic constructor for the modes without a dedicated one. The arguments land in reverse
     * order: the first goes into third and the last into first, and callers must pass them that
     * way round.
     */
    public DispatchRunnable(Object object, Object object2, Object object3, int n) {
        this.mode = n;
        this.third = object;
        this.second = object2;
        this.first = object3;
    }

    /**
     * Leaves all three slots null with mode 8; they must be assigned before run, since case 8
     * casts and uses every one of them.
     */
    public DispatchRunnable() {
        this.mode = 8;
    }

    /**
     * Album scan job: the builder to fill, the context for the query and strings, and the handler
     * whose activity is notified when the scan ends.
     */
    public DispatchRunnable(AlbumBuilder albumBuilder, Context context, DispatchingHandler dispatchingHandler) {
        this.mode = 7;
        this.first = albumBuilder;
        this.second = context;
        this.third = dispatchingHandler;
    }

    /**
     * Fling step job; the view goes into second and the coordinator layout into third, matching
     * the casts in the default branch.
     */
    public DispatchRunnable(AppBarBehavior appBarBehavior, CoordinatorLayout coordinatorLayout, View view) {
        this.mode = 13;
        this.first = appBarBehavior;
        this.third = coordinatorLayout;
        this.second = view;
    }

    /**
     * Animation start job; the ViewHost argument is not stored, only the view, the bounds and the
     * animator.
     */
    public DispatchRunnable(View view, ViewHost viewHost, Helper bounds, ValueAnimator valueAnimator) {
        this.mode = 9;
        this.third = view;
        this.second = bounds;
        this.first = valueAnimator;
    }

    @Override
    public final void run() {
        // Scratch values for case 12, which tracks a resolved path or media URI, and for case 8,
        // which carries the call result.
        Uri mediaUri = null;
        String filePath = null;
        Object result = null;
        switch (this.mode) {
            case 0: {
                // Case 0 reads four flags from the intent and enables or disables the matching
                // proxy component for each; an absent extra reads as false, which disables that
                // proxy.
                BroadcastReceiver.PendingResult pendingResult = (BroadcastReceiver.PendingResult) this.first;
                Context context = (Context) this.second;
                Intent intent = (Intent) this.third;
                try {
                    boolean batteryNotLow = intent.getBooleanExtra("KEY_BATTERY_NOT_LOW_PROXY_ENABLED", false);
                    boolean batteryCharging = intent.getBooleanExtra("KEY_BATTERY_CHARGING_PROXY_ENABLED", false);
                    boolean storageNotLow = intent.getBooleanExtra("KEY_STORAGE_NOT_LOW_PROXY_ENABLED", false);
                    boolean networkState = intent.getBooleanExtra("KEY_NETWORK_STATE_PROXY_ENABLED", false);
                    String message = "Updating proxies: (BatteryNotLowProxy (" + batteryNotLow
                            + "), BatteryChargingProxy (" + batteryCharging + "), StorageNotLowProxy ("
                            + storageNotLow + "), NetworkStateProxy (" + networkState + "), ";
                    // Logs under the tag held by ConstraintProxyUpdateReceiver before any
                    // component state changes.
                    LogProvider.get().debug(ConstraintProxyUpdateReceiver.a, message);
                    ComponentUtils.setComponentEnabled(context, batteryNotLow, ConstraintProxy.BatteryNotLowProxy.class);
                    ComponentUtils.setComponentEnabled(context, batteryCharging, ConstraintProxy.BatteryChargingProxy.class);
                    ComponentUtils.setComponentEnabled(context, storageNotLow, ConstraintProxy.StorageNotLowProxy.class);
                    ComponentUtils.setComponentEnabled(context, networkState, ConstraintProxy.NetworkStateProxy.class);
                } finally {
                    // Finishing in finally completes the pending broadcast even when a component
                    // update throws.
                    pendingResult.finish();
                }
                return;
            }
            case 1: {
                // Case 1 records an async timeout: the failure is logged with this reason and
                // action, then the response callback receives the same action and the request's
                // id.
                zzie timeoutReason = zzie.EXECUTE_ASYNC_TIMEOUT;
                ServiceAction action = ServiceActions.ASYNC_TIMEOUT;
                ((BillingEventLog) this.third).logFailure(4, action, timeoutReason);
                String requestId = ((RequestData) this.first).requestId;
                ((ResponseCallback) this.second).onResponse(action, requestId);
                return;
            }
            case 2: {
                // Cases 2 to 4 hand their operands to a static ServiceBridge method, with third as
                // the bridge instance and second and first as its arguments.
                QueryParams params = (QueryParams) this.second;
                ResultCallback callback = (ResultCallback) this.first;
                ServiceBridge.handleQuery((ServiceBridge) this.third, params, callback);
                return;
            }
            case 3: {
                RequestData request = (RequestData) this.second;
                ResponseCallback callback = (ResponseCallback) this.first;
                ServiceBridge.handleRequest((ServiceBridge) this.third, request, callback);
                return;
            }
            case 4: {
                ActionParams params = (ActionParams) this.second;
                CallbackAdapter adapter = (CallbackAdapter) this.first;
                ServiceBridge.handleAction((ServiceBridge) this.third, params, adapter);
                return;
            }
            case 5: {
                // Case 5 runs the continuation on the pending task and completes the holder with
                // null on success, as canceled on CancellationException, or with any other
                // exception.
                TaskResultHolder holder = (TaskResultHolder) this.third;
                try {
                    ((TaskContinuation) this.second).then((PendingTask) this.first);
                    holder.setResult(null);
                } catch (CancellationException e) {
                    // Cancellation is caught ahead of the general handler so that it reports as
                    // canceled rather than as a failure.
                    holder.setCanceled();
                } catch (Exception e) {
                    holder.setException(e);
                }
                return;
            }
            case 6: {
                // Unlike case 5, the continuation here returns another task. A null task completes
                // the holder at once; otherwise a listener built from this runnable is attached to
                // the returned task and the holder is not completed here.
                TaskResultHolder holder = (TaskResultHolder) this.third;
                try {
                    PendingTask next = (PendingTask) ((TaskContinuationFn) this.second).then((PendingTask) this.first);
                    if (next == null) {
                        holder.setResult(null);
                    } else {
                        next.addListener(new TaskContinuation(this));
                    }
                } catch (CancellationException e) {
                    holder.setCanceled();
                } catch (Exception e) {
                    holder.setException(e);
                }
                return;
            }
            case 7: {
                // Case 7 scans device media into the builder's model while holding the builder's
                // lock, then posts a TaskRunnable to the activity's UI thread.
                AlbumBuilder builder = (AlbumBuilder) this.first;
                Context context = (Context) this.second;
                // Holding the builder lock for the whole scan keeps other code synchronized on the
                // builder from seeing a half-filled model.
                synchronized (builder) {
                    // The model is emptied first so that a repeated scan rebuilds the folders
                    // instead of appending to them.
                    AlbumModel model = builder.model;
                    ((ArrayList) model.folderList).clear();
                    ((LinkedHashMap) model.folderMap).clear();
                    ArrayList preselected = AlbumConfig.selectedPhotos;
                    // Fails fast when more photos are preselected than may be chosen; the
                    // exception message carries both counts.
                    if (preselected.size() > AlbumConfig.maxCount) {
                        throw new RuntimeException("AlbumBuilder: \u9ed8\u8ba4\u52fe\u9009\u7684\u56fe\u7247\u5f20\u6570\u4e0d\u80fd\u5927\u4e8e\u8bbe\u7f6e\u7684\u9009\u62e9\u6570\uff01|\u9ed8\u8ba4\u52fe\u9009\u56fe\u7247\u5f20\u6570\uff1a"
                                + preselected.size() + "|\u8bbe\u7f6e\u7684\u9009\u62e9\u6570\uff1a" + AlbumConfig.maxCount);
                    }
                    String selection;
                    Uri queryUri;
                    String[] selectionArgs;
                    // Chooses table and filter. Video-only mode queries the video table, showVideo
                    // queries the files table limited to two media_type values, and otherwise only
                    // the images table is queried.
                    if (AlbumConfig.isOnlyVideo()) {
                        queryUri = MediaStore.Video.Media.getContentUri("external");
                        selection = null;
                        selectionArgs = null;
                    } else if (AlbumConfig.showVideo) {
                        queryUri = MediaStore.Files.getContentUri("external");
                        selectionArgs = new String[]{String.valueOf(1), String.valueOf(3)};
                        selection = "(media_type=? OR media_type=?)";
                    } else {
                        queryUri = MediaStore.Images.Media.getContentUri("external");
                        selection = null;
                        selectionArgs = null;
                    }
                    ContentResolver contentResolver = context.getContentResolver();
                    // The first six columns stay in this order because the loop reads them by
                    // position 0 to 5. Optional columns are appended after them and are read by
                    // name.
                    ArrayList list = new ArrayList<>();
                    list.add("_id");
                    list.add("_data");
                    list.add("_display_name");
                    list.add("date_modified");
                    list.add("mime_type");
                    list.add("_size");
                    list.add("bucket_display_name");
                    int configuredCount = AlbumConfig.maxCount;
                    if (AlbumConfig.useSize) {
                        list.add("width");
                        list.add("height");
                        // Orientation is requested only when videos are not the only media shown,
                        // so in video-only mode its index lookup later returns -1.
                        if (!AlbumConfig.isOnlyVideo()) {
                            list.add("orientation");
                        }
                    }
                    if (AlbumConfig.showVideo) {
                        list.add("duration");
                    }
                    // The projection is also stored on the builder, and rows come newest first by
                    // date_modified.
                    Cursor cursor = contentResolver.query(queryUri, builder.projection = (String[]) list.toArray(new String[0]),
                            selection, selectionArgs, "date_modified DESC");
                    // A null or empty cursor skips the scan and leaves the model empty; a non-null
                    // empty cursor is still closed in the else branch.
                    if (cursor != null && cursor.moveToFirst()) {
                        // The all-items folder name depends on the configuration: one resource
                        // when only videos show, another when videos are hidden, and a third when
                        // both show.
                        String allAlbumName = context.getString(2131953775);
                        if (AlbumConfig.isOnlyVideo()) {
                            allAlbumName = context.getString(2131953776);
                        } else if (!AlbumConfig.showVideo) {
                            allAlbumName = context.getString(2131953774);
                        }
                        String videoAlbumName = context.getString(2131953776);
                        int bucketIndex = cursor.getColumnIndex("bucket_display_name");
                        int durationIndex = cursor.getColumnIndex("duration");
                        int orientationIndex;
                        int widthIndex;
                        int heightIndex;
                        if (AlbumConfig.useSize) {
                            widthIndex = cursor.getColumnIndex("width");
                            heightIndex = cursor.getColumnIndex("height");
                            orientationIndex = cursor.getColumnIndex("orientation");
                        } else {
                            // Without size columns the width and height indexes are never read,
                            // and an orientation index of -1 makes the image branch fall back to
                            // 0.
                            orientationIndex = -1;
                            widthIndex = 0;
                            heightIndex = 0;
                        }
                        // Duration can never sit at index 0 because _id is there, so any index
                        // above 0 means the column was requested.
                        boolean hasDuration = durationIndex > 0;
                        while (true) {
                            long id = cursor.getLong(0);
                            String dataPath = cursor.getString(1);
                            String displayName = cursor.getString(2);
                            long dateModified = cursor.getLong(3);
                            String mimeType = cursor.getString(4);
                            long size = cursor.getLong(5);
                            entry: {
                                // Rows without a path or MIME type, or with a size below 1, are
                                // skipped. break entry jumps past item building straight to
                                // advancing the cursor.
                                if (!TextUtils.isEmpty(dataPath) && !TextUtils.isEmpty(mimeType)) {
                                    int limit = AlbumConfig.maxCount;
                                    if (size >= 1L) {
                                        // Any MIME type containing video marks the row as a video,
                                        // whichever table was queried.
                                        boolean isVideo = mimeType.contains("video");
                                        long duration;
                                        int width;
                                        int height;
                                        int orientation;
                                        if (isVideo) {
                                            if (hasDuration) {
                                                duration = cursor.getLong(durationIndex);
                                            } else {
                                                duration = 0L;
                                            }
                                            // Videos without a positive duration are dropped. With
                                            // videoDurationMode 0, videos at or above
                                            // maxVideoDuration are dropped too: with a limit of
                                            // 60000, a 60000 clip is skipped and a 59999 clip is
                                            // kept.
                                            if (duration <= 0L || AlbumConfig.videoDurationMode == 0 && duration >= AlbumConfig.maxVideoDuration) {
                                                break entry;
                                            }
                                            width = 0;
                                            height = 0;
                                            orientation = 0;
                                        } else {
                                            if (orientationIndex != -1) {
                                                orientation = cursor.getInt(orientationIndex);
                                            } else {
                                                orientation = 0;
                                            }
                                            // A GIF is detected when either the path or the MIME
                                            // type ends in gif, and it is skipped unless showGif
                                            // is set.
                                            if (!AlbumConfig.showGif && (dataPath.endsWith("gif") || mimeType.endsWith("gif"))) {
                                                break entry;
                                            }
                                            if (AlbumConfig.useSize) {
                                                width = cursor.getInt(widthIndex);
                                                int rawHeight = cursor.getInt(heightIndex);
                                                if (width == 0 || rawHeight == 0) {
                                                    // size is missing in the media store, read it from the file
                                                    BitmapFactory.Options options = new BitmapFactory.Options();
                                                    options.inJustDecodeBounds = true;
                                                    BitmapFactory.decodeFile(dataPath, options);
                                                    width = options.outWidth;
                                                    rawHeight = options.outHeight;
                                                }
                                                // A 90 or 270 degree orientation swaps the stored
                                                // size: a 4000 by 3000 photo with orientation 90
                                                // becomes width 3000, height 4000.
                                                if (orientation != 90 && orientation != 270) {
                                                    height = rawHeight;
                                                } else {
                                                    height = width;
                                                    width = rawHeight;
                                                }
                                                // Images whose size still resolves below 1, such as
                                                // when decoding the bounds fails, are skipped.
                                                if (width < 1 || height < 1) {
                                                    break entry;
                                                }
                                                duration = 0L;
                                            } else {
                                                duration = 0L;
                                                width = 0;
                                                height = 0;
                                            }
                                        }
                                        // The item URI appends the row id to the video or images
                                        // table, depending on whether the MIME type marked it as a
                                        // video.
                                        Uri itemUri = ContentUris.withAppendedId(isVideo
                                                ? MediaStore.Video.Media.getContentUri("external")
                                                : MediaStore.Images.Media.getContentUri("external"), id);
                                        MediaItem item = new MediaItem(displayName, itemUri, dataPath, dateModified, width, height,
                                                orientation, size, duration, mimeType);
                                        ArrayList selectedList = AlbumConfig.selectedPhotos;
                                        // Each preselected entry with the same path marks this
                                        // item selected and adds it to MediaCache, once per
                                        // matching entry.
                                        if (!selectedList.isEmpty()) {
                                            int count = selectedList.size();
                                            for (int i = 0; i < count; i++) {
                                                if (dataPath.equals(((MediaItem) AlbumConfig.selectedPhotos.get(i)).path)) {
                                                    item.unselected = false;
                                                    MediaCache.add(item);
                                                }
                                            }
                                        }
                                        // The all-items folder is created from the first kept
                                        // item, which under the newest-first sort is the most
                                        // recent one.
                                        if (((ArrayList) builder.model.folderList).isEmpty()) {
                                            builder.model.addEntry(itemUri, allAlbumName);
                                        }
                                        ((AlbumFolder) ((LinkedHashMap) builder.model.folderMap).get(allAlbumName)).items.add(item);
                                        // Videos also go into a separate videos folder unless that
                                        // name equals the all-items name, as in video-only mode,
                                        // where they would otherwise be added twice to one folder.
                                        if (AlbumConfig.showVideo && isVideo && !videoAlbumName.equals(allAlbumName)) {
                                            builder.model.addEntry(itemUri, videoAlbumName);
                                            ((AlbumFolder) ((LinkedHashMap) builder.model.folderMap).get(videoAlbumName)).items.add(item);
                                        }
                                        String folderName;
                                        // As with duration, index 0 is _id, so an index above 0
                                        // means the bucket column exists; the item then joins the
                                        // folder named by its bucket.
                                        if (bucketIndex > 0) {
                                            folderName = cursor.getString(bucketIndex);
                                            // The map lookup right after addEntry expects an entry
                                            // for this name to exist.
                                            builder.model.addEntry(itemUri, folderName);
                                            ((AlbumFolder) ((LinkedHashMap) builder.model.folderMap).get(folderName)).items.add(item);
                                        } else {
                                            // no bucket column: use the name of the file's parent folder
                                            File parentFile = new File(dataPath).getParentFile();
                                            // When the path has no parent, the item goes only into
                                            // the all-items folder and, for videos, the videos
                                            // folder.
                                            if (parentFile != null) {
                                                String absolutePath = parentFile.getAbsolutePath();
                                                if (absolutePath != null && absolutePath.length() != 0) {
                                                    // A parent of /storage/emulated/0/DCIM/Camera yields
                                                    // Camera; a root parent splits into no parts and
                                                    // gives an empty name.
                                                    String[] parts = absolutePath.split("/");
                                                    if (parts.length > 0) {
                                                        folderName = parts[parts.length - 1];
                                                    } else {
                                                        folderName = "";
                                                    }
                                                } else {
                                                    folderName = "";
                                                }
                                                builder.model.addEntry(itemUri, folderName);
                                                ((AlbumFolder) ((LinkedHashMap) builder.model.folderMap).get(folderName)).items.add(item);
                                            }
                                        }
                                    }
                                }
                            }
                            // The loop stops after the last row or as soon as builder.running
                            // turns false, and the cursor is closed in both cases.
                            if (!cursor.moveToNext() || !builder.running) {
                                cursor.close();
                                break;
                            }
                        }
                    } else if (cursor != null) {
                        cursor.close();
                    }
                }
                // This UI-thread post runs after the lock is released, and it also runs when the
                // cursor was null or empty.
                DispatchingHandler handler = (DispatchingHandler) this.third;
                int requestCode = EasyPhotosActivity.REQUEST_CODE;
                Activity activity = (EasyPhotosActivity) handler.activity;
                activity.runOnUiThread(new TaskRunnable(activity, 21));
                return;
            }
            case 8: {
                try {
                    // Case 8 runs the callable on the current thread, then posts its result,
                    // wrapped in a CallbackTask with the proxy callback, to the handler in first.
                    result = ((Callable2) this.third).call();
                } catch (Exception e) {
                    // a failed call hands null to the callback
                }
                CallbackTask task = new CallbackTask(18, (ProxyCallback) this.second, result);
                ((Handler) this.first).post(task);
                return;
            }
            case 9: {
                Helper bounds = (Helper) this.second;
                // Case 9 notifies the view with the bounds before starting the animator.
                ViewUtils.dispatchStart((View) this.third, bounds);
                ((ValueAnimator) this.first).start();
                return;
            }
            case 10: {
                Bundle bundle = (Bundle) this.second;
                SessionHolder holder = (SessionHolder) this.third;
                // Case 10 writes the bundle and callback into a parcel taken from the service stub
                // and passes that parcel back to the stub. Without a connected service nothing is
                // sent, and a RemoteException is only logged.
                SessionCallback callback = (SessionCallback) this.first;
                try {
                    SessionRecord record = holder.record;
                    HpoaService service = (HpoaService) record.service;
                    if (service != null) {
                        zza stub = (HpoaStub) service;
                        Parcel parcel = stub.zza();
                        zzc.zzc(parcel, bundle);
                        zzc.zzd(parcel, callback);
                        stub.zzb(1, parcel);
                    }
                } catch (RemoteException e) {
                    Log.e("HpoaClientImpl", "Failed to call hpoaService.startSession", e);
                }
                return;
            }
            case 11: {
                ArrayList items = (ArrayList) this.second;
                HsdpSession session = (HsdpSession) this.first;
                HsdpClient client = (HsdpClient) this.third;
                try {
                    HsdpService service = (HsdpService) client.record.service;
                    if (service != null) {
                        String packageName = client.context.getPackageName();
                        ArrayList list = new ArrayList<>();
                        // Each item becomes a prewarm request carrying its name, a link built from
                        // its name, host and path, and its options.
                        for (HsdpItem item : (ArrayList<HsdpItem>) items) {
                            String name;
                            list.add(new HsdpPrewarmRequest(name = item.name,
                                    ExecutorHost.buildLink(name, item.host, item.path).toString(), item.options));
                        }
                        // The package name, the request list and a callback tied to this client
                        // and session are written to the parcel in that order.
                        HsdpCallback hsdpCallback = new HsdpCallback(client, session);
                        zza stub = (HsdpStub) service;
                        Parcel parcel = stub.zza();
                        parcel.writeString(packageName);
                        parcel.writeTypedList(list);
                        zzc.zzd(parcel, hsdpCallback);
                        stub.zzb(1, parcel);
                    }
                } catch (DeadObjectException e) {
                    // DeadObjectException is caught first because it is a RemoteException
                    // subclass; in the other order its catch would be unreachable.
                    Log.e("HsdpClientImpl", "hsdpService is dead", e);
                } catch (RemoteException e) {
                    Log.e("HsdpClientImpl", "Failed to call hsdpService.prewarm", e);
                }
                return;
            }
            case 12: {
                // Case 12 resolves a picked URI to a file path for the puzzle activity. It tries
                // document providers first, then other content URIs, then file URIs.
                int sdkInt = Build.VERSION.SDK_INT;
                PuzzleActivity activity = (PuzzleActivity) this.third;
                Uri uri = (Uri) this.second;
                if (DocumentsContract.isDocumentUri(activity, uri)) {
                    if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                        // A document id such as primary:DCIM/a.jpg is split at the colon. Only the
                        // primary volume is handled, and the part after the colon is appended to a
                        // base directory.
                        String[] parts = DocumentsContract.getDocumentId(uri).split(":");
                        if ("primary".equalsIgnoreCase(parts[0])) {
                            // Below API 29 the base is the external storage root. From 29 on it is
                            // this app's external Pictures directory, so primary:DCIM/a.jpg maps
                            // to that directory plus /DCIM/a.jpg.
                            if (sdkInt < 29) {
                                filePath = Environment.getExternalStorageDirectory() + "/" + parts[1];
                                result = filePath;
                            } else {
                                filePath = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/" + parts[1];
                                result = filePath;
                            }
                        }
                    } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                        // A "raw:" id carries the path itself. Otherwise the id is parsed as a
                        // number, and a non-numeric id leaves the path unresolved.
                        String documentId = DocumentsContract.getDocumentId(uri);
                        if (documentId != null && documentId.startsWith("raw:")) {
                            filePath = documentId.substring(4);
                        } else {
                            try {
                                filePath = AppUtils.getDataColumnForActivity(activity,
                                        ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),
                                        Long.valueOf(documentId)), null, null);
                            } catch (NumberFormatException e) {
                                filePath = null;
                            }
                        }
                        result = filePath;
                    } else if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                        // A media document id such as image:42 yields the table from its type and
                        // the row from its number, which is queried with _id=?.
                        String[] parts = DocumentsContract.getDocumentId(uri).split(":");
                        String type = parts[0];
                        if ("image".equals(type)) {
                            mediaUri = MediaStore.Images.Media.getContentUri("external");
                            result = mediaUri;
                        } else if ("video".equals(type)) {
                            mediaUri = MediaStore.Video.Media.getContentUri("external");
                            result = mediaUri;
                        } else if ("audio".equals(type)) {
                            mediaUri = MediaStore.Audio.Media.getContentUri("external");
                            result = mediaUri;
                        }
                        filePath = AppUtils.getDataColumnForActivity(activity, mediaUri, "_id=?", new String[]{parts[1]});
                        // The path overwrites the media URI in result, so only a resolved path
                        // counts in the check below.
                        result = filePath;
                    }
                } else if ("content".equalsIgnoreCase(uri.getScheme())) {
                    // For this authority the last path segment is taken directly as the path.
                    if ("com.google.android.apps.photos.content".equals(uri.getAuthority())) {
                        filePath = uri.getLastPathSegment();
                        result = filePath;
                    } else {
                        filePath = AppUtils.getDataColumnForActivity(activity, uri, null, null);
                        result = filePath;
                    }
                } else if ("file".equalsIgnoreCase(uri.getScheme())) {
                    filePath = uri.getPath();
                    result = filePath;
                }
                ActivityResultHandler handler = (ActivityResultHandler) this.first;
                // When no path was resolved, the activity is given a result code and finished;
                // otherwise the path is handed on as a File.
                if (result == null) {
                    Activity puzzleActivity = (PuzzleActivity) handler.activity;
                    puzzleActivity.setResult(-1);
                    puzzleActivity.finish();
                } else {
                    handler.handleFile(new File(filePath));
                }
                return;
            }
            default: {
                // The default branch steps one frame of an app bar fling. While the scroller is
                // still moving, it applies the current Y and reposts this runnable for the next
                // frame.
                View view = (View) this.second;
                if (view != null) {
                    AppBarBehavior behavior = (AppBarBehavior) this.first;
                    OverScroller scroller = behavior.scroller;
                    if (scroller != null) {
                        boolean computeScrollOffset = scroller.computeScrollOffset();
                        CoordinatorLayout parent = (CoordinatorLayout) this.third;
                        if (computeScrollOffset) {
                            behavior.applyScrollOffset(parent, view, behavior.scroller.getCurrY());
                            view.postOnAnimation(this);
                        } else {
                            // Once the fling has ended, the behavior and layout are updated
                            // through their own calls, with one extra call when layout.m is true.
                            AppBarLayout.BaseBehavior baseBehavior = (AppBarLayout.BaseBehavior) behavior;
                            AppBarLayout layout = (AppBarLayout) view;
                            baseBehavior.C(parent, layout);
                            if (layout.m) {
                                layout.g(layout.h(AppBarLayout.BaseBehavior.z(parent)));
                            }
                        }
                    }
                }
                return;
            }
        }
    }
}
