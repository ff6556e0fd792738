/*
 * Marker interface that adds no members to ReflectClassifier, so implementing it only tags a type.
 */
package app.reflect;

public interface ClassReflectMarker extends ReflectClassifier {

}
