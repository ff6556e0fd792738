/*
 * Named, described classifier that tests objects through matches and makes hashCode part of its
 * contract.
 */
package app.reflect;

public interface ReflectTypeMember extends ColorPickerPresenter, ChangeListener, ReflectClassifier {
    String getName();

    String getDescription();

    boolean matches(Object o);

    @Override
    int hashCode();
}
