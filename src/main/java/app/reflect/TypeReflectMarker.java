/*
 * Marker that only extends ChangeListener and declares nothing of its own.
 */
package app.reflect;

public interface TypeReflectMarker extends ChangeListener {
    
}
