/*
 * Base for full-screen dialogs whose subclasses supply only a layout resource. The cancelable flag
 * is set before showing, then in onCreate it is reconciled with the fragment-scoped
 * listenerHolderVM and applied; onResume applies the holder's value again. Gravity and dim are
 * written to the window in onStart. The listener is looked up lazily from the parent fragment or
 * the activity.
 */
package com.caldevo.watchdog.ui

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import com.caldevo.watchdog.R

abstract class QDialog : DialogFragment() {

    private var _cancelable = true
    /**
     * Returns this so it can be chained; the value only matters if set before onCreate reads it.
     */
    fun setDialogCancelable(cancelable: Boolean): QDialog {
        _cancelable = cancelable
        return this
    }

    private var mGravityEnum: Int = Gravity.CENTER
    fun setGravity(gravity: Int): QDialog {
        this.mGravityEnum = gravity
        return this
    }

    /**
     * A negative value leaves the window's default dim unchanged, because onStart copies only
     * values of 0 or more.
     */
    private var mDimAmount = -1f

    abstract val layoutRes: Int
    private var mListener: DialogInterface? = null

    interface DialogInterface {

    }

    val listener: QDialog.DialogInterface?
        get() {
            // The first non-null result is cached. The parent fragment takes priority over the
            // activity, and the getter stays null if neither implements the interface.
            if (mListener == null) {
                mListener = parentFragment as? QDialog.DialogInterface
                    ?: requireActivity() as? QDialog.DialogInterface
            }
            return mListener
        }

    // Fragment `onCreate()` 回调方法
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.dialogFullScreen)

        listenerHolderVM.reset()
        listenerHolderVM.reset()

        // A holder reporting not cancelable overrides the setter's value; otherwise the setter's
        // value is stored in the holder.
        if(!listenerHolderVM.isCancelable()){
            _cancelable = listenerHolderVM.isCancelable()
        }else{
            listenerHolderVM.setCancelable(_cancelable)
        }

        setCancelable(listenerHolderVM.isCancelable())
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(layoutRes, container, false)
    }


    val listenerHolderVM: DialogHolderVM by viewModels()


    override fun onDismiss(dialog: android.content.DialogInterface) {
        super.onDismiss(dialog)
        // resolves the listener from the parent fragment or the activity
        listener
    }

    // Fragment `onResume()` 回调方法
    override fun onResume() {
        super.onResume()
        // Reapplies the holder's flag on every resume.
        setCancelable(listenerHolderVM.isCancelable())
    }


    override fun onStart() {
        super.onStart()
        val dialog = dialog

        // change the width of the dialog to match parent
        if (dialog != null) {
            // 点击外部区域可关闭 dialog
            dialog.setCanceledOnTouchOutside(true)

            val window = dialog.window
            if (window != null) {
                val layoutParams = window.attributes
                layoutParams.gravity = mGravityEnum
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                val amt = mDimAmount
                // For example, -1 skips the assignment, while 0.5 sets half dimming.
                if(amt >=0) {
                    layoutParams.dimAmount =amt
                }
                window.attributes = layoutParams
            }
        }
    }
}
