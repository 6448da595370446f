/*
 * Shows the user's qianggou orders as a single AllOrderFragment inside the fmContent container,
 * under a fixed title. The back arrow finishes the screen.
 */
package com.dorronor.mall.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.shahuniao.waimai.R
import app.mall.fragment.AllOrderFragment

class MyQianggouActivity : AppCompatActivity() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_qianggou)
        findViewById<TextView>(R.id.tvTitle).setText(R.string.mall_我的抢购)
        val transaction = supportFragmentManager.beginTransaction()
        // replace removes any fragment already in fmContent before adding the new one. commit
        // schedules the change rather than running it at once.
        transaction.replace(R.id.fmContent, AllOrderFragment.newInstance(false))
        transaction.commit()
        findViewById<ImageView>(R.id.ivBack).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                finish()
            }
        })
    }

}
