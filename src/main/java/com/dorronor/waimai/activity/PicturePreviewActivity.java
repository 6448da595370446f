/*
 * Shows a full-screen, swipeable list of images passed in through the Intent and saves the visible
 * one into the app's private files directory. onCreate binds the views, then initViewPager reads
 * the list and start index, installs the adapter and keeps a "current/total" counter in step with
 * paging. The save button downloads the image at the shared position field as a Bitmap through
 * OkGo. It shows a loading dialog while the request runs, writes the result as a PNG and toasts
 * the outcome. Requests are tagged with the activity so onDestroy can cancel any still running.
 */
package com.dorronor.waimai.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.cart.data.LoadingDialogHelper;
import app.cart.data.ToastUtils;

import com.dorronor.common.widget.HackyViewPager;
import com.dorronor.waimai.adapter.PicturePreviewAdapter;
import com.shahuniao.waimai.R;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.BitmapCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.base.Request;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;

public class PicturePreviewActivity extends AppCompatActivity {
    private ArrayList<String> imageList;
    @BindView(R.id.view_pager)
    HackyViewPager viewPager;
    @BindView(R.id.tab_viewpager)
    TextView tabViewpager;
    @BindView(R.id.save)
    TextView save;

    /**
     * Index of the page on screen; onPageSelected writes it and the save click reads it, so a save
     * targets the page last selected.
     */
    private int position;

    public static String EXTRA_IMAGE_LIST = "imagelist";
    public static String EXTRA_POSITION = "position";



    private void initViewPager() {
        imageList = getIntent().getStringArrayListExtra(EXTRA_IMAGE_LIST);
        // With no position extra the viewer opens at index 1, the second image, and the counter
        // reads "2/5" for a list of five.
        position = getIntent().getIntExtra(EXTRA_POSITION, 1);
        viewPager.setAdapter(new PicturePreviewAdapter(PicturePreviewActivity.this, imageList));
        viewPager.setCurrentItem(position);
        // The counter is one-based: index 0 shows "1/n".
        tabViewpager.setText((position + 1) + "/" + imageList.size());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int pos) {
                position = pos;
                tabViewpager.setText((pos + 1) + "/" + imageList.size());
            }

        });
    }

    public void dismissLoading() {
        LoadingDialogHelper.dismiss(PicturePreviewActivity.this);
    }

    /**
     * Despite its name this shows the loading dialog; the download's onStart calls it.
     */
    public void showLoadFailure() {
        LoadingDialogHelper.show(PicturePreviewActivity.this);
    }

    public boolean saveBitmap(String bitName, Bitmap mBitmap) {
        // getFilesDir is the app's internal storage, so saved images are not shared with other
        // apps.
        File f = new File(getApplicationContext().getFilesDir().getAbsolutePath(), bitName);
        if (f.exists()) {
            f.delete();
        }
        try {
            FileOutputStream fos = new FileOutputStream(f);
            // PNG is lossless, so the quality argument 90 has no effect; a failure to open or
            // write the file prints the stack trace and returns false.
            mBitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish so the fade animations apply to this exit.
        overridePendingTransition(R.anim.alpha_out, R.anim.alpha_in);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_picture_preview);
        ButterKnife.bind(this);


        initViewPager();
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((GetRequest) OkGo.get(imageList.get(position).contains("http") ? imageList.get(position) : "" + imageList.get(position)).tag(PicturePreviewActivity.this)).execute(new BitmapCallback() {
                    @Override
                    public void onSuccess(Response<Bitmap> response) {
                        Date date = new Date();
                        // The file name is the current time in milliseconds, so each save normally
                        // gets a new file; two saves in the same millisecond would replace one
                        // another through the delete in saveBitmap.
                        long time = date.getTime();
                        if (saveBitmap("" + time, response.body())) {
                            ToastUtils.show("保存成功");
                        } else {
                            ToastUtils.show("保存失败");
                        }
                    }

                    @Override
                    public void onStart(Request<Bitmap, ? extends Request> response) {
                        super.onStart(response);

                        showLoadFailure();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();

                        // Closes the dialog opened in onStart once the request ends, whether with
                        // success or error.
                        dismissLoading();
                    }
                });
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        OkGo.getInstance().cancelTag(PicturePreviewActivity.this);
    }
}
