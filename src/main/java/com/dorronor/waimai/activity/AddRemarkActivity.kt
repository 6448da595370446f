/*
 * Screen for writing an order remark, with optional preset tags that the user can tap to add.
 * Callers start it with the Intent from createIntent and get the text back as the "remark" extra
 * of an OK result. Tapping a tag appends its text to the edit box. A counter below shows how many
 * of 50 characters remain, and a text watcher keeps it current.
 */
package com.dorronor.waimai.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.cart.data.ToastUtils
import com.shahuniao.waimai.R
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout
import com.zhy.view.flowlayout.TagView

class AddRemarkActivity : AppCompatActivity() {
    companion object {
        /**
         * The "tag" extra is added only for a non-null list; without it, the tag area stays empty.
         */
        fun createIntent(context: Context, list: ArrayList<String>?): Intent {
            return Intent(context, AddRemarkActivity::class.java).apply {
                list?.let { putExtra("tag", it) }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_remark)
        findViewById<ImageView>(R.id.back_iv).setOnClickListener { finish() }
        findViewById<TextView>(R.id.title_tv).setText(R.string.添加备注)
        findViewById<TextView>(R.id.tv_right_title).setText(R.string.完成)
        findViewById<TextView>(R.id.tv_right_title).setOnClickListener {

            // An empty remark keeps the screen open and shows a prompt instead of returning a
            // result.
            if (findViewById<EditText>(R.id.etRemark).text.isNullOrEmpty()) {
                ToastUtils.show(R.string.请输入备注)
            } else {
                val intent = Intent().apply {
                    putExtra("remark", findViewById<EditText>(R.id.etRemark).text.toString())
                }
                setResult(Activity.RESULT_OK, intent)
                finish()
            }

        }
        findViewById<TextView>(R.id.tv_right_title).visibility = View.VISIBLE
        // If the extra is missing or is not an ArrayList, this yields null and no tag adapter is
        // set.
        val tag = intent.getSerializableExtra("tag") as? ArrayList<Any>
        if (tag != null) {
            val tagAdapter = object : TagAdapter<Any>(tag) {
                override fun getView(parent: FlowLayout, position: Int, t: Any): View {
                    val view = layoutInflater.inflate(R.layout.item_search_tag_layout, parent, false) as TextView
                    view.setBackgroundResource(R.drawable.bg_remark_tag_shape)
                    // A non-String item makes the tag show blank.
                    view.text = t as? String
                    return view


                }

            }
            findViewById<TagFlowLayout>(R.id.tfl_remark).adapter = tagAdapter
            // Each tap adds a space and the tag's text after the current text, so the first tap on
            // an empty box leaves a leading space.
            findViewById<TagFlowLayout>(R.id.tfl_remark).setOnTagClickListener { view, position, parent ->
                if (view is TagView) {
                    // The tag view holds the inflated TextView as its first child, so its text is
                    // read from there.
                    val textView = view.getChildAt(0) as TextView
                    findViewById<EditText>(R.id.etRemark).setText(findViewById<EditText>(R.id.etRemark).text.toString() + " " + textView.text.toString())
                    // Moves the caret to the end so that typing continues after the added tag.
                    findViewById<EditText>(R.id.etRemark).setSelection(findViewById<EditText>(R.id.etRemark).text.length)
                }
                // Returning true marks the tap as handled.
                true

            }
        }
        // Shows 50 minus the current length, so 12 characters typed gives 38.
        findViewById<TextView>(R.id.tvLength).text =
            getString(R.string.input_length_format, 50 - findViewById<EditText>(R.id.etRemark).text.length)
        findViewById<EditText>(R.id.etRemark).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val length = s?.length ?: 0
                findViewById<TextView>(R.id.tvLength).text = getString(R.string.input_length_format, 50 - length)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })
    }
}
