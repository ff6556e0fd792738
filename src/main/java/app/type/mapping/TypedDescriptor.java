/*
 * Joins PhotoPickerTask and MediaLayout and adds getProjection, which returns an ItemStatus.
 */
package app.type.mapping;

import app.media.layout.MediaLayout;
import app.media.picker.ItemStatus;
import app.media.picker.PhotoPickerTask;

public interface TypedDescriptor extends PhotoPickerTask, MediaLayout {
    
    ItemStatus getProjection();
}
