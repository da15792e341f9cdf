/*
 * Keeps the nickname EditText in two-way step with LoginVM's nickname event and routes five taps
 * to a PerfectInformationActivity.ProxyClick. Setters and the LiveData callback only OR bits into
 * mDirtyFlags and request a rebind; executeBindings swaps the flags out under the lock and updates
 * just what those bits cover. Click listeners and the text watcher are attached on the pass
 * triggered by invalidateAll, and each tap is routed by its wrapper's id through
 * _internalCallbackOnClick, which reads mClick at tap time.
 */
package com.zenronor.caowuaiml.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenronor.caowuaiml.R;

public class ActivityPerfectInformationBindingImpl extends ActivityPerfectInformationBinding implements com.zenronor.caowuaiml.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Views found by id rather than by tag take slots 7 to 11; the private constructor casts
        // exactly these slots, so the indices here and there must agree.
        sViewsWithIds.put(R.id.bar, 7);
        sViewsWithIds.put(R.id.imgLoad, 8);
        sViewsWithIds.put(R.id.rgMan, 9);
        sViewsWithIds.put(R.id.rdMan, 10);
        sViewsWithIds.put(R.id.rdWoman, 11);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.FrameLayout mboundView1;
    @NonNull
    private final android.widget.EditText mboundView2;
    @NonNull
    private final android.widget.ImageView mboundView3;
    @NonNull
    private final android.widget.ImageView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView6;
    /**
     * Field suffixes differ from ids: mCallback8 through mCallback12 carry ids 1 through 5, and
     * only the id picks the case in _internalCallbackOnClick.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback9;
    @Nullable
    private final android.view.View.OnClickListener mCallback12;
    @Nullable
    private final android.view.View.OnClickListener mCallback10;
    @Nullable
    private final android.view.View.OnClickListener mCallback8;
    @Nullable
    private final android.view.View.OnClickListener mCallback11;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener mboundView2androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs on every edit of mboundView2 and writes the text into data.getNickname(); with no
        // model or a null nickname event the edit is dropped.
        @Override
        public void onChange() {
            // Inverse of data.nickname
            //         is data.getNickname().setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView2);
            // localize variables for thread safety
            // data.nickname
            com.aleyn.mvvm.event.SingleLiveEvent<java.lang.String> dataNickname = null;
            // data != null
            boolean dataJavaLangObjectNull = false;
            // data.nickname != null
            boolean dataNicknameJavaLangObjectNull = false;
            // data
            com.zenronor.caowuaiml.view.login.LoginVM data = mData;



            dataJavaLangObjectNull = (data) != (null);
            if (dataJavaLangObjectNull) {


                dataNickname = data.getNickname();

                dataNicknameJavaLangObjectNull = (dataNickname) != (null);
                if (dataNicknameJavaLangObjectNull) {




                    // Any change notification this causes returns as flag 0x1, and
                    // TextViewBindingAdapter.setText skips equal text, so the edit does not echo
                    // back into the view.
                    dataNickname.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    public ActivityPerfectInformationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills 12 slots: tagged views at 0 to 6 and the id views at 7 to 11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivityPerfectInformationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the single observed LiveData slot, used for data.nickname; tvBirthday sits at
        // tagged slot 5.
        super(bindingComponent, root, 1
            , (com.zenronor.caowuaiml.widget.CustomTitleBar) bindings[7]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[8]
            , (android.widget.RadioButton) bindings[10]
            , (android.widget.RadioButton) bindings[11]
            , (android.widget.RadioGroup) bindings[9]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.EditText) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.ImageView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.tvBirthday.setTag(null);
        // Child tags are cleared once captured, and the root is tagged with this binding so a
        // later bind on the same view finds it.
        setRootTag(root);
        // listeners
        mCallback9 = new com.zenronor.caowuaiml.generated.callback.OnClickListener(this, 2);
        mCallback12 = new com.zenronor.caowuaiml.generated.callback.OnClickListener(this, 5);
        mCallback10 = new com.zenronor.caowuaiml.generated.callback.OnClickListener(this, 3);
        mCallback8 = new com.zenronor.caowuaiml.generated.callback.OnClickListener(this, 1);
        mCallback11 = new com.zenronor.caowuaiml.generated.callback.OnClickListener(this, 4);
        // Leaves only flag 0x8, which attaches the listeners and, being inside mask 0xd, reads the
        // nickname once.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 lies in every mask executeBindings tests, so assigning it replaces other
                // pending bits without skipping any update.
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
        // Ids 1 and 2 match the ones the setters pass to notifyPropertyChanged; other ids return
        // false, and a value of the wrong type throws ClassCastException in the cast.
        if (1 == variableId) {
            setClick((com.zenronor.caowuaiml.view.login.PerfectInformationActivity.ProxyClick) variable);
        }
        else if (2 == variableId) {
            setData((com.zenronor.caowuaiml.view.login.LoginVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClick(@Nullable com.zenronor.caowuaiml.view.login.PerfectInformationActivity.ProxyClick Click) {
        this.mClick = Click;
        synchronized(this) {
            // 0x2 lies outside both 0xd and 0x8, so no view changes; taps read mClick directly, so
            // the new handler applies to the next tap.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setData(@Nullable com.zenronor.caowuaiml.view.login.LoginVM Data) {
        this.mData = Data;
        synchronized(this) {
            // 0x4 is inside 0xd, so the next pass re-reads the nickname from the new model and
            // moves the registration to its event.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observed LiveData, the nickname event registered in executeBindings.
        switch (localFieldId) {
            case 0 :
                return onChangeDataNickname((com.aleyn.mvvm.event.SingleLiveEvent<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDataNickname(com.aleyn.mvvm.event.SingleLiveEvent<java.lang.String> DataNickname, int fieldId) {
        // Only fieldId 0 sets 0x1; that bit is inside 0xd, so just the nickname text is refreshed
        // and the listeners stay as they are.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing under the lock lets a change arriving mid-pass set new bits for
            // another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.aleyn.mvvm.event.SingleLiveEvent<java.lang.String> dataNickname = null;
        java.lang.String dataNicknameValue = null;
        com.zenronor.caowuaiml.view.login.PerfectInformationActivity.ProxyClick click = mClick;
        com.zenronor.caowuaiml.view.login.LoginVM data = mData;

        // 0xd is 0x8 OR 0x4 OR 0x1: the first pass, a new model or a new nickname value; a click
        // change alone (0x2) skips it.
        if ((dirtyFlags & 0xdL) != 0) {



                if (data != null) {
                    // read data.nickname
                    dataNickname = data.getNickname();
                }
                // Called even with null, which drops the observer on a previous model's event.
                updateLiveDataRegistration(0, dataNickname);


            if (dataNickname != null) {
                // read data.nickname.value
                dataNicknameValue = dataNickname.getValue();
            }
        }
        // batch finished
        if ((dirtyFlags & 0x8L) != 0) {

            // Runs only on the invalidateAll pass; ids go as mboundView1 1, mboundView3 2,
            // mboundView4 3, tvBirthday 4 and mboundView6 5.
            this.mboundView1.setOnClickListener(mCallback8);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView2, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView2androidTextAttrChanged);
            this.mboundView3.setOnClickListener(mCallback9);
            this.mboundView4.setOnClickListener(mCallback10);
            this.mboundView6.setOnClickListener(mCallback12);
            this.tvBirthday.setOnClickListener(mCallback11);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // With no model or no event the value stays null and the EditText receives null text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, dataNicknameValue);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // click
        com.zenronor.caowuaiml.view.login.PerfectInformationActivity.ProxyClick click = mClick;
        // click != null
        boolean clickJavaLangObjectNull = false;



        // click was copied to a local so the null check and the call use the same handler; a tap
        // before setClick does nothing.
        switch(sourceId) {
            case 5: {
                // click != null
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    // Id 5, from mboundView6.
                    click.toNext();
                }
                break;
            }
            case 2: {
                // click != null
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    // Id 2, from mboundView3.
                    click.checkMain();
                }
                break;
            }
            case 3: {
                // click != null
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    // Id 3, from mboundView4.
                    click.checkMoan();
                }
                break;
            }
            case 4: {
                // click != null
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    // Id 4, from tvBirthday.
                    click.toBirthday();
                }
                break;
            }
            case 1: {
                // click != null
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    // Id 1, from the FrameLayout mboundView1.
                    click.chooseImg();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data.nickname
        flag 1 (0x2L): click
        flag 2 (0x4L): data
        flag 3 (0x8L): null
    flag mapping end*/
}
