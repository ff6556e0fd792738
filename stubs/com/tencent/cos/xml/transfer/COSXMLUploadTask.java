// Replacement for Tencent COS: one running upload; its listener hears the outcome once, unless cancelled.
package com.tencent.cos.xml.transfer;

import com.tencent.cos.xml.CosXmlSimpleService;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;

public class COSXMLUploadTask {
    private final CosXmlSimpleService service;
    private final CosXmlRequest request;
    private CosXmlResultListener listener;
    private boolean cancelled;
    private boolean done;
    private CosXmlResult result;
    private CosXmlClientException clientException;
    private CosXmlServiceException serviceException;

    /**
     * No progress or state listener exists here, unlike the COS upload task.
     */
    COSXMLUploadTask(CosXmlSimpleService service, String bucket, String cosPath, String srcPath) {
        this.service = service;
        this.request = new CosXmlRequest(bucket, cosPath, srcPath);
    }

    void start() {
        Thread t = new Thread(() -> {
            CosXmlResult r = null;
            CosXmlClientException ce = null;
            CosXmlServiceException se = null;
            try {
                r = service.putObject(request.bucket, request.cosPath, request.srcPath);
            } catch (CosXmlClientException e) {
                ce = e;
            } catch (CosXmlServiceException e) {
                se = e;
            }
            synchronized (this) {
                result = r;
                clientException = ce;
                serviceException = se;
                done = true;
            }
            report();
        }, "cos-upload");
        t.setDaemon(true);
        t.start();
    }

    /** Set after start is fine: an upload that already ended is reported at once. */
    public void setCosXmlResultListener(CosXmlResultListener listener) {
        synchronized (this) {
            this.listener = listener;
        }
        report();
    }

    /**
     * This only silences the listener: the upload thread keeps running and the object may still be
     * stored, whereas COS's cancel stops the transfer.
     */
    public synchronized void cancel() {
        cancelled = true;
    }

    private void report() {
        CosXmlResultListener l;
        synchronized (this) {
            if (!done || listener == null || cancelled) return;
            l = listener;
            listener = null;
        }
        if (result != null) l.onSuccess(request, result);
        else l.onFail(request, clientException, serviceException);
    }
}
