/*
 * Fetches a custom map style by style id and preview id and reports the outcome in an
 * operation-track log record. The public a(styleId, previewId) stores both ids in fields, builds
 * the request DTO and runs m through the wrapper from l(request). m stores in field a the result
 * of checking the return code with bac.a. The j override reads those three fields to fill the
 * DOWNLOAD_STYLE_FILE record, so they always reflect the most recent call on this instance.
 */
package com.huawei.hms.maps.provider.client.customstyle;

import com.huawei.hms.maps.foundation.client.bab;
import com.huawei.hms.maps.foundation.client.bad;
import com.huawei.hms.maps.foundation.consts.bac;
import com.huawei.hms.maps.provider.client.customstyle.dto.CustomStyleRequestDTO;
import com.huawei.hms.maps.provider.client.customstyle.dto.CustomStyleResponseDTO;
import com.huawei.hms.maps.utils.LogM;

import org.json.JSONException;
import org.json.JSONObject;

public class baa extends com.huawei.hms.maps.foundation.client.baa<CustomStyleRequestDTO> {
    /**
     * Holds bac.a.a applied to the last response's return code; j logs it as the value of
     * DOWNLOAD_STYLE_FILE.
     */
    private boolean a;

    private String b;

    private String c;

    @Override
    public String a() {
        return "GetCustomMapStyleClient";
    }

    /**
     * request custom map style data
     *
     * @return CustomStyleResponseDTO
     */
    public CustomStyleResponseDTO a(String styleId,
                                    String previewId) {
        this.b = styleId;
        this.c = previewId;
        CustomStyleRequestDTO customStyleRequestDTO = new CustomStyleRequestDTO();
        customStyleRequestDTO.setStyleId(styleId);
        customStyleRequestDTO.setPreviewId(previewId);

        bad<CustomStyleRequestDTO> request = new bad<>(com.huawei.hms.maps.foundation.consts.baa.q, customStyleRequestDTO);

        return (CustomStyleResponseDTO) l(request).a(() -> m(request));
    }

    private CustomStyleResponseDTO m(
            final bad<CustomStyleRequestDTO> request) {
        CustomStyleResponseDTO customStyleResponseDTO;
        try {
            customStyleResponseDTO = a(request, CustomStyleResponseDTO.class);
        } catch (bab e) {
            customStyleResponseDTO = new CustomStyleResponseDTO();
            customStyleResponseDTO.updateReturnInfo(e.a());
        }
        // This runs after both the success path and the error path, so the flag is updated on
        // every call, failures included.
        a = bac.a.a(customStyleResponseDTO.getReturnCode());
        return customStyleResponseDTO;
    }

    /**
     * build json param
     *
     * @param paramName paramName
     * @return string
     */
    public String a(String paramName) {
        JSONObject obj = new JSONObject();
        try {
            // Builds a one-key object: for paramName "styleId" the result is {"styleId":1}.
            obj.put(paramName, 1);
            return obj.toString();
        } catch (JSONException e) {
            LogM.e("GetCustomMapStyleClient", "JSONException,error :" + e.getMessage());
            return "";
        }
    }

    @Override
    public void j(bad<CustomStyleRequestDTO> request) {
        com.huawei.hms.maps.foundation.logpush.dto.baa logInfo = request.p();
        com.huawei.hms.maps.foundation.logpush.dto.bad operationTrack =
                new com.huawei.hms.maps.foundation.logpush.dto.bad();
        operationTrack.b("DOWNLOAD_STYLE_FILE");
        operationTrack.a(logInfo.a());
        // The third field is the JSON string built from logInfo.c() as a key with the value 1.
        operationTrack.c(a(logInfo.c()));
        operationTrack.a(logInfo.e());
        operationTrack.b(logInfo.f());
        operationTrack.a("DOWNLOAD_STYLE_FILE", String.valueOf(a));
        // Each id is added only when it is non-null; both come from the last call to a(styleId,
        // previewId).
        if (null != b) {
            operationTrack.b("styleId", b);
        }
        if (null != c) {
            operationTrack.c("previewId", c);
        }
        com.huawei.hms.maps.foundation.logpush.bad.a(operationTrack);
    }
}
