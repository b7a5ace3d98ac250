// Stand-in for androidx.databinding.DataBindingComponent (data binding runtime, not served by any
// registry). The build generates it with one getter per instance binding adapter; this app's layouts
// use none, so it has no members.
package androidx.databinding;

public interface DataBindingComponent {
}
