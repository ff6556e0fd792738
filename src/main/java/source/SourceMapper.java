/*
 * Converts a request model into a SourceItem through PalTextHelper, with the kind fixed at
 * construction: 0 for a Uri, 1 a File, 2 an okio Path, 3 a resource id and any other value a
 * String. Only the resource-id branch uses the request options.
 */
package source;

import imagedata.PalTextHelper;

import imagedata.SourceItem;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;

import image.request.RequestOptions;

import java.io.File;

import okio.Path;

/**
 * Maps request model objects to {@link SourceItem} instances.
 */
public final class SourceMapper {
    public final int kind;

    public SourceMapper(int i) {
        this.kind = i;
    }

    public final SourceItem map(Object obj, RequestOptions requestOptions) {
        switch (this.kind) {
            case 0:
                return PalTextHelper.fromUri(((Uri) obj).toString());
            case 1:
                return PalTextHelper.fromPath(((File) obj).getPath());
            case 2:
                return PalTextHelper.fromPath(((Path) obj).toString());
            case 3:
                // A resource id the context's resources cannot name yields null instead of an
                // item, whether getResourceEntryName returns null or throws NotFoundException.
                Context context = requestOptions.context;
                int intValue = ((Number) obj).intValue();
                try {
                    if (context.getResources().getResourceEntryName(intValue) == null) {
                        return null;
                    }
                } catch (Resources.NotFoundException unused) {
                    return null;
                }
                return PalTextHelper.fromUri("android.resource://" + context.getPackageName() + '/' + intValue);
            default:
                // Any kind other than 0 to 3 expects a String model, so other types fail the cast.
                return PalTextHelper.fromUri((String) obj);
        }
    }
}
