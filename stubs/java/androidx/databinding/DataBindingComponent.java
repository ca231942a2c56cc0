// Stand-in for the data-binding runtime's DataBindingComponent (databinding-runtime is not served):
// the per-binding component, which this app never fills.
package androidx.databinding;

public interface DataBindingComponent {
}
