/*
 * Lets the user choose one of a shop's addresses from a server-fetched list and marks the chosen
 * one on an AMap map. On confirm it returns that address's addr_id as the activity result. Callers
 * build the launch intent with createIntent and read the result back with parseAddrId, and both
 * use the "addrId" extra key. onCreate must assign aMap and build the adapter before loadAddresses
 * runs, because the network callback uses both. The current selection is kept inside the adapter,
 * and this activity only keeps the single map marker it last placed.
 */
package com.dorronor.waimai.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.MyLocationStyle
import com.dorronor.common.model.AddressBean
import com.dorronor.common.model.BaseResponse
import com.dorronor.mall.model.BaseItems
import com.dorronor.waimai.adapter.AddressAdapter2
import com.shahuniao.waimai.R
import app.callback.IndexedResultCallback
import app.cart.data.CommonUtils
import app.cart.data.HttpClient
import app.cart.data.JsonCallback
import kotlinx.android.synthetic.main.activity_select_ziti_address_layout.*
import org.json.JSONObject

class SelectZiTiAddressActivity : AppCompatActivity() {
    private lateinit var aMap: AMap
    private var shopId: String? = null
    private var addrId: String? = null
    private var addressMarker: Marker? = null
    private lateinit var adapter: AddressAdapter2

    companion object {
        /**
         * The "addrId" extra is put only when non-null, so the list then starts at position 0.
         */
        fun createIntent(context: Context, shopId: String,
                         addrId: String?): Intent {
            var intent = Intent(context, SelectZiTiAddressActivity::class.java)
            intent.putExtra("shopId", shopId)
            if (addrId != null) intent.putExtra("addrId", addrId)
            return intent

        }

        @JvmStatic
        fun parseAddrId(intent: Intent?): String? {
            return intent?.getStringExtra("addrId")
        }
    }

    private fun showAddressOnMap(addressBean: AddressBean) {
        // Removes the previous marker, so the map shows at most one address marker at a time.
        addressMarker?.remove()
        val markerOption = MarkerOptions()
        markerOption.title(addressBean.contact)
        markerOption.draggable(false)
        val latLng = LatLng(CommonUtils.toDoubleValue(addressBean.lat),
                CommonUtils.toDoubleValue(addressBean.lng))
        markerOption.position(latLng)
        markerOption.icon(BitmapDescriptorFactory
                .fromResource(R.mipmap.icon_point))
        val addr_marker = aMap.addMarker(markerOption)
        addressMarker = addr_marker

        // Zoom 18, tilt 30 degrees and bearing 0, animated over 1500 ms.
        val update = CameraUpdateFactory.newCameraPosition(CameraPosition(latLng, 18f, 30f, 0f))
        aMap.animateCamera(update, 1500, null)
    }

    private fun setupLocation() {
        val style = MyLocationStyle() //初始化定位蓝点样式类
        style.myLocationType(6)
        //设置连续定位模式下的定位间隔，只在连续定位模式下生效，单次定位模式下不会生效。单位为毫秒。
        style.interval(5000)
        //显示小蓝点
        style.showMyLocation(true)
        //颜色修改
        style.strokeColor(Color.TRANSPARENT)
        // Transparent stroke and fill hide the accuracy circle around the location icon.
        style.radiusFillColor(Color.TRANSPARENT)
        style.myLocationIcon(BitmapDescriptorFactory
                .fromResource(R.mipmap.icon_showpoint))
        aMap.setMyLocationStyle(style)
        // 设置为true表示启动显示定位蓝点，
        // false表示隐藏定位蓝点并不进行定位，默认是false。
        aMap.setMyLocationEnabled(true)
    }

    private fun setupViews() {

        rvList.setLayoutManager(
                LinearLayoutManager(this))
        adapter = AddressAdapter2(this)
        // Tapping a row only moves the map. Which row is selected is tracked by the adapter, and
        // btnConfirm reads it from there.
        adapter.setClickListener(object : IndexedResultCallback<AddressBean> {
            override fun onResult(position: Int, addressBean: AddressBean) {
                showAddressOnMap(addressBean)
            }
        })
        rvList.setAdapter(adapter)
        ivBack.setOnClickListener {
            finish()
        }

        btnConfirm.setOnClickListener {
            // With no selected address the button does nothing and the activity stays open.
            adapter.selectedAddress?.let {
                val resultIntent = Intent().putExtra("addrId",it.addr_id)
                setResult(Activity.RESULT_OK,resultIntent)
                finish()
            }

        }
    }

    private fun loadAddresses() {
        // The body is {"shop_id": shopId}. If shopId is null, org.json drops the key instead of
        // sending null.
        HttpClient.request(this, "client/waimai/order/ziti_addr",
                JSONObject().put("shop_id",shopId).toString(), true,
                object : JsonCallback<BaseResponse<BaseItems<AddressBean>>>() {
                    override fun onData(msg: String?, data: BaseResponse<BaseItems<AddressBean>>?) {
                        super.onData(msg, data)
                        // This let runs even when items is null, so the inner let is the actual
                        // null guard.
                        data?.data?.items.let {
                            it?.let {
                                adapter.clearItems()
                                adapter.addItems(it)
                                var selectedPos: Int = 0
                                // Picks the last index whose addr_id equals addrId. For example,
                                // ids [a, b, c] with addrId "b" give selectedPos 1. If nothing
                                // matches, the position stays 0, and without addrId the adapter's
                                // selectedPosition is left untouched.
                                addrId?.let { selected ->
                                    for (i2 in it.indices) {
                                        if (it.get(i2).addr_id == selected) selectedPos = i2
                                    }
                                    adapter.selectedPosition = selectedPos
                                }
                                adapter.notifyDataSetChanged()
                                // An empty list places no marker, because indexing it would throw.
                                if (it.isNotEmpty())
                                showAddressOnMap(it[selectedPos])
                            }
                        }
                        // The confirm group is hidden whenever the list is null or empty.
                        groupBtn.setVisibility(
                                if (data?.data?.items != null && data.data.items.isNotEmpty())
                            View.VISIBLE else View.GONE)
                    }
                })

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both window changes must happen before setContentView, or the no-title request fails.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN)
        setContentView(R.layout.activity_select_ziti_address_layout)
        // MapView needs its own onCreate before getMap. The overrides below forward each lifecycle
        // event to it in the same way.
        mvMap.onCreate(savedInstanceState)
        val aMap = mvMap.getMap()
        this.aMap = aMap
        shopId = intent.getStringExtra("shopId")
        addrId = intent.getStringExtra("addrId")
        setupLocation()
        setupViews()
        loadAddresses()
    }

    override fun onDestroy() {
        super.onDestroy()
        mvMap.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        mvMap.onPause()
    }

    override fun onResume() {
        super.onResume()
        mvMap.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mvMap.onSaveInstanceState(outState)
    }
}
