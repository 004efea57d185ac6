/*
 * Binds one songbook row: a SongBookWithLanguage value fills the two text views with the songbook
 * name and the language name, and a click on the root ConstraintLayout passes that same value to
 * the row's SongbookListener. Each setter sets a bit in mDirtyFlags and requests a rebind.
 * executeBindings then takes and clears those bits under the lock and updates only the views whose
 * inputs changed. The click path reads both fields at click time, so data and listener can be set
 * in either order, before or after the first binding pass.
 */
package ru.jalnera.atmosphere.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import ru.jalnera.atmosphere.generated.callback.OnClickListener;

public class SongbookItemRowBindingImpl extends SongbookItemRowBinding implements OnClickListener.Listener {

    /**
     * With no included layouts and no id map, mapBindings fills all three slots from the tagged
     * views in the layout.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;

    public SongbookItemRowBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots are mapped: slot 0 is the root layout and slots 1 and 2 are the two text
        // views passed to the superclass.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private SongbookItemRowBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        // Once the views are mapped, the binding tags on them are no longer needed, so they are
        // cleared.
        this.languageName.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.songbookName.setTag(null);
        setRootTag(root);
        // listeners
        mCallback4 = new OnClickListener(this, 1);
        // Replaces the all-ones initial flags with just the full-refresh bit, so the first pass
        // sets both texts (to null until data arrives) and attaches the click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-refresh bit, and every mask tested in executeBindings includes
                // it, so an invalidate refreshes all views.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit means a setter or invalidate has run since the last executeBindings
            // cleared the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 3 is the data and id 1 is the listener. Any other id returns false, meaning
        // this layout has no such variable.
        if (3 == variableId) {
            setSongBookWithLanguage((ru.jalnera.atmosphere.data.model.SongBookWithLanguage) variable);
        }
        else if (1 == variableId) {
            setClickListener((ru.jalnera.atmosphere.ui.fragments.songbook.adapter.SongBookAdapter.SongbookListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setSongBookWithLanguage(@Nullable ru.jalnera.atmosphere.data.model.SongBookWithLanguage SongBookWithLanguage) {
        this.mSongBookWithLanguage = SongBookWithLanguage;
        synchronized(this) {
            // Bit 0x1 marks the data as changed. notifyPropertyChanged(3) informs observers of
            // this binding, and requestRebind schedules executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    public void setClickListener(@Nullable ru.jalnera.atmosphere.ui.fragments.songbook.adapter.SongBookAdapter.SongbookListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            // Bit 0x2 changes no view, because the listener is read only when a click happens, not
            // during executeBindings.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked (the field count passed up is 0), so no field change
        // ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and resetting under the lock means a setter that runs during the view
            // updates sets a fresh bit and gets its own rebind rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ru.jalnera.atmosphere.data.model.SongBookWithLanguage songBookWithLanguage = mSongBookWithLanguage;
        java.lang.String songbookNameSongbookGetName = null;
        ru.jalnera.atmosphere.data.model.Language languageName = null;
        java.lang.String languageNameLanguageGetName = null;
        ru.jalnera.atmosphere.data.model.SongBook songbook = null;
        ru.jalnera.atmosphere.ui.fragments.songbook.adapter.SongBookAdapter.SongbookListener clickListener = mClickListener;

        // Mask 0x5 is true when the data bit or the full-refresh bit is set. For example, flags
        // 0x1 after setSongBookWithLanguage give 0x1 & 0x5 = 1, so the texts update, while 0x1 &
        // 0x4 = 0 leaves the click listener alone.
        if ((dirtyFlags & 0x5L) != 0) {



                // Each step is null-guarded. A null wrapper, language or songbook leaves the
                // matching name null, and that null is what setText receives.
                if (songBookWithLanguage != null) {
                    // read songBookWithLanguage.language
                    languageName = songBookWithLanguage.getLanguage();
                    // read songBookWithLanguage.songbook
                    songbook = songBookWithLanguage.getSongbook();
                }


                if (languageName != null) {
                    // read songBookWithLanguage.language.name
                    languageNameLanguageGetName = languageName.getName();
                }
                if (songbook != null) {
                    // read songBookWithLanguage.songbook.name
                    songbookNameSongbookGetName = songbook.getName();
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.languageName, languageNameLanguageGetName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.songbookName, songbookNameSongbookGetName);
        }
        // The same callback object stays attached across rebinds because it looks up the current
        // listener on each click, so it is set only on a full refresh.
        if ((dirtyFlags & 0x4L) != 0) {

            this.mboundView0.setOnClickListener(mCallback4);
        }
    }
    /**
     * Fields are copied into locals so the null check and the call see the same listener. With a
     * null listener the click is ignored. Null data is still passed to a non-null listener.
     * sourceId is not consulted, since only one callback exists.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // songBookWithLanguage
        ru.jalnera.atmosphere.data.model.SongBookWithLanguage songBookWithLanguage = mSongBookWithLanguage;
        // clickListener != null
        boolean clickListenerJavaLangObjectNull = false;
        // clickListener
        ru.jalnera.atmosphere.ui.fragments.songbook.adapter.SongBookAdapter.SongbookListener clickListener = mClickListener;



        clickListenerJavaLangObjectNull = (clickListener) != (null);
        if (clickListenerJavaLangObjectNull) {


            clickListener.onClick(songBookWithLanguage);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): songBookWithLanguage
        flag 1 (0x2L): clickListener
        flag 2 (0x4L): null
    flag mapping end*/
}
