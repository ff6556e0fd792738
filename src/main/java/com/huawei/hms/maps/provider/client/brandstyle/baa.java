/*
 * Fetches brand map style content for one style version through a single shared client instance.
 * The static a(version) gets that instance from the holder class and calls b. b builds a request
 * that carries a styleVersion query parameter and hands a lambda to the wrapper returned by
 * l(request). Inside the lambda the response body is read into a DTO, and the return info is set
 * to success or, on any exception, to an error code. The overrides check the query map, set two
 * headers and build the service URL from a cached host.
 */
package com.huawei.hms.maps.provider.client.brandstyle;

import android.text.TextUtils;

import com.huawei.hms.maps.foundation.cache.bac;
import com.huawei.hms.maps.foundation.client.bab;
import com.huawei.hms.maps.foundation.client.bad;
import com.huawei.hms.maps.foundation.utils.ban;
import com.huawei.hms.maps.provider.client.mapstyle.dto.GetMapStyleResponseDTO;
import com.huawei.hms.maps.utils.LogM;
import com.huawei.hms.network.httpclient.Response;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;

public class baa extends com.huawei.hms.maps.foundation.client.baa {
    private baa() {
    }

    /**
     * Holds the singleton instance.
     */
    public static class baa_2 {
        /**
         * Created when baa_2 is first initialized, which the JVM does once and thread-safely, so
         * d() returns the same instance on every call.
         */
        private static final baa a = new baa();

        /**
         * @return the singleton instance
         */
        public static baa a() {
            return a;
        }

    }

    private static baa d() {
        return baa_2.a();
    }

    /**
     * query brand map style data
     *
     * @return GetMapStyleResponseDTO
     */
    public static GetMapStyleResponseDTO a(String version) {
        baa instance = d();
        return instance.b(version);
    }

    /**
     * request brand map style data
     *
     * @return GetMapStyleResponseDTO
     */
    private GetMapStyleResponseDTO b(String version) {
        bad brandStyleRequest =
                new bad(com.huawei.hms.maps.foundation.consts.baa.z, null);
        brandStyleRequest.a("styleVersion", version);

        bad request = brandStyleRequest;
        return (GetMapStyleResponseDTO) l(request).a(() -> {
            GetMapStyleResponseDTO returnDto = new GetMapStyleResponseDTO();
            // Starts as null so the finally block can pass it to a(response) even when c(request)
            // throws before assigning it.
            Response response = null;
            try {
                response = c(request);
                returnDto.setStyleContent(c(response));
                returnDto.updateReturnInfo(com.huawei.hms.maps.foundation.consts.bac.a);
            } catch (bab e) {
                // The return info carried by the client exception is both recorded on the request
                // and copied into the DTO, so the caller sees the specific failure.
                request.a(e.a(), e);
                returnDto.updateReturnInfo(e.a());
            } catch (Throwable t) {
                // Any other failure, including runtime errors, maps to the one generic code bab.j.
                com.huawei.hms.maps.foundation.dto.bab returnInfo = com.huawei.hms.maps.foundation.consts.bab.j;
                request.a(returnInfo, t);
                returnDto.updateReturnInfo(returnInfo);
            } finally {
                a(response);
            }

            return returnDto;

        });
    }

    @Override
    public String a() {
        return "GetBrandStyleClient";
    }

    @Override
    public void b(bad request) {
        super.b(request);
        // Content-Type is passed null as its value here, while the layer style client sets it to
        // application/json.
        request.b("Content-Type", null);
        // The x-requestId header takes the request's own id from request.b().
        request.b("x-requestId", request.b());
    }

    @Override
    public void a(bad request) throws bab {
        Map queryParamMap = request.d();
        a(queryParamMap == null, "queryParamMap is null or empty");
        // The styleVersion lookup depends on the null check above stopping execution; if it did
        // not, get would be called on a null map.
        a(TextUtils.isEmpty((String) queryParamMap.get("styleVersion")), "styleVersion is null or empty");
    }

    @Override
    public void e(bad request) throws bab, MalformedURLException {
        String mapHostInerUrl = bac.f();
        // An empty host from the cache fails with bab.b and code -1 before any URL is built.
        if (TextUtils.isEmpty(mapHostInerUrl)) {
            throw a(com.huawei.hms.maps.foundation.consts.bab.b, "MapStyle Address from GRS is empty.", -1, null);
        }

        StringBuilder serviceURLSb = new StringBuilder(mapHostInerUrl);
        serviceURLSb.append(com.huawei.hms.maps.foundation.utils.baa.a(b(), request.a()));
        String serviceURL = serviceURLSb.toString();
        LogM.i("GetBrandStyleClient", "buildServiceURL: " + serviceURL + ", clientVersion: "
                + ban.a());
        // new URL throws MalformedURLException when the joined host and path do not form a valid
        // URL, and this method declares and propagates it.
        request.a(new URL(serviceURL));
    }

}
