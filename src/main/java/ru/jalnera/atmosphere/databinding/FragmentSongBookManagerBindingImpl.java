/*
 * Drives the song book manager screen from a SongBookManagerViewModel. The loading panel follows
 * the view model's status StateFlow, a second panel follows its isEmpty LiveData, and the image
 * button starts a sync. Observers registered in executeBindings call onFieldChange when either
 * source emits; that sets a dirty bit and schedules another binding pass. setViewModel sets its
 * own bit so both sources are re-read from the new model. Bits: 0x1 status, 0x2 isEmpty, 0x4 view
 * model, 0x8 listener setup.
 */
package ru.jalnera.atmosphere.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;

import ru.jalnera.atmosphere.R;
import ru.jalnera.atmosphere.generated.callback.OnClickListener;

@SuppressWarnings("unchecked")
public class FragmentSongBookManagerBindingImpl extends FragmentSongBookManagerBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The progress bar and recycler view are only looked up by id, in slots 4 and 5 of the six
        // slots mapBindings fills.
        sViewsWithIds.put(R.id.progress, 4);
        sViewsWithIds.put(R.id.sonbook_recylerview, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView2;
    // listeners
    private final android.view.View.OnClickListener mCallback2;

    public FragmentSongBookManagerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentSongBookManagerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields: slot 0 is the status flow and slot 1 the isEmpty LiveData, matching
        // the onFieldChange switch.
        super(bindingComponent, root, 2
            , (android.widget.ImageButton) bindings[3]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.ProgressBar) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            );
        this.imageView3.setTag(null);
        this.loadingPanel.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new ru.jalnera.atmosphere.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 lies inside both masks 0xd and 0xe, so a full invalidation attaches the
                // listener and also re-reads status and isEmpty for both panels.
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
        if (6 == variableId) {
            setViewModel((ru.jalnera.atmosphere.ui.fragments.songbook.managment.SongBookManagerViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable ru.jalnera.atmosphere.ui.fragments.songbook.managment.SongBookManagerViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4 lies in both 0xd and 0xe, so a new model re-registers both observers and rebinds
            // both panels; it is outside 0x8, so the listener is not reattached.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number passed when the flow or LiveData was registered in
        // executeBindings.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelStatus((kotlinx.coroutines.flow.StateFlow<ru.jalnera.atmosphere.data.model.ApiStatus>) object, fieldId);
            case 1 :
                return onChangeViewModelIsEmpty((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelStatus(kotlinx.coroutines.flow.StateFlow<ru.jalnera.atmosphere.data.model.ApiStatus> ViewModelStatus, int fieldId) {
        // Only fieldId 0 (the whole value changed) marks the status dirty; any other id returns
        // false and causes no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsEmpty(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsEmpty, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults mean a null view model binds a null status and false for the empty state.
        kotlinx.coroutines.flow.StateFlow<ru.jalnera.atmosphere.data.model.ApiStatus> viewModelStatus = null;
        ru.jalnera.atmosphere.ui.fragments.songbook.managment.SongBookManagerViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsEmpty = null;
        ru.jalnera.atmosphere.data.model.ApiStatus viewModelStatusGetValue = null;
        java.lang.Boolean viewModelIsEmptyGetValue = null;
        boolean viewModelIsSyncWithServerGetValue_java_lang_Booleanfalse = false;

        if ((dirtyFlags & 0xfL) != 0) {


            // Mask 0xd is 0x1, 0x4 and 0x8. For example, when only isEmpty emits, the bits are
            // 0x2; 0x2 & 0xd is 0, so status is not re-read, while 0x2 & 0xe is nonzero.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.status
                        viewModelStatus = viewModel.getStatus();
                    }
                    // Points slot 0 at the current flow; when the model is null, null is passed
                    // and the earlier observation is dropped.
                    ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewModelStatus);


                    if (viewModelStatus != null) {
                        // read viewModel.status.getValue()
                        viewModelStatusGetValue = viewModelStatus.getValue();
                    }
            }
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isEmpty
                        viewModelIsEmpty = viewModel.isEmpty();
                    }
                    // Points slot 1 at the current LiveData so its later emissions reach
                    // onFieldChange.
                    updateLiveDataRegistration(1, viewModelIsEmpty);


                    if (viewModelIsEmpty != null) {
                        // read viewModel.isEmpty.getValue()
                        viewModelIsEmptyGetValue = viewModelIsEmpty.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isEmpty.getValue())
                    viewModelIsSyncWithServerGetValue_java_lang_Booleanfalse = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsEmptyGetValue);
            }
        }
        if ((dirtyFlags & 0x8L) != 0) {

            this.imageView3.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // The status may be null here when there is no view model or no flow.
            ru.jalnera.atmosphere.utils.BindingAdaptersKt.bindStatus(this.loadingPanel, viewModelStatusGetValue);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // Passes the unboxed isEmpty value, not any sync flag, despite the local variable's
            // name.
            ru.jalnera.atmosphere.utils.BindingAdaptersKt.bindSyncWithServer(this.mboundView2, viewModelIsSyncWithServerGetValue_java_lang_Booleanfalse);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // viewModel
        ru.jalnera.atmosphere.ui.fragments.songbook.managment.SongBookManagerViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            // A click that arrives before a view model is set does nothing.
            viewModel.syncData();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.status
        flag 1 (0x2L): viewModel.isEmpty
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
