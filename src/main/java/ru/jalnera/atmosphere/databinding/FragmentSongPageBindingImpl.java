/*
 * Fills the song page views from a SongPageViewModel and keeps them in sync with it. Three
 * LiveData values drive the views: song sets the title and player visibility, imageUrl sets the
 * chord image, and content sets the lyrics text. setViewModel and the LiveData change callbacks
 * set bits in mDirtyFlags and request a rebind. executeBindings then takes and clears that mask
 * under the object's lock and updates only the views whose inputs are marked. It also registers
 * the LiveData in slots 0 (song), 1 (imageUrl) and 2 (content), so later value changes come back
 * through onFieldChange.
 */
package ru.jalnera.atmosphere.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import ru.jalnera.atmosphere.R;

public class FragmentSongPageBindingImpl extends FragmentSongPageBinding {

    /**
     * Null because this layout includes no other binding layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the ids of views that have no binding expression to their index in the bindings array.
     * Indexes 0 to 4 hold the root and the four expression views, so the id-only views start at 5.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.textBlock, 5);
        sViewsWithIds.put(R.id.scrollView, 6);
        sViewsWithIds.put(R.id.relativeLayout, 7);
        sViewsWithIds.put(R.id.txtCurrentDuration, 8);
        sViewsWithIds.put(R.id.seekBar, 9);
        sViewsWithIds.put(R.id.txtDuration, 10);
        sViewsWithIds.put(R.id.view_stub, 11);
        sViewsWithIds.put(R.id.btnPlay, 12);
        sViewsWithIds.put(R.id.btnPause, 13);
        sViewsWithIds.put(R.id.progressBarPlayer, 14);
    }
    /**
     * Root ConstraintLayout, found at index 0 of the bindings array.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentSongPageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree and fills a 15-slot array, indexes 0 to 14, that the
        // private constructor unpacks by position.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private FragmentSongPageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 matches the three LiveData slots used in onFieldChange and executeBindings; each
        // cast relies on the index given for that view in the layout or in sViewsWithIds.
        super(bindingComponent, root, 3
            , (android.widget.ImageButton) bindings[13]
            , (android.widget.ImageButton) bindings[12]
            , (com.github.chrisbanes.photoview.PhotoView) bindings[1]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.ProgressBar) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (android.widget.ScrollView) bindings[6]
            , (android.widget.SeekBar) bindings[9]
            , (android.widget.TextView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (android.view.View) bindings[11]
            );
        // Clears the tags mapBindings used to locate these expression views, leaving the views'
        // tags free.
        this.chord.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.player.setTag(null);
        this.songpageText.setTag(null);
        this.textView2.setTag(null);
        // Links this binding to the root view so a later bind call on the same view can find it.
        setRootTag(root);
        // Schedules the first full pass, so every view is filled even before a view model arrives.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is the invalidate-all bit. The masks 0x1a, 0x1c and 0x19 all include it, so
                // one bit forces every block of executeBindings to run.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means executeBindings has not yet consumed a change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 6 is the generated id of the "viewModel" variable
        if (6 == variableId) {
            setViewModel((ru.jalnera.atmosphere.ui.fragments.songpage.SongPageViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable ru.jalnera.atmosphere.ui.fragments.songpage.SongPageViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x8 marks the view model itself. All three masks in executeBindings include it, so a
            // new model rereads song, imageUrl and content.
            mDirtyFlags |= 0x8L;
        }
        // Notifies property listeners that variable 6, the view model, changed, before the rebind
        // is requested.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelSong((androidx.lifecycle.LiveData<ru.jalnera.atmosphere.data.model.SongWithVerses>) object, fieldId);
            case 1 :
                return onChangeViewModelImageUrl((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelContent((androidx.lifecycle.LiveData<android.text.Spanned>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelSong(androidx.lifecycle.LiveData<ru.jalnera.atmosphere.data.model.SongWithVerses> ViewModelSong, int fieldId) {
        // Only fieldId 0 (the LiveData's value as a whole) marks the song bit; any other id
        // returns false and triggers no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelImageUrl(androidx.lifecycle.LiveData<java.lang.String> ViewModelImageUrl, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelContent(androidx.lifecycle.LiveData<android.text.Spanned> ViewModelContent, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Reads and clears the mask as one locked step. A change that arrives during the pass sets
        // a fresh bit and causes another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelSongSongNumberText = null;
        java.lang.Boolean viewModelSongSongAudio = null;
        android.text.Spanned viewModelContentGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelImageUrl = null;
        java.lang.String viewModelSongSongName = null;
        int viewModelSongSongAudioViewVISIBLEViewGONE = 0;
        androidx.lifecycle.LiveData<android.text.Spanned> viewModelContent = null;
        java.lang.String viewModelImageUrlGetValue = null;
        ru.jalnera.atmosphere.data.model.SongWithVerses viewModelSongGetValue = null;
        ru.jalnera.atmosphere.data.model.Song viewModelSongSong = null;
        java.lang.String viewModelSongSongNumber = null;
        androidx.lifecycle.LiveData<ru.jalnera.atmosphere.data.model.SongWithVerses> viewModelSong = null;
        ru.jalnera.atmosphere.ui.fragments.songpage.SongPageViewModel viewModel = mViewModel;
        boolean viewModelSongSongAudioGetValue = false;

        // 0x1a is imageUrl (0x2), viewModel (0x8) and invalidate all (0x10); for example, a new
        // image URL sets 0x2, so only this block and the chord image update run.
        if ((dirtyFlags & 0x1aL) != 0) {
            // read viewModel != null
            boolean viewModelNull = (viewModel) != (null);
            if (viewModelNull) {
                // read viewModel.imageUrl
                viewModelImageUrl = viewModel.getImageUrl();
            }
            // Runs even when viewModelImageUrl is null, so clearing the view model stops
            // observation of the old LiveData in slot 1.
            updateLiveDataRegistration(1, viewModelImageUrl);


            if (viewModelImageUrl != null) {
                // read viewModel.imageUrl.getValue()
                viewModelImageUrlGetValue = viewModelImageUrl.getValue();
            }
        }
        // 0x1c is content (0x4), viewModel (0x8) and invalidate all (0x10).
        if ((dirtyFlags & 0x1cL) != 0) {
            // read viewModel != null
            boolean viewModelNull = (viewModel) != (null);
            if (viewModelNull) {
                // read viewModel.content
                viewModelContent = viewModel.getContent();
            }
            updateLiveDataRegistration(2, viewModelContent);


            if (viewModelContent != null) {
                // read viewModel.content.getValue()
                viewModelContentGetValue = viewModelContent.getValue();
            }
        }
        // 0x19 is song (0x1), viewModel (0x8) and invalidate all (0x10).
        if ((dirtyFlags & 0x19L) != 0) {
            // read viewModel != null
            boolean viewModelNull = (viewModel) != (null);
            if (viewModelNull) {
                // read viewModel.song
                viewModelSong = viewModel.getSong();
            }
            updateLiveDataRegistration(0, viewModelSong);


            if (viewModelSong != null) {
                // read viewModel.song.getValue()
                viewModelSongGetValue = viewModelSong.getValue();
            }



            // Each link of view model, LiveData, value and song is checked for null. A missing
            // link leaves name, number and audio null, and the steps below still run with those
            // nulls.
            if (viewModelSongGetValue != null) {
                // read viewModel.song.getValue().song
                viewModelSongSong = viewModelSongGetValue.getSong();
            }



            // The title is built by string concatenation; for example, number "12" and name "Hymn"
            // give "12. Hymn", and a null part appears as the text "null".
            if (viewModelSongSong != null) {
                // read viewModel.song.getValue().song.name
                viewModelSongSongName = viewModelSongSong.getName();
                // read viewModel.song.getValue().song.audio
                viewModelSongSongAudio = viewModelSongSong.getAudio();
                // read viewModel.song.getValue().song.number
                viewModelSongSongNumber = viewModelSongSong.getNumber();
            }
            // read viewModel.song.getValue().song.audio.getValue()
            viewModelSongSongAudioGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelSongSongAudio);
            // read ((viewModel.song.getValue().song.number) + (". ") + (viewModel.song.getValue().song.name))
            viewModelSongSongNumberText = (viewModelSongSongNumber) + (". ") + (viewModelSongSongName);
        // Records in the local copy which branch of the visibility choice applies: 0x40 for audio
        // and 0x20 for none. The field mDirtyFlags is not changed here.
        if((dirtyFlags & 0x19L) != 0) {
            // safeUnbox turns a null audio value into false, so a song without that value hides
            // the player with GONE.
            if(viewModelSongSongAudioGetValue) {
                    dirtyFlags |= 0x40L;
            }
            else {
                    dirtyFlags |= 0x20L;
            }
        }


            // read (viewModel.song.getValue().song.audio.getValue()) ? (View.VISIBLE) : (View.GONE)
            viewModelSongSongAudioViewVISIBLEViewGONE = ((viewModelSongSongAudioGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }

        if ((dirtyFlags & 0x1aL) != 0) {

            // The bindImage adapter receives the URL as read, which may be null when the view
            // model or its value is absent.
            ru.jalnera.atmosphere.utils.BindingAdaptersKt.bindImage(this.chord, viewModelImageUrlGetValue);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // Player visibility and the title both come from the song LiveData, so they are
            // refreshed together under the same mask.
            this.player.setVisibility(viewModelSongSongAudioViewVISIBLEViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView2, viewModelSongSongNumberText);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // A Spanned value is passed through setText, so the lyrics keep their styling spans.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.songpageText, viewModelContentGetValue);
        }
    }
    /**
     * Starts with every bit set, but invalidateAll in the constructor replaces it with 0x10 before
     * any pass runs.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.song
        flag 1 (0x2L): viewModel.imageUrl
        flag 2 (0x4L): viewModel.content
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): invalidate all
        flag 5 (0x20L): viewModel.song.getValue().song.audio.getValue() ? View.VISIBLE : View.GONE
        flag 6 (0x40L): viewModel.song.getValue().song.audio.getValue() ? View.VISIBLE : View.GONE
    flag mapping end*/
}
