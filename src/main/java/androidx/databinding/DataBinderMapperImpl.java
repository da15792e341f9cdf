package androidx.databinding;

/**
 * The mapper DataBindingUtil creates; it asks the app's mapper, which adds its library mappers.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.zenronor.caowuaiml.DataBinderMapperImpl());
    }
}
