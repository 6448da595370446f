package com.dorronor.mall.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.dorronor.waimai.ResourceIds
import com.shahuniao.waimai.R
import app.mall.fragment.AllOrderFragment

class MyQianggouActivity : AppCompatActivity() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_qianggou)
        findViewById<TextView>(ResourceIds.ViewIds.tvTitle).setText(R.string.mall_我的抢购)
        // This shows a single QianggouListFragment, created with false, inside fmContent instead
        // of using tabs.
        val transaction = supportFragmentManager.r()
        transaction.C(R.id.fmContent, AllOrderFragment.QianggouListFragment.newInstance(false))
        transaction.q()
        // Back only finishes this activity.
        findViewById<ImageView>(ResourceIds.ViewIds.ivBack).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                finish()
            }
        })
    }

}
