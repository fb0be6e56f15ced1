/*
 * Registers the app module's generated mapper in this merged mapper at construction, so binding
 * lookups reach it.
 */
package androidx.databinding;

/**
 * The mapper DataBindingUtil asks, as the data binding compiler generates it: the app's own mapper,
 * merged with the mappers it depends on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new pl.com.valtator.foresttoolapp.DataBinderMapperImpl());
    }
}
