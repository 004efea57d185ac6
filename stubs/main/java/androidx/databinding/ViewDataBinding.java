package androidx.databinding;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.viewbinding.ViewBinding;

/**
 * Stand-in for databinding-runtime's ViewDataBinding, which no registry here serves: the members
 * the generated bindings call. It finds the bound views by their binding tags and ids, watches
 * each observed LiveData or StateFlow slot while the lifecycle owner allows, and runs the
 * subclass's executeBindings on the main looper after a change.
 */
public abstract class ViewDataBinding implements ViewBinding {
    /** Starts and stops watching one observed slot for the current lifecycle owner. */
    interface Registration {
        void start(LifecycleOwner owner);

        void stop();
    }

    /** Included layouts of a binding; no layout of this project includes another. */
    public static class IncludedLayouts {
    }

    private final View mRoot;
    private final Object[] mObserved;
    private final Registration[] mRegistrations;
    private final Handler mUiHandler = new Handler(Looper.getMainLooper());
    private LifecycleOwner mLifecycleOwner;
    private boolean mPendingRebind = false;

    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        mRoot = root;
        mObserved = new Object[localFieldCount];
        mRegistrations = new Registration[localFieldCount];
    }

    public abstract void invalidateAll();

    public abstract boolean hasPendingBindings();

    public abstract boolean setVariable(int variableId, Object value);

    protected abstract void executeBindings();

    protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

    @Override
    public View getRoot() {
        return mRoot;
    }

    public LifecycleOwner getLifecycleOwner() {
        return mLifecycleOwner;
    }

    /** Observed slots follow the owner: they stop for the old one and start for the new one. */
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        if (mLifecycleOwner == lifecycleOwner) {
            return;
        }
        for (Registration registration : mRegistrations) {
            if (registration != null) {
                registration.stop();
            }
        }
        mLifecycleOwner = lifecycleOwner;
        for (Registration registration : mRegistrations) {
            if (registration != null && lifecycleOwner != null) {
                registration.start(lifecycleOwner);
            }
        }
    }

    public void executePendingBindings() {
        mPendingRebind = false;
        if (hasPendingBindings()) {
            executeBindings();
        }
    }

    /** Property callbacks are never registered on these bindings, so there is no one to tell. */
    public void notifyPropertyChanged(int fieldId) {
    }

    /**
     * This posts the rebind even while the owner is below STARTED, where the library drops the
     * request.
     */
    protected void requestRebind() {
        if (mPendingRebind) {
            return;
        }
        mPendingRebind = true;
        mUiHandler.post(() -> {
            if (mPendingRebind) {
                executePendingBindings();
            }
        });
    }

    protected void setRootTag(View view) {
        // The library keeps the binding under its own tag key; this uses the plain tag and so
        // replaces any tag the view had.
        view.setTag(this);
    }

    protected boolean updateLiveDataRegistration(int localFieldId, LiveData<?> observable) {
        return updateRegistration(localFieldId, observable, observable == null ? null : new Registration() {
            private final Observer<Object> mObserver = value -> handleFieldChange(localFieldId, observable);

            @Override
            public void start(LifecycleOwner owner) {
                observable.observe(owner, mObserver);
            }

            @Override
            public void stop() {
                observable.removeObserver(mObserver);
            }
        });
    }

    /** Replaces what slot localFieldId watches; returns false when it already watches observable. */
    boolean updateRegistration(int localFieldId, Object observable, Registration registration) {
        if (mObserved[localFieldId] == observable) {
            return false;
        }
        if (mRegistrations[localFieldId] != null) {
            mRegistrations[localFieldId].stop();
        }
        mObserved[localFieldId] = observable;
        mRegistrations[localFieldId] = registration;
        if (registration != null && mLifecycleOwner != null) {
            registration.start(mLifecycleOwner);
        }
        return true;
    }

    void handleFieldChange(int localFieldId, Object observable) {
        if (mObserved[localFieldId] == observable && onFieldChange(localFieldId, observable, 0)) {
            requestRebind();
        }
    }

    public static boolean safeUnbox(Boolean boxed) {
        return boxed != null && boxed;
    }

    protected static <T extends ViewDataBinding> T inflateInternal(LayoutInflater inflater,
            int layoutId, ViewGroup parent, boolean attachToParent, Object bindingComponent) {
        return DataBindingUtil.inflate(inflater, layoutId, parent, attachToParent, bindingComponent);
    }

    protected static ViewDataBinding bind(Object bindingComponent, View view, int layoutId) {
        return DataBindingUtil.bind(bindingComponent, view, layoutId);
    }

    /**
     * Finds the views of a layout: the root by its "layout/name_0" tag, the others by their
     * "binding_N" tags or, for views without one, by their id in viewsWithIds.
     */
    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root,
            int numBindings, IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        // Here includes is ignored, while the library also binds the included layouts listed in
        // it.
        mapBindings(root, bindings, viewsWithIds, true);
        return bindings;
    }

    private static void mapBindings(View view, Object[] bindings, SparseIntArray viewsWithIds,
            boolean isRoot) {
        int index = -1;
        if (view.getTag() instanceof String) {
            String tag = (String) view.getTag();
            if (isRoot && tag.startsWith("layout")) {
                index = Integer.parseInt(tag.substring(tag.lastIndexOf('_') + 1));
            } else if (tag.startsWith("binding_")) {
                index = Integer.parseInt(tag.substring("binding_".length()));
            }
        }
        if (index < 0 && viewsWithIds != null && view.getId() != View.NO_ID) {
            index = viewsWithIds.get(view.getId(), -1);
        }
        if (index >= 0 && bindings[index] == null) {
            bindings[index] = view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                mapBindings(group.getChildAt(i), bindings, viewsWithIds, false);
            }
        }
    }
}
