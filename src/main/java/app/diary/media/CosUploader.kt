/*
 * Uploads local files to a Tencent COS bucket and returns the result either raw or wrapped in an
 * outcome object. getTarget builds one COS service per bucket configuration and caches it. Every
 * upload function starts from that target and creates a fresh TransferManager for each call. Each
 * upload turns the SDK's success or failure callback into a suspend result: uploadWithRandomKey
 * and uploadAwait return the CosXmlResult or null, and upload2 and uploadDetailed wrap it in
 * UploadOutcome and TransferOutcome. Only uploadAwait and uploadDetailed cancel the transfer when
 * the calling coroutine is cancelled.
 */
package app.diary.media

import com.tencent.cos.xml.CosXmlServiceConfig
import com.tencent.cos.xml.CosXmlSimpleService
import com.tencent.cos.xml.exception.CosXmlClientException
import com.tencent.cos.xml.exception.CosXmlServiceException
import com.tencent.cos.xml.listener.CosXmlResultListener
import com.tencent.cos.xml.model.CosXmlRequest
import com.tencent.cos.xml.model.CosXmlResult
import com.tencent.cos.xml.transfer.TransferConfig
import com.tencent.cos.xml.transfer.TransferManager
import com.tencent.qcloud.core.auth.ShortTimeCredentialProvider
import app.AppBootstrap
import app.util2.AppUtils
import emmo.diary.app.R
import java.util.UUID
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.suspendCancellableCoroutine

public object CosUploader {

    /**
     * The last target built, reused while its configuration equals the current remote
     * configuration.
     */
    public var cachedTarget: UploadTarget? = null

    /**
     * Synchronized so that concurrent callers read and replace cachedTarget one at a time.
     */
    @Synchronized
    public fun getTarget(): UploadTarget {
        val configuration = AppConfig.remoteConfig
        val cached = cachedTarget
        // The comparison uses ==, so a changed configuration in AppConfig.remoteConfig yields a
        // new service on the next call.
        if (cached != null && cached.configuration == configuration) {
            return cached
        }
        // Short-lived credentials built from two string resources, with a duration argument of
        // 300.
        val provider = ShortTimeCredentialProvider(
            AppUtils.getFormattedString(R.string.tencent_secret_id2),
            AppUtils.getFormattedString(R.string.tencent_secret_key2),
            300L
        )
        // Every service uses HTTPS and transfer acceleration, with the region taken from the
        // configuration.
        val builder = CosXmlServiceConfig.Builder().setRegion(configuration.regionName).isHttps(true)
        builder.setAccelerate(true)
        val xmlServiceConfig = builder.builder()
        val app = AppBootstrap.getApplication()
        val cosXmlSimpleService = CosXmlSimpleService(app, xmlServiceConfig, provider)
        val uploadTarget = UploadTarget(configuration, cosXmlSimpleService)
        cachedTarget = uploadTarget
        return uploadTarget
    }

    // Uploads the file under a random object key
    public suspend fun uploadWithRandomKey(path: String): CosXmlResult? = suspendCoroutine { continuation ->
        val onResult: (CosXmlResult?) -> Unit = { continuation.resume(it) }
        // Success resumes with the SDK result and any failure resumes with null. suspendCoroutine
        // is not cancellable, so the transfer keeps running if the caller is cancelled.
        val target = getTarget()
        val builder = TransferConfig.Builder()
        val manager = TransferManager(
            target.service,
            builder.build()
        )
        // A random UUID becomes the object key, so repeated uploads of one file create distinct
        // objects.
        val uuid = UUID.randomUUID().toString()
        manager.upload(target.configuration.bucket, uuid, path, null)
            .setCosXmlResultListener(object : CosXmlResultListener {
                override fun onSuccess(request: CosXmlRequest?, result: CosXmlResult?) {
                    onResult(result)
                }

                override fun onFail(
                    request: CosXmlRequest?,
                    clientException: CosXmlClientException?,
                    serviceException: CosXmlServiceException?
                ) {
                    onResult(null)
                }
            })
    }

    /**
     * Uploads sourcePath under the caller's object key conn and resumes with the result, or with
     * null on failure.
     */
    public suspend fun uploadAwait(sourcePath: String, conn: String): CosXmlResult? =
        suspendCancellableCoroutine { continuation ->
            if (continuation.isActive) {
                val target = getTarget()
                val task = TransferManager(
                    target.service,
                    TransferConfig.Builder().build()
                ).upload(target.configuration.bucket, conn, sourcePath, null)
                // Cancelling the coroutine also cancels the running COS task.
                continuation.invokeOnCancellation { task.cancel() }
                task.setCosXmlResultListener(object : CosXmlResultListener {
                    override fun onSuccess(request: CosXmlRequest?, result: CosXmlResult?) {
                        continuation.resume(result)
                    }

                    override fun onFail(
                        request: CosXmlRequest?,
                        clientException: CosXmlClientException?,
                        serviceException: CosXmlServiceException?
                    ) {
                        continuation.resume(null)
                    }
                })
            }
        }

    /** Outcome of [upload2]: the object's URL on success, else why it failed. */
    public class UploadOutcome(public val success: Boolean, public val url: String, public val message: String)

    /** Uploads the file under a random key and reports the URL it is read from. */
    public suspend fun upload2(path: String): UploadOutcome {
        /**
         * A null result and an empty access URL both count as failure, with the message "upload
         * failed".
         */
        val url = uploadWithRandomKey(path)?.accessUrl
        return if (url.isNullOrEmpty()) UploadOutcome(false, "", "upload failed") else UploadOutcome(true, url, "")
    }

    /**
     * Outcome of [uploadDetailed]: [url] of the stored object on success; otherwise a [message],
     * the store's [detail] answer when it gave one, and the [error] it failed with.
     */
    public class TransferOutcome(
        public val success: Boolean,
        public val url: String,
        public val message: String,
        public val detail: String?,
        public val error: Exception?,
    )

    /** Uploads [sourcePath] to the object key [cosPath] and reports how it went. */
    public suspend fun uploadDetailed(sourcePath: String, cosPath: String): TransferOutcome =
        suspendCancellableCoroutine { continuation ->
            val target = getTarget()
            val task = TransferManager(target.service, TransferConfig.Builder().build())
                .upload(target.configuration.bucket, cosPath, sourcePath, null)
            continuation.invokeOnCancellation { task.cancel() }
            task.setCosXmlResultListener(object : CosXmlResultListener {
                override fun onSuccess(request: CosXmlRequest?, result: CosXmlResult?) {
                    val url = result?.accessUrl.orEmpty()
                    // A reported success with no access URL still counts as failure, with the
                    // message "No access URL returned".
                    continuation.resume(TransferOutcome(url.isNotEmpty(), url, if (url.isEmpty()) "No access URL returned" else "", null, null))
                }

                override fun onFail(
                    request: CosXmlRequest?,
                    clientException: CosXmlClientException?,
                    serviceException: CosXmlServiceException?
                ) {
                    // The client exception wins when both are given; detail is set only when a
                    // service exception is present.
                    val error: Exception? = clientException ?: serviceException
                    continuation.resume(TransferOutcome(false, "", error?.message.orEmpty(), serviceException?.toString(), error))
                }
            })
        }
}
