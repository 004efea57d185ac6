package androidx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for databinding-runtime's DataBindingUtil (not served here). The data binding compiler
 * would write a mapper from layout ids to binding classes; this finds the same class by the
 * naming rule it follows: layout fragment_song_page in package p binds with
 * p.databinding.FragmentSongPageBindingImpl, built with its (DataBindingComponent, View) constructor.
 */
public class DataBindingUtil {
    private static DataBindingComponent sDefaultComponent = null;

    public static DataBindingComponent getDefaultComponent() {
        return sDefaultComponent;
    }

    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId,
            ViewGroup parent, boolean attachToParent, Object component) {
        View root = inflater.inflate(layoutId, parent, attachToParent);
        if (attachToParent) {
            // The library counts the parent's children before inflating and binds every view the
            // layout adds; this binds only the last one.
            root = parent.getChildAt(parent.getChildCount() - 1);
        }
        return (T) bind(component, root, layoutId);
    }

    public static ViewDataBinding bind(Object component, View root, int layoutId) {
        String layoutName = root.getResources().getResourceEntryName(layoutId);
        String packageName = root.getResources().getResourcePackageName(layoutId);
        StringBuilder className = new StringBuilder(packageName).append(".databinding.");
        for (String word : layoutName.split("_")) {
            if (!word.isEmpty()) {
                className.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
            }
        }
        className.append("BindingImpl");
        try {
            return (ViewDataBinding) Class.forName(className.toString())
                    .getConstructor(DataBindingComponent.class, View.class)
                    .newInstance(component, root);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("No binding for layout " + layoutName, e);
        }
    }
}
