/*
 * Stand-in for android.databinding.DataBindingComponent, which the data binding compiler generates
 * and no served jar holds. This app binds no adapter that needs a component, so it is empty.
 */
package android.databinding;

public interface DataBindingComponent {
}
