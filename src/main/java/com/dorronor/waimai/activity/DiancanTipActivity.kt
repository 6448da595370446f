/*
 * Manages a list of reminders: it loads them from the server, adds new ones through a dialog,
 * deletes them and toggles their status. Every request goes through HttpClient with this activity
 * as the callback, and onSuccess tells the results apart by URL. Each successful create, delete or
 * status change sends a fresh items request, so the adapter is only filled from the server's list.
 * The title bar's edit button and edit mode follow the size of the last loaded list.
 */
package com.dorronor.waimai.activity

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.cart.data.HttpClient
import app.cart.data.RequestCallback
import app.cart.data.ToastUtils
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.dorronor.waimai.adapter.RemindTipAdapter
import com.dorronor.waimai.fragment.AddTipDialog
import com.dorronor.waimai.model.RemindListBean
import com.dorronor.waimai.widget.AddClockView
import com.dorronor.waimai.widget.MyTitle
import com.shahuniao.waimai.R
import kotlinx.android.synthetic.main.activity_diancan_tip.*
import org.json.JSONArray
import org.json.JSONObject

class DiancanTipActivity : BasePermissionActivity(), RequestCallback {

    var clockList: ArrayList<AddClockView.ClockInfo>? = null
    lateinit var diancanTipAdapter: RemindTipAdapter
    val jsonParser = JsonParser()
    val gson = Gson()
    /**
     * Flipped by the edit button and reset to false whenever a loaded list is empty.
     */
    var isEditMode = false//当前是否处于编辑模式

    override fun initView() {

    }

    override fun initData() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_diancan_tip)
        clockList = ArrayList()
        diancanTipAdapter = RemindTipAdapter(this)
        diancanTipAdapter.setEditStatus(RemindTipAdapter.NORMAL_STATUS)
        mRvTips.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        mRvTips.adapter = diancanTipAdapter
        // The adapter passes an action type plus the tapped item. A null item leads to a null
        // remind_id in the request.
        diancanTipAdapter.actionListener = { actionType, remindItemRes ->
            if (actionType == RemindTipAdapter.ADD_TIPS_TAG) {// 添加一项tip
                logDebug("添加一项tip")
                showAddTipDialog()
            } else if (actionType == RemindTipAdapter.DELETE_TIP_TAG) {//删除一个tip
                logDebug("删除一项tip" + remindItemRes?.remind_id)
                deleteTip(remindItemRes?.remind_id)
            } else if (actionType == RemindTipAdapter.OPEN_TIP_TAG) {//修改状态
                changeTipStatus(remindItemRes?.remind_id, remindItemRes?.status)
            }
        }
        loadTips()
    }

    private fun showAddTipDialog() {
        val dialog = AddTipDialog.newInstance()
        dialog.onAddTipListener = { clockBean ->
            val actionJson = JSONObject()
            val weeks = clockBean.weekDays
            weeks.sort()
            logDebug(weeks.toString())

            val weekJsonArray = JSONArray()
            weeks.forEach { weekJsonArray.put(it) }

            actionJson.put("remind_time", "${clockBean.hour}:${clockBean.minute}")
            actionJson.put("remind_week", weekJsonArray)

            HttpClient.request(this, "client/waimai/remind/create", actionJson.toString(), false, this)
        }
        dialog.show(supportFragmentManager, "add_tip_dialog")
    }

    //删除一个tip
    private fun deleteTip(remindId: String?) {
        val actionJson = JSONObject()
        actionJson.put("remind_id", remindId)
        HttpClient.request(this, "client/waimai/remind/del", actionJson.toString(), false, this)
    }

    private fun updateEditButton(count: Int) {
        // While items exist, the listener is set again on every reload. Each click toggles edit
        // mode and switches the adapter state and the button text together.
        if (count != 0) {
            mTitleView.setRightTitleVisiblity(View.VISIBLE)
            mTitleView.setRightTitleText(getString(R.string.编辑))
            mTitleView.setRightTitleListener {
                logDebug("点击了编辑...")
                isEditMode = !isEditMode
                if (isEditMode) {
                    diancanTipAdapter.setEditStatus(RemindTipAdapter.EDIT_STATUS)
                    mTitleView.setRightTitleText(getString(R.string.完成))
                } else {
                    mTitleView.setRightTitleText(getString(R.string.编辑))
                    diancanTipAdapter.setEditStatus(RemindTipAdapter.NORMAL_STATUS)
                }
            }
        } else {
            // An empty list leaves nothing to edit, so edit mode is cleared and the button is
            // hidden.
            isEditMode = false
            mTitleView.setRightTitleVisiblity(View.GONE)
            mTitleView.setRightTitleText(getString(R.string.编辑))
            diancanTipAdapter.setEditStatus(RemindTipAdapter.NORMAL_STATUS)
        }
    }

    //替换状态
    private fun changeTipStatus(remindId: String?, status: String?) {
        // Only an exact "1" turns into "0". Null, empty or any other value turns into "1".
        val newstatus = if (!TextUtils.isEmpty(status) && status == "1") {
            "0"
        } else {
            "1"
        }
        val actionJson = JSONObject()
        actionJson.put("remind_id", remindId)
        actionJson.put("status", newstatus)
        HttpClient.request(this, "client/waimai/remind/changestatus", actionJson.toString(), false, this)

    }

    private fun loadTips() {
        HttpClient.request(this, "client/waimai/remind/items", JSONObject().toString(), false, this)

    }

    override fun onErrorAnimate() {
        logDebug("操作失败")
    }

    override fun onSuccess(url: String?, json: String?) {
        when (url) {
            "client/waimai/remind/del" -> {//删除提醒成功
                logDebug("删除提醒成功 " + json)
                loadTips()
            }

            "client/waimai/remind/create" -> {//添加提醒成功
                logDebug("添加提醒成功" + json)
                // If parsing fails or message is missing, the exception is caught, and neither the
                // toast nor the reload happens.
                try {
                    var content = jsonParser.parse(json) as JsonObject
                    ToastUtils.show(content.get("message").asString)
                    loadTips()
                } catch (e: Exception) {

                }
            }
            "client/waimai/remind/changestatus" -> {//修改提醒状态成功
                logDebug("修改提醒状态成功 " + json)
                loadTips()
            }
            "client/waimai/remind/items" -> {//获取列表成功
                logDebug("获取列表成功 " + json)
                // When data or items is null, neither the edit button nor the adapter is touched,
                // so the previous list stays on screen.
                var remindListBean = gson.fromJson(json, RemindListBean::class.java)
                remindListBean?.data?.items?.let {
                    updateEditButton(it.size)
                    diancanTipAdapter.replaceAll(it)
                }
            }
        }
    }

    override fun onBeforeAnimate() {

    }

    companion object {
        fun logDebug(content: String) {
            Log.d("tipdebug", content)
        }
    }
}
