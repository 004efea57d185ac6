/*
 * Keeps the songbook screen in sync with a SongBookViewModel and forwards the button's clicks to
 * it. A StateFlow of ApiStatus (slot 0) feeds the loading panel through bindStatus, and a LiveData
 * of Boolean (slot 1) feeds the inner layout through bindSyncWithServer. setViewModel and the
 * change callbacks set bits in mDirtyFlags; executeBindings takes and clears the mask under the
 * lock and reruns only the marked parts. The click listener is attached only on a full
 * invalidation, and it reads the current view model at click time.
 */
package ru.jalnera.atmosphere.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import ru.jalnera.atmosphere.R;

public class FragmentSongbookBindingImpl extends FragmentSongbookBinding implements ru.jalnera.atmosphere.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The progress bar and recycler view carry ids but no expressions, so they take indexes 4
        // and 5, after the four expression views at 0 to 3.
        sViewsWithIds.put(R.id.progress, 4);
        sViewsWithIds.put(R.id.sonbook_recylerview, 5);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Inner LinearLayout at index 2 that receives the isEmpty value through bindSyncWithServer.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView2;
    /**
     * Shared click listener created once in the constructor; id 1 identifies it in
     * _internalCallbackOnClick.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public FragmentSongbookBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 6-slot array covers indexes 0 to 5: root, loadingPanel, mboundView2 and imageView3
        // first, then the two id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentSongbookBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 matches the two observable slots, 0 for the status StateFlow and 1 for the isEmpty
        // LiveData.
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
        // Created before invalidateAll so that the first pass, which runs on the invalidate-all
        // bit, has a listener to attach.
        mCallback1 = new ru.jalnera.atmosphere.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the invalidate-all bit; it is part of every mask in executeBindings, so
                // the first pass binds everything, including the click listener.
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
        // 6 is the generated id of the "viewModel" variable
        if (6 == variableId) {
            setViewModel((ru.jalnera.atmosphere.ui.fragments.songbook.SongBookViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable ru.jalnera.atmosphere.ui.fragments.songbook.SongBookViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4 marks a new view model; it is in masks 0xd and 0xe but not 0x8, so the listener
            // is not reattached.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // A true return from either handler tells the base class to request a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelStatus((kotlinx.coroutines.flow.StateFlow<ru.jalnera.atmosphere.data.model.ApiStatus>) object, fieldId);
            case 1 :
                return onChangeViewModelIsEmpty((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelStatus(kotlinx.coroutines.flow.StateFlow<ru.jalnera.atmosphere.data.model.ApiStatus> ViewModelStatus, int fieldId) {
        // Only fieldId 0 marks the status bit; other ids are ignored.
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
        // Snapshot and clear under the lock, so changes during the pass set new bits and cause
        // another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ru.jalnera.atmosphere.ui.fragments.songbook.SongBookViewModel viewModel = mViewModel;
        kotlinx.coroutines.flow.StateFlow<ru.jalnera.atmosphere.data.model.ApiStatus> viewModelStatus = null;
        ru.jalnera.atmosphere.data.model.ApiStatus viewModelStatusValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsEmpty = null;
        boolean viewModelIsEmptyValueBoolean = false;
        java.lang.Boolean viewModelIsEmptyValue = null;

        // 0xf covers all four flags, so any marked input enters the read section.
        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd is status (0x1), viewModel (0x4) and invalidate all (0x8).
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.status
                        viewModelStatus = viewModel.getStatus();
                    }

                    // Registers the StateFlow in slot 0 so new emissions reach onFieldChange; a
                    // null flow here stops observing the previous one.
                    androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewModelStatus);


                    if (viewModelStatus != null) {
                        // read viewModel.status.getValue()
                        viewModelStatusValue = viewModelStatus.getValue();
                    }
            }
            // 0xe is isEmpty (0x2), viewModel (0x4) and invalidate all (0x8).
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isEmpty
                        viewModelIsEmpty = viewModel.isEmpty();
                    }
                    // Passing null when no view model is set unregisters slot 1.
                    updateLiveDataRegistration(1, viewModelIsEmpty);


                    if (viewModelIsEmpty != null) {
                        // read viewModel.isEmpty.getValue()
                        viewModelIsEmptyValue = viewModelIsEmpty.getValue();
                    }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isEmpty.getValue())
                viewModelIsEmptyValueBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsEmptyValue);
            }
        }
        // Runs only on a full invalidation. A view model swap does not reattach the listener, and
        // it does not need to, because the callback reads mViewModel when the click happens.
        if ((dirtyFlags & 0x8L) != 0) {

            this.imageView3.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // bindStatus receives null when the view model or its status is absent.
            ru.jalnera.atmosphere.utils.BindingAdaptersKt.bindStatus(this.loadingPanel, viewModelStatusValue);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            ru.jalnera.atmosphere.utils.BindingAdaptersKt.bindSyncWithServer(this.mboundView2, viewModelIsEmptyValueBoolean);
        }
    }
    /**
     * sourceId is not consulted because this layout has a single callback. The view model is
     * copied to a local first, so a concurrent setViewModel cannot null it between the check and
     * the call; with no view model, a click does nothing.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        ru.jalnera.atmosphere.ui.fragments.songbook.SongBookViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {



            viewModel.navigateToSongBookManager();
        }
    }
    /**
     * All bits set at first, but the constructor's invalidateAll replaces them with 0x8 before any
     * pass.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.status
        flag 1 (0x2L): viewModel.isEmpty
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): invalidate all
    flag mapping end*/
}
