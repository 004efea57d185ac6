/*
 * Binds a song list row: a SongWithVerses fills the song name and trimmed song number, and a click
 * on the root CardView passes that value to the SongListener. Setters OR a bit into mDirtyFlags
 * and request a rebind. executeBindings takes and clears the bits under the lock and uses masks to
 * choose which views to update. The view model is stored for its getter but plays no part in
 * binding.
 */
package ru.jalnera.atmosphere.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import ru.jalnera.atmosphere.R;
import ru.jalnera.atmosphere.generated.callback.OnClickListener;

public class SonglistItemRowBindingImpl extends SonglistItemRowBinding implements OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The music icon has no binding expression, so it is found by its plain id and placed in
        // slot 3.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.music_icon, 3);
    }
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;

    public SonglistItemRowBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots are mapped: 0 is the card root, 1 and 2 are the tagged text views, and 3 is
        // the icon found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private SonglistItemRowBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        // Only tagged views have their tags cleared. The icon was located by id, so it is left
        // alone.
        this.mboundView0.setTag(null);
        this.songName.setTag(null);
        this.songNumber.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Here the full-refresh bit is 0x8 because viewModel occupies 0x4. Every
                // executeBindings mask includes 0x8.
                mDirtyFlags = 0x8L;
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
        // Variable ids are 4 for the song, 1 for the listener and 6 for the view model. Any other
        // id returns false.
        if (4 == variableId) {
            setSongWithVerses((ru.jalnera.atmosphere.data.model.SongWithVerses) variable);
        }
        else if (1 == variableId) {
            setClickListener((ru.jalnera.atmosphere.ui.fragments.songlist.adapter.SongListAdapter.SongListener) variable);
        }
        else if (6 == variableId) {
            setViewModel((ru.jalnera.atmosphere.ui.fragments.songlist.SongListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setSongWithVerses(@Nullable ru.jalnera.atmosphere.data.model.SongWithVerses SongWithVerses) {
        this.mSongWithVerses = SongWithVerses;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    public void setClickListener(@Nullable ru.jalnera.atmosphere.ui.fragments.songlist.adapter.SongListAdapter.SongListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    /**
     * This setter only stores the value: it sets no dirty bit, sends no notification and requests
     * no rebind, so a change leaves the row's views as they are.
     */
    public void setViewModel(@Nullable ru.jalnera.atmosphere.ui.fragments.songlist.SongListViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking and zeroing the flags under the lock lets a concurrent setter's bit survive
            // for the next pass.
            mDirtyFlags = 0;
        }
        ru.jalnera.atmosphere.data.model.SongWithVerses songWithVerses = mSongWithVerses;
        java.lang.String songSongTrimToStringAll = null;
        java.lang.String songSongGetName = null;
        java.lang.String songSongTrimToString = null;
        java.lang.String songSongGetNumber = null;
        ru.jalnera.atmosphere.data.model.Song song = null;
        ru.jalnera.atmosphere.ui.fragments.songlist.adapter.SongListAdapter.SongListener clickListener = mClickListener;

        // Mask 0x9 is true for the data bit or the full-refresh bit. For example, flags 0x2 from
        // setClickListener alone give 0x2 & 0x9 = 0 and 0x2 & 0x8 = 0, so nothing is redrawn.
        if ((dirtyFlags & 0x9L) != 0) {



                if (songWithVerses != null) {
                    // read songWithVerses.song
                    song = songWithVerses.getSong();
                }


                if (song != null) {
                    // read songWithVerses.song.name
                    songSongGetName = song.getName();
                    // read songWithVerses.song.number
                    songSongGetNumber = song.getNumber();
                }
                if ((dirtyFlags & 0x9L) != 0) {
                    // Trimming turns a number such as " 12 " into "12". A null song, or a null
                    // number, leaves songNumber receiving null.
                    if(songSongGetNumber != null) {
                        // read songWithVerses.song.number.trim()
                        songSongTrimToString = songSongGetNumber.trim();
                    }
                    if(songSongTrimToString != null) {
                        // read songWithVerses.song.number.trim().toString()
                        songSongTrimToStringAll = songSongTrimToString.toString();
                    }
                }
        }
        // The callback looks up the listener on each click, so it is attached only on a full
        // refresh.
        if ((dirtyFlags & 0x8L) != 0) {

            this.mboundView0.setOnClickListener(mCallback3);
        }
        if ((dirtyFlags & 0x9L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.songName, songSongGetName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.songNumber, songSongTrimToStringAll);
        }
    }
    /**
     * Fields are copied into locals so the null check and the call see the same listener. A null
     * listener makes the click a no-op, while null data is still passed through.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // songWithVerses
        ru.jalnera.atmosphere.data.model.SongWithVerses songWithVerses = mSongWithVerses;
        // clickListener != null
        boolean clickListenerJavaLangObjectNull = false;
        // clickListener
        ru.jalnera.atmosphere.ui.fragments.songlist.adapter.SongListAdapter.SongListener clickListener = mClickListener;



        clickListenerJavaLangObjectNull = (clickListener) != (null);
        if (clickListenerJavaLangObjectNull) {


            clickListener.onClick(songWithVerses);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): songWithVerses
        flag 1 (0x2L): clickListener
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
