/*
 * Runs the refund application screen. The four reason image views form a single-choice group
 * through onClick, and rvPhotos shows its items through a PhotoAdapter in a vertical
 * LinearLayoutManager.
 */
package com.dorronor.mall.activity

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorronor.mall.adapter.PhotoAdapter
import com.shahuniao.waimai.R
import kotlinx.android.synthetic.main.activity_apply_refund.*

class ApplyRefundActivity : AppCompatActivity(), View.OnClickListener {
  private lateinit var addPhotoAdapter: PhotoAdapter
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_apply_refund)
    initViews()
  }

  private fun initViews() {
    ivReason1.setOnClickListener(this)
    ivReason2.setOnClickListener(this)
    ivReason3.setOnClickListener(this)
    ivReason4.setOnClickListener(this)
    //图片
    rvPhotos.layoutManager = LinearLayoutManager(this)
    addPhotoAdapter = PhotoAdapter(this)
    rvPhotos.adapter = addPhotoAdapter
  }

  // Selects only the tapped reason view and clears the other three, so at most one reason is
  // selected at any time.
  override fun onClick(v: View) {
    ivReason1.isSelected = ivReason1 == v
    ivReason2.isSelected = ivReason2 == v
    ivReason3.isSelected = ivReason3 == v
    ivReason4.isSelected = ivReason4 == v
  }
}
