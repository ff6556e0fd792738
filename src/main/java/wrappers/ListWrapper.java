/*
 * Wraps a list, giving the base class a ListMapper built from the mapper with the argument 2, and
 * keeps the mapper itself too.
 */
package wrappers;

import java.util.List;

import mapping.Mapper;
import mappers.ListMapper;

public final class ListWrapper extends ListBase {
    public final Mapper mapper;

    public ListWrapper(List obj, Mapper mapper2) {
        super(obj, new ListMapper(mapper2, 2));
        this.mapper = mapper2;
    }
}
