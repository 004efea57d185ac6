/*
 * Keeps the row's name text in step with the bound SongBook through a two-bit dirty mask:
 * setSongbook sets 0x1, invalidateAll sets 0x2, and each schedules a rebind. executeBindings later
 * takes and clears the mask under the lock, then rewrites the text when either bit was set. No
 * observable fields are watched, so a change inside the same SongBook shows only after setSongbook
 * or invalidateAll is called again.
 */
package ru.jalnera.atmosphere.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * Shows the name of the bound song book; the adapter sets the row's click listener itself.
 */
public class SongbookItemManagerBindingImpl extends SongbookItemManagerBinding {

    public SongbookItemManagerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings gathers the layout's two views into an array, root ConstraintLayout at index
        // 0 and name TextView at index 1, the order the constructor casts them in.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, null));
    }
    private SongbookItemManagerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            );
        // Clears the view tags used for the lookup; setRootTag then ties the root view back to
        // this binding.
        this.songBookContainerCl.setTag(null);
        this.songbookName.setTag(null);
        setRootTag(root);
        // Marks the row dirty at once, so the first pass sets the text even before any SongBook is
        // given.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs; 0x2 alone is enough because executeBindings tests the
                // joint 0x3 mask.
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
        // Only id 5, the same id setSongbook passes to notifyPropertyChanged, is taken; any other
        // id returns false, telling the caller this layout has no such variable.
        if (5 == variableId) {
            setSongbook((ru.jalnera.atmosphere.data.model.SongBook) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setSongbook(@Nullable ru.jalnera.atmosphere.data.model.SongBook Songbook) {
        this.mSongbook = Songbook;
        synchronized(this) {
            // The OR keeps a pending 0x2, so a set right after construction still leads to one
            // full pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observed field ever reports here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing inside the lock means a setSongbook landing during this pass sets a
        // fresh bit and schedules another rebind instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ru.jalnera.atmosphere.data.model.SongBook songbook = mSongbook;
        java.lang.String songbookName = null;

        // 0x3 joins both bits, so either a new SongBook or a full invalidation rewrites the text.
        if ((dirtyFlags & 0x3L) != 0) {
                // A null SongBook leaves songbookName null, so the TextView is set with null
                // rather than keeping an earlier row's name.
                if (songbook != null) {
                    // read songbook.name
                    songbookName = songbook.getName();
                }
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.songbookName, songbookName);
        }
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll replaces it with 0x2.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): songbook
        flag 1 (0x2L): null
    flag mapping end*/
}
