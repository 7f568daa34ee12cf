package binding;

import butterknife.internal.DebouncingOnClickListener;

/**
 * The click listener the _ViewBinding classes attach: butterknife's debouncing listener, so a second
 * tap in the same frame is dropped. Subclasses implement doClick.
 */
public abstract class ClickListenerCompat extends DebouncingOnClickListener {
}
