// Written as the data-binding compiler generates it for an app with no instance binding adapters;
// the runtime's classes name it, and this build runs no such compiler.
package androidx.databinding;

public interface DataBindingComponent {
}
