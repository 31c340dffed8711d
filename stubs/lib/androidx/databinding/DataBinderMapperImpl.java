// What the data-binding compiler generates into an app whose libraries use data binding (no such
// compiler runs here): the mapper that hands each library layout to that library's own mapper. The
// image picker (TedImagePicker) binds its screens through it.
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    public DataBinderMapperImpl() {
        addMapper(new gun0912.tedimagepicker.DataBinderMapperImpl());
    }
}
