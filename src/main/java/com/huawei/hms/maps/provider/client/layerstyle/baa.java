/*
 * Requests layer style data for a caller-supplied LayerStyleRequestDTO and returns a
 * LayerStyleResponseDTO. a wraps the DTO in a request for the consts.baa.v endpoint and runs m
 * through the wrapper from l(request). When a client or Gson exception is thrown, m falls back to
 * the empty DTO with error info. The b override sets a JSON Content-Type header after the base
 * headers.
 */
package com.huawei.hms.maps.provider.client.layerstyle;

import com.google.gson.s_2;
import com.huawei.hms.maps.foundation.client.bab;
import com.huawei.hms.maps.foundation.client.bad;
import com.huawei.hms.maps.provider.client.layerstyle.dto.LayerStyleRequestDTO;
import com.huawei.hms.maps.provider.client.layerstyle.dto.LayerStyleResponseDTO;
import com.huawei.hms.maps.utils.LogM;

public class baa extends com.huawei.hms.maps.foundation.client.baa<LayerStyleRequestDTO> {

    /**
     * request data layerstyl
     *
     * @return LayerStyleResponseDTO
     */
    public LayerStyleResponseDTO a(LayerStyleRequestDTO findLayerRequest) {
        bad<LayerStyleRequestDTO> routePlanRequest = new bad<>(com.huawei.hms.maps.foundation.consts.baa.v, findLayerRequest);

        return (LayerStyleResponseDTO) l(routePlanRequest).a(() -> m(routePlanRequest));
    }

    private LayerStyleResponseDTO m(bad<LayerStyleRequestDTO> request) {
        // Starts as an empty DTO, so callers never get null. On failure the empty DTO carries the
        // error's return info.
        LayerStyleResponseDTO layerStyleResponse = new LayerStyleResponseDTO();
        try {
            layerStyleResponse = a(request, LayerStyleResponseDTO.class);
        } catch (bab e) {
            // Errors whose return info matches the code of bab.a are not logged; every other
            // client error is logged before its info is copied into the DTO.
            if (!e.a().a(com.huawei.hms.maps.foundation.consts.bab.a.a())) {
                LogM.e("LayerStyleClient", e.getMessage(), true);
            }
            layerStyleResponse.updateReturnInfo(e.a());
        } catch (s_2 jsonException) {
            LogM.e("LayerStyleClient", jsonException.getMessage(), true);
            // A Gson parse failure is always logged and mapped to the generic code bab.j.
            layerStyleResponse.updateReturnInfo(com.huawei.hms.maps.foundation.consts.bab.j);
        }

        return layerStyleResponse;
    }

    @Override
    public String a() {
        return "LayerStyleClient";
    }

    @Override
    public void b(bad<LayerStyleRequestDTO> request) {
        // super.b runs first so its headers are in place, and this call then sets Content-Type to
        // application/json.
        super.b(request);
        request.b("Content-Type", "application/json");
    }
}
