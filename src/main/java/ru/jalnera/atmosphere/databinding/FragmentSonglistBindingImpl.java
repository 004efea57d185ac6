/*
 * Fills FragmentSonglistBinding's loading panel, progress bar and song list from a single pass
 * over the view tree. A SongListViewModel can be passed in through setVariable or setViewModel.
 * Since no expression reads that model, executeBindings only clears the dirty flags.
 */
package ru.jalnera.atmosphere.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import ru.jalnera.atmosphere.R;

/**
 * The song list layout binds no expression: its views are found by id and the view model is
 * only kept.
 */
public class FragmentSonglistBindingImpl extends FragmentSonglistBinding {

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.loadingPanel, 1);
        sViewsWithIds.put(R.id.progress, 2);
        // Indexes 1 to 3 go to the constructor arguments in the same order; index 0 is the root,
        // hence an array of 4.
        sViewsWithIds.put(R.id.recyclerview_song_list, 3);
    }

    public FragmentSonglistBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }
    private FragmentSonglistBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.ProgressBar) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            );
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Marks the binding dirty, so a rebind is scheduled after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x2 is set; setViewModel raises no flag, so a new view model schedules
                // no rebind.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 6 is the one this layout takes as its view model; any other id returns
        // false, so the caller knows it was not taken.
        if (6 == variableId) {
            setViewModel((ru.jalnera.atmosphere.ui.fragments.songlist.SongListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable ru.jalnera.atmosphere.ui.fragments.songlist.SongListViewModel ViewModel) {
        // Only stores the reference; no property notification or rebind follows.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a field change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts with all bits set, so hasPendingBindings is true before invalidateAll sets its own
     * bit.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
