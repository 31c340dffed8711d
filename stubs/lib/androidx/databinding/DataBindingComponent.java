// Stands in for the interface the data-binding compiler generates into every app that uses data
// binding (no compiler runs here); ViewDataBinding's constructors and mapBindings name it.
package androidx.databinding;

public interface DataBindingComponent {
}
