/*
 * Empty interface: implementing it adds no methods or behaviour.
 */
package app.diary.ui;

public interface DiaryMarker {
}
