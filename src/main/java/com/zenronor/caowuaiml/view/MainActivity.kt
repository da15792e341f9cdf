/*
 * Hosts four tab pages in one container and switches between them by showing and hiding fragments
 * as the bottom navigation changes selection. onCreate colors the status bar and builds the tabs,
 * with the first page committed at once. It then asks, at most once per instance, for camera and
 * storage permissions and starts an update check. A denial the system will no longer prompt for
 * leads to a settings dialog, and any other denial leads to a toast and an exit. A back press
 * within two seconds of the previous one exits the app; otherwise the press only shows a hint.
 */
package com.zenronor.caowuaiml.view

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.KeyEvent
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.BarUtils
import com.google.gson.Gson
import com.vondear.rxtool.RxActivityTool
import com.zenronor.caowuaiml.R
import com.zenronor.caowuaiml.model.entity.Update
import com.zenronor.caowuaiml.utils.showToast
import com.zenronor.caowuaiml.view.home.HomeFragment
import com.zenronor.caowuaiml.view.me.MeFragment
import com.zenronor.caowuaiml.view.meet.MeetingFragment
import com.zenronor.caowuaiml.view.project.ProjectFragment
import com.xuexiang.xupdate.XUpdate
import com.xuexiang.xupdate.entity.UpdateEntity
import com.xuexiang.xupdate.listener.IUpdateParseCallback
import com.xuexiang.xupdate.proxy.IUpdateParser

import java.util.Collections

import me.majiajie.pagerbottomtabstrip.PageNavigationView
import me.majiajie.pagerbottomtabstrip.item.BaseTabItem
import me.majiajie.pagerbottomtabstrip.item.NormalItemView
import me.majiajie.pagerbottomtabstrip.listener.OnTabItemSelectedListener

class MainActivity : AppCompatActivity() {
    /**
     * List positions must match the order of the tab items added in initView, because switchPage
     * indexes this list with the tab indices.
     */
    private val fragments = ArrayList<Fragment>()
    /**
     * Time in milliseconds of the last back press that showed the hint; starting at 0 makes the
     * first press always count as a first press.
     */
    private var firstTime: Long = 0
    /**
     * Set before the request goes out, so checkPermission prompts at most once while this instance
     * lives.
     */
    private var isPermissionRequested = false
    private val ALL_PERMISSION: Array<String> = arrayOf(
        Manifest.permission.CAMERA,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )
    /**
     * The request code of checkPermission's request; results under other codes go to super.
     */
    private var CAMERA_PERMISSION_CODE: Int = 0

    override fun onStart() {
        super.onStart()
        // Registers this activity with RxActivityTool, the same tool whose AppExit the back
        // handler calls.
        RxActivityTool.addActivity(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        BarUtils.setStatusBarColor(this, resources.getColor(R.color.colorPrimary))
        // The window now lies under the status bar: the tab pages start below its band.
        BarUtils.addMarginTopEqualStatusBarHeight(findViewById(R.id.container))
        initView()
        checkPermission()
        getVersion()
    }

    /**
     * 判断是否需要权限
     */
    private fun checkPermission() {
        // Runtime permissions exist only from API 23; below that the request is skipped entirely.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !isPermissionRequested) {
            isPermissionRequested = true
            val permissionItems: MutableList<String> = ArrayList()
            // Only the permissions not yet granted are requested; if all are granted, no request
            // is made.
            for (perm in getAllPermission()) {
                if (this.checkSelfPermission(perm) != PackageManager.PERMISSION_GRANTED) {
                    permissionItems.add(perm)
                }
            }
            if (permissionItems.isNotEmpty()) {
                // The answer arrives in onRequestPermissionsResult under this same code.
                requestPermissions(permissionItems.toTypedArray(), CAMERA_PERMISSION_CODE)
            }
        }
    }

    fun getAllPermission(): List<String> {
        // Wraps the array as a read-only list, so callers cannot change it.
        return Collections.unmodifiableList(listOf(*ALL_PERMISSION))
    }

    /**
     * 权限回调结果处理
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        if (requestCode != CAMERA_PERMISSION_CODE) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        } else {
            // Only the first returned permission's result is examined; an interrupted request
            // returns none.
            if (grantResults.isEmpty() || grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                return
            }
            // A false rationale flag after a denial means the system will not prompt again, so the
            // app settings page is the only route left.
            if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
                    showWaringDialog()
                } else {
                    // The user can still be asked later, but this denial closes the screen.
                    Toast.makeText(this, R.string.toast, Toast.LENGTH_SHORT).show()
                    finish()
                }
            }
        }
    }

    private fun showWaringDialog() {
        AlertDialog.Builder(this)
            .setMessage(R.string.Information_permission)
            .setPositiveButton(R.string.go_authorization,
                DialogInterface.OnClickListener { dialog, which -> // 启动Android应用的设置
                    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    // A "package" URI with this app's package name opens this app's details page
                    // in settings.
                    intent.data = Uri.fromParts("package", applicationContext.packageName, null)
                    startActivity(intent)
                })
            .setNegativeButton("Cancel",
                DialogInterface.OnClickListener { dialog, which -> finish() }).setCancelable(false).show()
    }

    private fun initView() {
        fragments.add(HomeFragment.newInstance())
        fragments.add(ProjectFragment.newInstance())
        fragments.add(MeetingFragment.newInstance())
        fragments.add(MeFragment.newInstance())
        // commitNow adds page 0 synchronously before the tabs exist; the other pages are added
        // lazily by switchPage.
        supportFragmentManager.beginTransaction()
            .replace(R.id.container, fragments[0])
            .commitNow()
        val controller = findViewById<PageNavigationView>(R.id.page_navigation_view)
        controller.custom()
            .addItem(newItem(R.mipmap.tab_home, R.mipmap.tab_home_select, "首页"))
            .addItem(newItem(R.mipmap.tab_course, R.mipmap.tab_course_select, "考核"))
            .addItem(newItem(R.mipmap.tab_meeting, R.mipmap.tab_meeting_select, "会议"))
            .addItem(newItem(R.mipmap.tab_me, R.mipmap.tab_me_select, "我的"))
            .build().addTabItemSelectedListener(object : OnTabItemSelectedListener {
                override fun onSelected(index: Int, old: Int) {
                    switchPage(index, old);
                }

                // Reselecting the current tab does nothing.
                override fun onRepeat(index: Int) {

                }
            })
    }

    /**
     * Example: going from tab 0 to tab 2 for the first time adds fragments[2], shows it and hides
     * fragments[0]. Later switches only toggle visibility, so each page keeps its state.
     */
    private fun switchPage(index: Int, old: Int) {
        val fragment = fragments[index]
        val ft = supportFragmentManager.beginTransaction()
        if (!fragment.isAdded) {
            ft.add(R.id.container, fragment)
        }
        ft.show(fragment)
        ft.hide(fragments[old])
        ft.commit()
    }

    /**
     * Builds one tab with separate unselected and selected icons and two text colors for those
     * states.
     */
    private fun newItem(drawable: Int, checkedDrawable: Int, text: String): BaseTabItem {
        val normalItemView = NormalItemView(this)
        normalItemView.initialize(drawable, checkedDrawable, text)
        normalItemView.setTextDefaultColor(resources.getColor(R.color.color_999))
        normalItemView.setTextCheckedColor(resources.getColor(R.color.color_333))
        return normalItemView
    }

    private fun getVersion() {
        val updateUrl = "---"
        // The parser below is synchronous (isAsyncParser returns false), so the String-returning
        // parseJson produces the entity.
        XUpdate.newBuild(this).updateUrl(updateUrl).promptThemeColor(
            resources.getColor(
                R.color.color_2196F3
            )
        ).promptButtonTextColor(Color.RED).supportBackgroundUpdate(true)
            .updateParser(object : IUpdateParser {
                override fun parseJson(json: String): UpdateEntity {
                    val update = Gson().fromJson(json, Update::class.java)
                    // An update is offered only when the server's versionNum exceeds the installed
                    // version code; for example, 12 against 11 offers it, and 11 against 11 does
                    // not. The version cannot be skipped, and the update is forced only when force
                    // equals "1".
                    return UpdateEntity().setHasUpdate(update.versionNum > AppUtils.getAppVersionCode())
                        .setIsIgnorable(false).setVersionName(update.version)
                        .setUpdateContent("").setDownloadUrl(update.url)
                        .setForce(update.force == "1");
                }

                override fun parseJson(json: String?, callback: IUpdateParseCallback?) {
                }

                override fun isAsyncParser(): Boolean {
                    return false
                }
            }).update()
    }

    /**
     * 双击退出程序
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            val secondTime = System.currentTimeMillis()
            // Example: with firstTime 0, a press at 10000 shows the hint and stores 10000; a press
            // at 11500 is 1500 ms later, so the app exits.
            if (secondTime - firstTime > 2000) {
                showToast("再按一次退出应用")
                firstTime = secondTime
            } else {
                RxActivityTool.AppExit(this)
            }
            // Consuming the key stops the default back handling from finishing the activity.
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
}
