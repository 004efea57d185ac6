package androidx.databinding;

/**
 * Stand-in for databinding-runtime's DataBindingComponent, which no registry here serves. The
 * generated bindings only pass it through; nothing in this project supplies custom adapters.
 */
public interface DataBindingComponent {
}
