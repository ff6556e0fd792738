/*
 * Requests a custom layer for a caller-supplied CustomLayerRequestDTO and returns a
 * CustomLayerResponseDTO. The public a wraps the DTO in a request for the consts.baa.x endpoint
 * and runs m through the wrapper from l(request). m returns the parsed body directly, or else an
 * empty DTO that holds an error code.
 */
package com.huawei.hms.maps.provider.client.customlayer;

import com.google.gson.s_2;
import com.huawei.hms.maps.foundation.client.bab;
import com.huawei.hms.maps.foundation.client.bad;
import com.huawei.hms.maps.provider.client.customlayer.dto.CustomLayerRequestDTO;
import com.huawei.hms.maps.provider.client.customlayer.dto.CustomLayerResponseDTO;

public class baa extends com.huawei.hms.maps.foundation.client.baa<CustomLayerRequestDTO> {

    /**
     * request custom layer
     * @param findLayerRequest CustomLayerRequestDTO
     * @return CustomLayerResponseDTO
     */
    public CustomLayerResponseDTO a(CustomLayerRequestDTO findLayerRequest) {
        bad<CustomLayerRequestDTO> request = new bad<>(com.huawei.hms.maps.foundation.consts.baa.x, findLayerRequest);
        return (CustomLayerResponseDTO) l(request).a(() -> m(request));
    }

    private CustomLayerResponseDTO m(bad<CustomLayerRequestDTO> request) {
        CustomLayerResponseDTO customLayerResponse = new CustomLayerResponseDTO();
        com.huawei.hms.maps.foundation.dto.bab returnInfo;
        try {
            // On success the parsed DTO is returned at once, and the empty one built above is
            // discarded.
            return a(request, CustomLayerResponseDTO.class);
        } catch (bab e) {
            returnInfo = e.a();
        } catch (s_2 jsonException) {
            // A Gson parse failure gets the generic code bab.j rather than information specific to
            // the exception.
            returnInfo = com.huawei.hms.maps.foundation.consts.bab.j;
        }
        customLayerResponse.updateReturnInfo(returnInfo);
        return customLayerResponse;
    }

    @Override
    public String a() {
        return "CustomLayerClient";
    }
}
