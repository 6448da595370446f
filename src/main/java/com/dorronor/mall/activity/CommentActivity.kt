/*
 * Shows a comment page with four filter labels (good, common, bad, picture) that act as a
 * single-choice selector through their opacity. onClick dims the labels and raises the tapped one,
 * then branches on its id. onCreate inflates the layout and attaches a listener object to the back
 * image.
 */
package com.dorronor.mall.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.shahuniao.waimai.R

class CommentActivity : AppCompatActivity() {
    private object NoOpClickListener : View.OnClickListener {
        override fun onClick(v: View?) {

        }
    }

    /**
     * All four labels are reset to 0.5 alpha before v is raised to 1, so only the tapped label
     * looks selected. If v is null, all four stay dimmed and no branch matches.
     */
    fun onClick(v: View?) {
        findViewById<TextView>(R.id.comment_good).alpha = 0.5f
        findViewById<TextView>(R.id.comment_common).alpha = 0.5f
        findViewById<TextView>(R.id.comment_bad).alpha = 0.5f
        findViewById<TextView>(R.id.comment_picture).alpha = 0.5f
        v?.alpha = 1f
        // Compares against R.id values while the views above are looked up by R.id too;
        // both must match for a branch to run.
        when (v?.id) {
            R.id.comment_good -> {

            }
            R.id.comment_common -> {

            }
            R.id.comment_bad -> {

            }
            R.id.comment_picture -> {

            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_comment)
        findViewById<ImageView>(R.id.comment_back).setOnClickListener(NoOpClickListener)
    }


}
