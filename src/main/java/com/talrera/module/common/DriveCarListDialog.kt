/*
 * Shows a list of cars in a dialog and reports the car the user picks. newInstance puts the list
 * in the arguments as a Serializable, and onCreate reads it back into carList. onViewCreated binds
 * that list to a RecyclerView adapter, which colours each row by its status and selection. Tapping
 * a row toggles it as the only selection unless the car is in status 1. The confirm button passes
 * the first selected car, or null, to onClickListener and then closes the dialog.
 */
package com.talrera.module.common

import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.ExposedDialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talrera.bean.BillingModeEntity
import com.talrera.module.app.App
import com.talrera.util.ToastUtil
import com.galdalor.rcl.R
import com.galdalor.rcl.databinding.DialogDriveCarListBinding

class DriveCarListDialog : ExposedDialogFragment(), View.OnClickListener {

    /**
     * Set in onCreateView; onClick compares the clicked view against its llOk.
     */
    lateinit var inflate: DialogDriveCarListBinding

    /**
     * Set only when arguments exist, so the dialog must be created through newInstance or
     * onViewCreated will read an uninitialised list.
     */
    lateinit var carList: ArrayList<BillingModeEntity.CarList>

    /**
     * Created in onViewCreated over carList; its data is the list whose selection flags the row
     * taps change.
     */
    lateinit var adapter: BaseQuickAdapter<BillingModeEntity.CarList, BaseViewHolder>

    interface OnClickListener {
        fun onClick(list: BillingModeEntity.CarList?)
    }

    var onClickListener: OnClickListener? = null

    override fun onClick(v: View?) {
        if (v != null) {
            // Disables the clicked view for 2000 ms so fast repeated taps cannot confirm twice.
            v.isEnabled = false
            v.postDelayed({
                v.isEnabled = true
            }, 2000)
        }
        when (v) {
            inflate.llOk -> {
                // Without a listener, confirm does nothing and the dialog stays open.
                if(onClickListener != null){
                    var carList: BillingModeEntity.CarList? = null
                    for (it in adapter.data) {
                        if (it.select) {
                            carList = it
                            break
                        }
                    }
                    // Receives null when no car is selected.
                    onClickListener?.onClick(carList)
                    dismissAllowingStateLoss()
                }
            }
            else -> {}
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.Theme_RCL_Dialog)
        arguments?.let {
            // Reads back the list that newInstance stored under the same key.
            carList = it.getSerializable("carList") as ArrayList<BillingModeEntity.CarList>
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        inflate = DialogDriveCarListBinding.inflate(LayoutInflater.from(context))

        return inflate.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        inflate.ivClose.setOnClickListener {
            dismissAllowingStateLoss()
        }
        inflate.rvCar.layoutManager = LinearLayoutManager(context)
        adapter = object :
            BaseQuickAdapter<BillingModeEntity.CarList, BaseViewHolder>(R.layout.item_car, carList) {
            override fun convert(helper: BaseViewHolder?, item: BillingModeEntity.CarList?) {
                // A row with a missing holder or item is left unbound.
                if (helper == null || item == null) return

                val ivIcon: ImageView = helper.getView(R.id.ivIcon)
                val ivFlag: ImageView = helper.getView(R.id.ivFlag)
                helper.setText(R.id.tvCarId, "车辆编号：" + item.carNumber)
                // Status 1 and status 2 each get their own label and colour. Any other value,
                // including unknown ones, gets the idle label.
                when (item.carStatus) {
                    1 -> {
                        helper.setText(R.id.tvStatus, "驾驶中")
                        helper.setTextColor(
                            R.id.tvStatus,
                            ContextCompat.getColor(App.mContext, R.color.redD43A3A)
                        )
                    }
                    2 -> {
                        helper.setText(R.id.tvStatus, "检测中")
                        helper.setTextColor(
                            R.id.tvStatus,
                            ContextCompat.getColor(App.mContext, R.color.dialog_view_color)
                        )
                    }
                    else -> {
                        helper.setText(R.id.tvStatus, "空闲中")
                        helper.setTextColor(
                            R.id.tvStatus,
                            ContextCompat.getColor(App.mContext, R.color.colorTitle)
                        )
                    }
                }

                ivFlag.isActivated = item.select
                // Both colours start as the dimmed colour and switch to the title colour only for
                // the selected car.
                var carIdColor =
                    ContextCompat.getColor(App.mContext, R.color.dialog_view_halph)
                var borderColor =
                    ContextCompat.getColor(App.mContext, R.color.dialog_view_halph)

                // unselected cars show a greyed-out icon
                val colorMatrix = ColorMatrix()
                if (item.select) {
                    carIdColor = ContextCompat.getColor(App.mContext, R.color.colorTitle)
                    borderColor = ContextCompat.getColor(App.mContext, R.color.colorTitle)
                    // Saturation 1 leaves the icon in full colour, while 0 turns it grey.
                    colorMatrix.setSaturation(1f)
                } else {
                    colorMatrix.setSaturation(0f)
                }
                val colorMatrixColorFilter = ColorMatrixColorFilter(colorMatrix)
                ivIcon.colorFilter = colorMatrixColorFilter
                helper.setTextColor(R.id.tvCarId, carIdColor)
                // The minute label uses borderColor, so it also follows the selection state.
                helper.setTextColor(R.id.tvMinuteText, borderColor)


            }

        }
        inflate.rvCar.adapter = adapter
        adapter.setOnItemClickListener { _, view, position ->
            val item = adapter.data[position]
            adapter.data.forEach {
                // Only the tapped car flips, and only if it is not in status 1; every other car is
                // cleared. For example, with A selected, tapping idle B makes A false and B true.
                // Tapping B again leaves no car selected. Tapping a status-1 car clears all cars
                // and shows a toast.
                if (it == item && item.carStatus != 1) {
                    item.select = !item.select
                } else {
                    it.select = false
                }
            }
            if (item.carStatus == 1) {
                ToastUtil.showToast(context, "车辆驾驶中，请选择其他车辆")
            }
            // Rebinds every row, because several selection flags may have changed.
            adapter.notifyDataSetChanged()
        }

        // Routes confirm through onClick so it gets the 2000 ms double-tap guard.
        inflate.llOk.setOnClickListener(this)

    }

    companion object {
        @JvmStatic
        fun newInstance(carList: ArrayList<BillingModeEntity.CarList>): DriveCarListDialog {
            val args = Bundle()
            // Stores the list as a Serializable so onCreate can restore it from the arguments.
            args.putSerializable("carList", carList)
            val fragment = DriveCarListDialog()
            fragment.arguments = args
            return fragment
        }
    }

}
