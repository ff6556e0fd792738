/*
 * Pairs a bucket configuration with the COS service built for it.
 */
package app.diary.media

import com.tencent.cos.xml.CosXmlSimpleService

public data class UploadTarget(
    public val configuration: BucketConfiguration,
    public val service: CosXmlSimpleService
) {
}
