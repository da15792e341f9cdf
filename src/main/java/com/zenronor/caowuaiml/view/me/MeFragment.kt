/*
 * Shows the user's profile and training statistics, with two bar charts for cost and score over
 * either the current week or the current month. A switch sets the view model's limit to "0" for
 * week or "1" for month and then reloads motion data. The motionInfo observer reads limit back to
 * pick the chart layout, so limit must be set before motionData() is called. Both observers are
 * registered once in lazyLoadData, and onResume refetches the data.
 */
package com.zenronor.caowuaiml.view.me

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import com.aleyn.mvvm.base.BaseFragment
import com.aleyn.mvvm.extension.activityTo
import com.aleyn.mvvm.extension.visible
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.github.mikephil.charting.utils.ColorTemplate
import com.zenronor.caowuaiml.R
import com.zenronor.caowuaiml.model.entity.RecordDay
import com.zenronor.caowuaiml.utils.beginDayOfMonth
import com.zenronor.caowuaiml.utils.beginDayOfWeek
import com.zenronor.caowuaiml.utils.dayForWeek
import com.zenronor.caowuaiml.utils.endDayOfMonth
import com.zenronor.caowuaiml.utils.endDayOfWeek
import com.zenronor.caowuaiml.utils.initBarChart
import com.zenronor.caowuaiml.utils.loadCircleImg
import com.zenronor.caowuaiml.utils.monthForDay
import com.zenronor.caowuaiml.utils.serverUrl
import com.zenronor.caowuaiml.utils.setValueCount
import com.zenronor.caowuaiml.utils.year
import com.zenronor.caowuaiml.view.admin.EditListActivity
import com.zenronor.caowuaiml.view.login.PerfectInformationActivity
import kotlinx.android.synthetic.main.me_fragment.*
import kotlinx.android.synthetic.main.me_fragment.view.*

class MeFragment : BaseFragment<MeViewModel, ViewDataBinding>() {

    override fun layoutId(): Int = R.layout.me_fragment

    companion object {
        fun newInstance() = MeFragment()
    }

    override fun initView(savedInstanceState: Bundle?) {

        // Each toggle resets both charts' value count and the date-range label before reloading.
        // Switching to month also posts null to motionInfo, which the observer ignores, so the old
        // week bars stay until new data arrives.
        requireView().timeSwitch.addOnSwitchListener {
            if (it) {
                hotChart.setValueCount(true)
                scoreChart.setValueCount(true)
                initTimeArea()
                viewModel.limit = "0"
            } else {
                viewModel.motionInfo.value = null
                hotChart.setValueCount(false)
                scoreChart.setValueCount(false)
                initTimeArea(false)
                viewModel.limit = "1"
            }
            viewModel.motionData()
        }

        setting.setOnClickListener { activityTo<SettingActivity>() }
        new_teaching.setOnClickListener { activityTo<SensorActivity>() }
        trainRecord.setOnClickListener { activityTo<TrainRecordActivity>() }
        avatar.setOnClickListener {
            activityTo<PerfectInformationActivity> {
                putExtra("edit", true)
            }
        }
        llAdamin.setOnClickListener { activityTo<EditListActivity>() }
        initChart()
    }

    // Both charts get the shared bar setup in week mode, matching the week range that lazyLoadData
    // shows first.
    private fun initChart() {
        requireView().hotChart.initBarChart()
        requireView().hotChart.setValueCount(true)

        requireView().scoreChart.initBarChart()
        requireView().scoreChart.setValueCount(true)
    }

    @SuppressLint("SetTextI18n")
    private fun initTimeArea(week: Boolean = true) {
        if (week) {
            time.text = "$year(${beginDayOfWeek}-${endDayOfWeek})"
        } else {
            time.text = "$year(${beginDayOfMonth}-${endDayOfMonth})"
        }
    }

    @SuppressLint("SetTextI18n")
    override fun lazyLoadData() {
        initTimeArea()
        // needInfo == 1 sends the user to complete their profile without the "edit" extra that the
        // avatar click passes. upPower == 1 shows the admin list entry, and nothing here hides it
        // again.
        viewModel.userInfo.observe(this, Observer {
            if (it.needInfo == 1) {
                activityTo<PerfectInformationActivity>()
            }
            userName.text = it.name
            age.text = it.age
            height.text = it.height
            weight.text = it.weight
            currentWeight.text = it.weight
            avatar.loadCircleImg(serverUrl + it.headImg, R.mipmap.img_user_avatar)
            if (it.upPower == 1) {
                llAdamin.visible()
            }
        })

        viewModel.motionData()
        viewModel.motionInfo.observe(this, Observer { data ->
            if (data == null) return@Observer
            // timeSum is divided by 60 before it is shown. The other sums are shown as they come.
            timeSum.text = (data.motionData.timeSum / 60).toString()
            trainSum.text = data.motionData.trainSum.toString()
            hitSum.text = data.motionData.hitSum.toString()
            changeWeight.text = data.bodyData.changeWeight
            totalCal.text = data.motionData.costSum.toString()
            // If formatting throws, the exception is swallowed and the views keep their old text.
            // A failure on BMI also skips setting the average.
            try {
                BMI.text = String.format("%.1f", data.bodyData.BMI)
                totalScore.text = String.format("%.1f", data.motionData.average)
            } catch (e: Exception) {
            }
            // Limit "0" means week mode, which uses 7 slots; any other value uses the month
            // layout.
            if (viewModel.limit == "0")
                setBarData(true, data.motionData.recordByDay)
            else
                setBarData(false, data.motionData.recordByDay)

        })
    }

    private fun setBarData(isWeek: Boolean, list: List<RecordDay>) {
        // One zero-valued slot per day, overwritten by the recorded days
        val entries1: ArrayList<BarEntry> = ArrayList()
        val entries2: ArrayList<BarEntry> = ArrayList()
        // Week slots are 0..6, and each record's index is its dayForWeek result minus one, so 3
        // lands in slot 2. A result outside 1..7 makes the indexed set throw.
        if (isWeek) {
            for (i in 0..6) {
                entries1.add(BarEntry(i.toFloat(), 0f))
            }
            // Both lists start from the same zero entries. Each recorded day replaces its slot
            // with a new BarEntry, and when two records fall on the same day, the last one wins.
            entries2.addAll(entries1)
            list.forEach {
                val day = dayForWeek(it.trainTime) - 1
                entries1[day] = BarEntry(day.toFloat(), it.cost.toFloat())
                entries2[day] = BarEntry(day.toFloat(), it.score)
            }
        } else {
            // Month mode creates 32 slots (0..31), indexed by monthForDay minus one.
            for (i in 0..31) {
                entries1.add(BarEntry(i.toFloat(), 0f))
            }
            entries2.addAll(entries1)
            list.forEach {
                val day = monthForDay(it.trainTime) - 1
                entries1[day] = BarEntry(day.toFloat(), it.cost.toFloat())
                entries2[day] = BarEntry(day.toFloat(), it.score)
            }
        }

        // Both datasets use the same colors, hide the value labels on each bar and use a bar width
        // of 0.2 x-units. Cost data goes to hotChart and score data goes to scoreChart.
        val bds1 = BarDataSet(entries1, "").apply {
            setColors(*ColorTemplate.VORDIPLOM_COLORS)
            setDrawValues(false)
        }
        val dataSets1: List<IBarDataSet> = listOf(bds1)
        val cd1 = BarData(dataSets1)
        cd1.barWidth = 0.2f
        requireView().hotChart.data = cd1


        val bds2 = BarDataSet(entries2, "").apply {
            setColors(*ColorTemplate.VORDIPLOM_COLORS)
            setDrawValues(false)
        }
        val dataSets2: List<IBarDataSet> = listOf(bds2)
        val cd2 = BarData(dataSets2)
        cd2.barWidth = 0.2f
        requireView().hotChart.data = cd1
        // isFitBars pads the x-axis ends so the first and last bars are fully drawn, and
        // invalidate redraws the chart with the new data.
        requireView().hotChart.isFitBars = true
        requireView().hotChart.invalidate()

        requireView().scoreChart.data = cd2
        requireView().scoreChart.isFitBars = true
        requireView().scoreChart.invalidate()
    }

    override fun onResume() {
        super.onResume()
        // Refetching on every resume brings the profile and statistics up to date after returning
        // from the screens opened above.
        viewModel.userInfo()
        viewModel.motionData()
    }
}
