// Replacement for Tencent COS: the object store is the app's backend on loopback (string resource
// "server_base_url"); an object is PUT to <base>cos/<bucket>/<key> and served from there.
package com.tencent.cos.xml;

import android.content.Context;

import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.qcloud.core.auth.ShortTimeCredentialProvider;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;

public class CosXmlSimpleService {
    private final String baseUrl;
    final CosXmlServiceConfig config;
    final ShortTimeCredentialProvider credentials;

    public CosXmlSimpleService(Context context, CosXmlServiceConfig config, ShortTimeCredentialProvider credentials) {
        int id = context.getResources().getIdentifier("server_base_url", "string", context.getPackageName());
        String base = context.getString(id);
        this.baseUrl = base.endsWith("/") ? base : base + "/";
        this.config = config;
        this.credentials = credentials;
    }

    /** Uploads the file at [srcPath] as [key] in [bucket] and returns where it can be read. */
    public CosXmlResult putObject(String bucket, String key, String srcPath)
            throws CosXmlClientException, CosXmlServiceException {
        byte[] bytes;
        try {
            bytes = Files.readAllBytes(Path.of(srcPath));
        } catch (IOException e) {
            throw new CosXmlClientException(e.toString());
        }
        // Unlike COS, the host is the app's server_base_url and nothing is signed with the
        // credentials; leading slashes are dropped from the key, so key /img/a.png in bucket
        // photos gives <base>cos/photos/img/a.png.
        String url = baseUrl + "cos/" + bucket + "/" + key.replaceFirst("^/+", "");
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            c.setRequestMethod("PUT");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/octet-stream");
            try (OutputStream out = c.getOutputStream()) {
                out.write(bytes);
            }
            int code = c.getResponseCode();
            if (code / 100 != 2) throw new CosXmlServiceException(code, c.getResponseMessage());
            try (InputStream in = c.getInputStream()) {
                in.readAllBytes();
            }
            CosXmlResult result = new CosXmlResult();
            result.httpCode = code;
            result.httpMessage = c.getResponseMessage();
            result.eTag = c.getHeaderField("ETag");
            result.accessUrl = url;
            return result;
        } catch (IOException e) {
            throw new CosXmlClientException(e.toString());
        }
    }
}
