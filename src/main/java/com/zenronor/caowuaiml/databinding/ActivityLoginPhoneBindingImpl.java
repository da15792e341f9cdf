/*
 * Connects the phone login screen to a LoginVM in both directions and routes two taps to a
 * LoginPhoneActivity.ProxyClick. Setters and LiveData change callbacks only OR bits into
 * mDirtyFlags and request a rebind; executeBindings later copies and clears those bits under the
 * same lock and refreshes just the views whose inputs changed. Edits in the two EditTexts flow
 * back through inverse listeners into the view model's phone and code events, and clicks are
 * dispatched by id through _internalCallbackOnClick, which reads mClick at tap time.
 */
package com.zenronor.caowuaiml.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenronor.caowuaiml.R;

/**
 * Implements the Listener so the two OnClickListener wrappers built in the constructor call back
 * into _internalCallbackOnClick with their ids.
 */
public class ActivityLoginPhoneBindingImpl extends ActivityLoginPhoneBinding implements com.zenronor.caowuaiml.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The view with R.id.bar takes slot 5. The constructor casts bindings[5] to the title
        // bar, so this index and that cast must stay in step.
        sViewsWithIds.put(R.id.bar, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Slot 1 is the phone EditText, slot 2 the code EditText, and the TextView at slot 4 triggers
     * toLogin.
     */
    @NonNull
    private final android.widget.EditText mboundView1;
    @NonNull
    private final android.widget.EditText mboundView2;
    @NonNull
    private final android.widget.TextView mboundView4;
    /**
     * mCallback1 carries id 1 and goes on tvGetSend; mCallback2 carries id 2 and goes on
     * mboundView4.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener mboundView1androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs on every edit of mboundView1 and writes the current text into data.getPhone(). If
        // mData or its phone event is null the edit is dropped, so the model sees edits only once
        // setData has supplied one whose event is not null.
        @Override
        public void onChange() {
            // Inverse of data.phone
            //         is data.getPhone().setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView1);
            // localize variables for thread safety
            // data != null
            boolean dataJavaLangObjectNull = false;
            // data
            com.zenronor.caowuaiml.view.login.LoginVM data = mData;
            // data.getPhone()
            com.aleyn.mvvm.event.SingleLiveEvent<java.lang.String> dataPhone = null;
            // data.getPhone() != null
            boolean dataPhoneJavaLangObjectNull1 = false;



            dataJavaLangObjectNull = (data) != (null);
            if (dataJavaLangObjectNull) {


                dataPhone = data.getPhone();

                dataPhoneJavaLangObjectNull1 = (dataPhone) != (null);
                if (dataPhoneJavaLangObjectNull1) {




                    dataPhone.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener mboundView2androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Same path as the phone listener, but from mboundView2 into data.getCode().
        @Override
        public void onChange() {
            // Inverse of data.code
            //         is data.getCode().setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView2);
            // localize variables for thread safety
            // data != null
            boolean dataJavaLangObjectNull = false;
            // data.getCode()
            com.aleyn.mvvm.event.SingleLiveEvent<java.lang.String> dataCode = null;
            // data
            com.zenronor.caowuaiml.view.login.LoginVM data = mData;
            // data.getCode() != null
            boolean dataCodeJavaLangObjectNull1 = false;



            dataJavaLangObjectNull = (data) != (null);
            if (dataJavaLangObjectNull) {



                dataCode = data.getCode();

                dataCodeJavaLangObjectNull1 = (dataCode) != (null);
                if (dataCodeJavaLangObjectNull1) {




                    // Any change notification this causes returns through onChangeDataCode as flag
                    // 0x2, and TextViewBindingAdapter.setText skips rewriting text that is already
                    // equal, so the edit does not echo back into the view.
                    dataCode.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    /**
     * mapBindings fills six slots: tagged views at 0 to 4 and the id-only bar at 5.
     */
    public ActivityLoginPhoneBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityLoginPhoneBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observed LiveData slots: slot 0 for data.phone and slot 1 for
        // data.code, matching updateLiveDataRegistration and onFieldChange; tvGetSend sits at slot
        // 3.
        super(bindingComponent, root, 2
            , (com.zenronor.caowuaiml.widget.CustomTitleBar) bindings[5]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.EditText) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.EditText) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.tvGetSend.setTag(null);
        // Child tags are cleared once each view sits in its field, and the root is tagged with
        // this binding so a later bind on the same view finds it.
        setRootTag(root);
        // listeners
        mCallback1 = new com.zenronor.caowuaiml.generated.callback.OnClickListener(this, 1);
        mCallback2 = new com.zenronor.caowuaiml.generated.callback.OnClickListener(this, 2);
        // Leaves only flag 0x10 set, so the first pass installs the watchers and click listeners
        // and, since 0x10 is in every data mask, reads phone and code once.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x10 lies in every mask executeBindings tests, so any
                // other pending bit would add nothing.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including one no mask tests such as 0x4, counts as pending until the
            // next pass clears it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 1 and 2 are the ones the setters pass to notifyPropertyChanged; any other id returns
        // false, and a value of the wrong type throws ClassCastException in the cast.
        if (1 == variableId) {
            setClick((com.zenronor.caowuaiml.view.login.LoginPhoneActivity.ProxyClick) variable);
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
    public void setClick(@Nullable com.zenronor.caowuaiml.view.login.LoginPhoneActivity.ProxyClick Click) {
        this.mClick = Click;
        synchronized(this) {
            // 0x4 is outside 0x1b and 0x10, so a new handler updates no view; the installed
            // listeners read mClick when tapped, so the next tap uses it.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setData(@Nullable com.zenronor.caowuaiml.view.login.LoginVM Data) {
        this.mData = Data;
        synchronized(this) {
            // 0x8 lies in both 0x19 and 0x1a, so the next pass re-reads phone and code from the
            // new model and moves both LiveData registrations to it.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 for phone, 1 for code; a
        // true result tells ViewDataBinding that a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeDataPhone((com.aleyn.mvvm.event.SingleLiveEvent<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeDataCode((com.aleyn.mvvm.event.SingleLiveEvent<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDataPhone(com.aleyn.mvvm.event.SingleLiveEvent<java.lang.String> DataPhone, int fieldId) {
        // Only fieldId 0 sets flag 0x1; that bit is in 0x19 but not 0x1a, so the next pass
        // rewrites only mboundView1's text.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDataCode(com.aleyn.mvvm.event.SingleLiveEvent<java.lang.String> DataCode, int fieldId) {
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
            // The flags are copied and zeroed under the lock, so a change arriving during this
            // pass sets fresh bits for another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String dataPhoneValue = null;
        com.zenronor.caowuaiml.view.login.LoginPhoneActivity.ProxyClick click = mClick;
        com.zenronor.caowuaiml.view.login.LoginVM data = mData;
        java.lang.String dataCodeValue = null;
        com.aleyn.mvvm.event.SingleLiveEvent<java.lang.String> dataPhone = null;
        com.aleyn.mvvm.event.SingleLiveEvent<java.lang.String> dataCode = null;

        // 0x1b is 0x19 OR 0x1a; when only click changed (0x4), every model read is skipped.
        if ((dirtyFlags & 0x1bL) != 0) {


            if ((dirtyFlags & 0x19L) != 0) {

                    if (data != null) {
                        // read data.phone
                        dataPhone = data.getPhone();
                    }
                    // Called even when dataPhone is null, which drops the observer on a previous
                    // model's event; a non-null event is observed in slot 0 from here on.
                    updateLiveDataRegistration(0, dataPhone);


                // With no model or no event, dataPhoneValue stays null and mboundView1 receives
                // null text.
                if (dataPhone != null) {
                    // read data.phone.value
                    dataPhoneValue = dataPhone.getValue();
                }
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (data != null) {
                        // read data.code
                        dataCode = data.getCode();
                    }
                    updateLiveDataRegistration(1, dataCode);


                if (dataCode != null) {
                    // read data.code.value
                    dataCodeValue = dataCode.getValue();
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x19L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, dataPhoneValue);
        }
        if ((dirtyFlags & 0x10L) != 0) {

            // The three null callbacks leave only the inverse listener, which pushes each text
            // change into the model.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView1, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView1androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView2, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView2androidTextAttrChanged);
            // Only flag 0x10 reaches these calls, so listeners are attached on the first pass and
            // after invalidateAll, not on each data change.
            this.mboundView4.setOnClickListener(mCallback2);
            this.tvGetSend.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, dataCodeValue);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // click != null
        boolean clickJavaLangObjectNull = false;
        // click
        com.zenronor.caowuaiml.view.login.LoginPhoneActivity.ProxyClick click = mClick;



        // sourceId is the id given to each wrapper; click is copied to a local first so the null
        // check and the call use the same handler.
        switch(sourceId) {
            case 2: {
                // click != null
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    // Reached from mboundView4 via id 2; a tap before setClick does nothing.
                    click.toLogin();
                }
                break;
            }
            case 1: {
                // click != null
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    // Reached from tvGetSend via id 1, which also passes tvGetSend to the handler
                    // as its argument.
                    click.toGetCode(tvGetSend);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data.phone
        flag 1 (0x2L): data.code
        flag 2 (0x4L): click
        flag 3 (0x8L): data
        flag 4 (0x10L): null
    flag mapping end*/
}
