// Stand-in for androidx.databinding.DataBinderMapperImpl, which the data binding compiler writes
// into every app: the root mapper DataBindingUtil asks, merging the app module's mapper
// (com.talberio.DataBinderMapperImpl) and, through it, the libraries' mappers.
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper("com.talberio.DataBinderMapperImpl");
    }
}
