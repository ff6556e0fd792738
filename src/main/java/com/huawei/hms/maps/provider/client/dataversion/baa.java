/*
 * Queries the map data version for the current app through a single shared client instance. The
 * static d() gets that instance from the holder class and calls e(). e() fills a request DTO with
 * the app id from the foundation cache and runs m through the wrapper from l(request). m returns
 * the parsed response or, when a bab exception is thrown, a new DTO that carries that exception's
 * return info. The a override rejects a request whose DTO, app id or request id is missing.
 */
package com.huawei.hms.maps.provider.client.dataversion;

import android.text.TextUtils;

import com.huawei.hms.maps.foundation.client.bab;
import com.huawei.hms.maps.foundation.client.bad;
import com.huawei.hms.maps.provider.client.dataversion.dto.QueryDataVersionRequestDTO;
import com.huawei.hms.maps.provider.client.dataversion.dto.QueryDataVersionResponseDTO;

public class baa extends com.huawei.hms.maps.foundation.client.baa<QueryDataVersionRequestDTO> {

    private baa() {
    }

    /**
     * Holds the singleton instance.
     */
    public static class baa_2 {
        /**
         * Created when baa_2 is first initialized, which the JVM does once and thread-safely, so
         * f() returns the same instance on every call.
         */
        private static final baa a = new baa();

        /**
         * @return the singleton instance
         */
        public static baa a() {
            return a;
        }

    }

    private static baa f() {
        return baa_2.a();
    }

    /**
     * query data version
     *
     * @return QueryDataVersionResponseDTO
     */
    public static QueryDataVersionResponseDTO d() {
        baa instance = f();
        return instance.e();
    }

    /**
     * request data version
     *
     * @return QueryDataVersionResponseDTO
     */
    public QueryDataVersionResponseDTO e() {
        QueryDataVersionRequestDTO reqDto = new QueryDataVersionRequestDTO();
        reqDto.setAppId(com.huawei.hms.maps.foundation.cache.baa.a());
        final bad<QueryDataVersionRequestDTO> request =
                new bad<>(com.huawei.hms.maps.foundation.consts.baa.c, reqDto);

        return (QueryDataVersionResponseDTO) l(request).a(() -> m(request));
    }

    private QueryDataVersionResponseDTO m(bad<QueryDataVersionRequestDTO> request) {
        try {
            return a(request, QueryDataVersionResponseDTO.class);
        } catch (bab e) {
            QueryDataVersionResponseDTO result = new QueryDataVersionResponseDTO();
            // Only bab failures are turned into a DTO here; any other exception from a(request,
            // ...) leaves this method.
            result.updateReturnInfo(e.a());
            return result;
        }
    }

    @Override
    public String a() {
        return "MapDataVersionClient";
    }

    @Override
    public void a(bad<QueryDataVersionRequestDTO> request) throws bab {
        QueryDataVersionRequestDTO requestDTO = request.c();
        a(requestDTO == null, "request object is null");
        // These calls depend on the null check above stopping execution; if it did not, getAppId
        // would be called on a null DTO.
        a(TextUtils.isEmpty(requestDTO.getAppId()), "appId is null or empty");
        a(TextUtils.isEmpty(requestDTO.getRequestId()), "requestId is null or empty");
    }

}
