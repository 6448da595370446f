/*
 * Draws a price-range filter: a filled Bezier curve over a baseline, with two draggable handles
 * whose span is highlighted on the curve and whose positions map to prices from 0 to maxPrice.
 * onSizeChanged fixes the baseline and rebuilds the curve path by sampling interpolate; onDraw
 * paints the curve, the highlight, the baseline, the handles and two price labels.
 * dispatchTouchEvent claims a gesture only when it starts on a handle, and onTouchEvent moves that
 * handle with clamping, recomputes its price and notifies the PriceChangeListener. A right handle
 * x of 0 means unplaced, and onDraw then puts it at the right edge.
 */
package com.dorronor.waimai.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.shahuniao.waimai.R;

import java.util.ArrayList;

public class WaveView extends View {

    private Paint wavePaint=new Paint();
    private Paint textPaint=new Paint();
    private int viewWidth;
    private  int baseLineY;
    private Context context;
    private Bitmap leftHandle;
    private Bitmap rightHandle;
    private FilterDrawable backgroundDrawable;
    private Path wavePath =new Path();
    /**
     * Prices computed from the handle positions and printed by onDraw; they start at 0 and
     * maxPrice.
     */
    private int leftPrice;


    public WaveView(Context context) {
        super(context);
        initPaints(context,null);
    }

    public WaveView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaints(context,attrs);
    }

    public WaveView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints(context,attrs);
    }

    public WaveView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initPaints(context,attrs);
    }




    /**
     * Left edge x of each handle bitmap in pixels.
     */
    float leftHandleX = 0;
    float rightHandleX =0; //初始位置。

    /**
     * The baseline sits this many pixels above the bottom, and the handles are centred on it.
     */
    private float handleBottomOffset = 50;//距离底部偏移量
    /**
     * Extra pixels around a handle that still count as a hit, on its outer side and above and
     * below.
     */
    private float handleTouchPadding =  80;//可滑动触摸区域上下左右偏移量


    /**
     * Inner control points: x values are multiplied by 10 to get pixels, and y values are scaled
     * so the largest reaches the top of the view.
     */
    float[]  xControlPoints={ 5f,8f,20f,30f,50f};
    float[]  yControlPoints={100f,200f,100f,1000f,300};

    private int maxPrice=120;
    private int minPrice=0;
    /**
     * Starts at maxPrice so the full range is shown before any drag.
     */
    private int rightPrice=maxPrice;

    /*取样函数*/
    private float interpolate( float t, Float... yy){
        // De Casteljau evaluation: each pass moves every point a fraction t toward its neighbour,
        // keeping one fewer each time, until one remains. Points 0, 10, 20 at t 0.5 give 5 and 15,
        // then 10. The clone leaves the caller's array unchanged.
        yy = yy.clone();
        int len = yy.length - 1;
        while(len>0){
            for(int i=0;i<len;i++){
                yy[i] = yy[i] + (yy[i + 1] - yy[i]) * t;
            }
            len--;
        }
        return yy[0];
    }


    private void updateLeftPrice(float leftHandleX) {
        float totalWith = (float) getWidth();
        // The price is proportional to the handle's left edge: at width 1080, x 270 gives 0.25 of
        // 120, so 30; the int cast truncates.
        float mRight=(float)  leftHandleX / totalWith;
        leftPrice = (int) ( mRight* maxPrice);
        notifyPriceChanged();
        //总长120，根据总宽，算出距离左侧的百分比，再去算出距离左侧PRICE
    }

    private void updateRightPrice(float rightHandleX) {
        float totalWith = (float) getWidth();
        float mLeft= 0;
        // Uses the handle's right edge, capped at the view width: width 1080, handle width 60 and
        // x 480 give 540/1080 of 120, so 60.
        if(rightHandleX+rightHandle.getWidth()>getWidth()){
            mLeft= getWidth() / totalWith;
        }else{
            mLeft= (rightHandleX+rightHandle.getWidth()) / totalWith;
        }

        this.rightPrice = (int) ( mLeft* maxPrice);
        notifyPriceChanged();
        //总长120，根据总宽，算出距离左侧的百分比，再去算出距离左侧PRICE
    }


    private void initPaints(Context context, AttributeSet attrs) {
        this.context=context;

        backgroundDrawable = new FilterDrawable(context);

        wavePaint.setAntiAlias(true);
        wavePaint.setDither(true);
        wavePaint.setColor(Color.parseColor("#f8f8f8"));
        wavePaint.setStyle(Paint.Style.FILL);
        wavePaint.setStrokeWidth(5);

        textPaint.setAntiAlias(true);
        textPaint.setDither(true);
        textPaint.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.sp_14));
        textPaint.setColor(ContextCompat.getColor(context,R.color.color_333333));
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setStrokeWidth(8);

        // SRC_IN keeps only the parts of a later shape that fall on pixels already in the layer;
        // onDraw uses it to clip the highlight to the curve.
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
    }

    private void initBezierPath(){
        Log.d("jyw", "initBezier: ");

        // The curve starts and ends on the baseline at the two view edges.
        BezierPoint firstPoint=new BezierPoint();
        firstPoint.x=0;
        firstPoint.y=baseLineY;

        BezierPoint endPoint=new BezierPoint();
        endPoint.x=viewWidth;
        endPoint.y=baseLineY;

        ArrayList<Float> newX = new ArrayList<Float>();
        ArrayList<Float> newY = new ArrayList<Float>();
        buildXPoints(newX,firstPoint,endPoint,xControlPoints);
        buildYPoints(newY,firstPoint,endPoint,yControlPoints);

        int nx=newX.size();
        Float x[]= new Float[nx];
        newX.toArray(x);
        int ny=newY.size();
        Float y[]= new Float[ny];
        newY.toArray(y);

        StringBuilder sx=new StringBuilder();
        for(int i=0;i<nx;i++){
            sx.append(x[i]+" - ");
        }
        Log.d("jyw", "initBezier: newX = "+sx.toString());

        StringBuilder sy=new StringBuilder();
        for(int i=0;i<ny;i++){
            sy.append(y[i]+" - ");
        }
        Log.d("jyw", "initBezier: newY = "+sy.toString());

        wavePath.reset();
        wavePath.moveTo(0, baseLineY);

        // 1000 samples for t from 1/1000 to 1; the last one lands on the end point, so the filled
        // path closes along the baseline.
        int RENDER_COUNT = 1000;
        int n = RENDER_COUNT;
        float step=0;
        for(int i=0;i<n;i++){
            float t=++step/n;
            float nowX = interpolate( t, x);
            float nowY = interpolate( t, y);
            wavePath.lineTo(nowX,nowY);
        }
    }

    private void buildXPoints(ArrayList<Float> newX, BezierPoint startPoint, BezierPoint endPoint, float[] xControlPoints) {


        float maxx=0;
        for(int i=0;i<xControlPoints.length;i++) {
            if(maxx <= xControlPoints[i]) {
                maxx = xControlPoints[i];
            }
        }

        if(newX!=null){
            newX.add(startPoint.x);
            for(float xxx:xControlPoints){
                // Control x values are scaled by a fixed 10, not by the view width: 5, 8, 20, 30,
                // 50 become 50, 80, 200, 300, 500 pixels.
                newX.add(xxx*10);
            }
            newX.add(endPoint.x);
        }
    }

    private void buildYPoints(ArrayList<Float> newY, BezierPoint startPoint, BezierPoint endPoint, float[] yControlPoints) {
        float maxY=0;
        for(int i=0;i<yControlPoints.length;i++) {
            if(maxY <= yControlPoints[i]) {
                maxY = yControlPoints[i];
            }
        }

        if(newY!=null){
            newY.add(startPoint.y);
            for(float yyy:yControlPoints){
                // The largest y value maps to 0, the top, and smaller ones toward the baseline:
                // with baseLineY 250 and max 1000, 100 maps to 225 and 300 to 175.
                newY.add(maxY>=baseLineY ? baseLineY-baseLineY*yyy/maxY : baseLineY-baseLineY*yyy/maxY);
            }
            newY.add(endPoint.y);
        }
    }


    /**
     *bezeir控制点
     */
    class BezierPoint{
        float x;
        float y;
        int index;
        double weight;
    }

    private PorterDuffXfermode xfermode ;
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Log.d("jyw", "onDraw: ");

        // Drawn into an offscreen layer so the SRC_IN highlight combines only with the curve.
        canvas.saveLayer(0,0,getWidth(),getHeight(),wavePaint,Canvas.ALL_SAVE_FLAG);
        {

            leftHandle = BitmapFactory.decodeResource(context.getResources(),R.mipmap.icon_cl_red);
            rightHandle = BitmapFactory.decodeResource(context.getResources(),R.mipmap.icon_cl_red);
            wavePaint.setColor(ContextCompat.getColor(context,R.color.filter_beiser_color));
            canvas.drawPath(wavePath,wavePaint);
            wavePaint.setXfermode(xfermode);
            wavePaint.setColor(ContextCompat.getColor(context,R.color.filter_beiser_color_h));


            // The highlight runs from the centre of the left handle to the centre of the right
            // one, or to the full width while the right handle is unplaced; under SRC_IN it
            // colours only the curve's pixels.
            canvas.drawRect(new RectF(leftHandleX + leftHandle.getWidth() / 2,0,rightHandleX==0?getWidth():rightHandleX+leftHandle.getWidth()/2,getHeight()),wavePaint);
            wavePaint.setXfermode(null);
        }
        /*画顶线*/
        wavePaint.setColor(Color.parseColor("#cccccc"));
        canvas.drawLine(0,baseLineY,viewWidth,baseLineY,wavePaint);

        /*红色左右的滑动线*/
        wavePaint.setColor(ContextCompat.getColor(context,R.color.main_color));
        canvas.drawLine(leftHandleX, baseLineY,rightHandleX==0?getWidth():rightHandleX, baseLineY, wavePaint);
        /*画滑动头*/
        if(rightHandleX==0){
            // On the first draw, or after reset, the right handle is put flush with the right
            // edge; the highlight and line for this frame already reached the full width.
            rightHandleX =  getWidth()-rightHandle.getWidth();
        }
        // The top is half a bitmap above the baseline, so each handle is centred on it.
        canvas.drawBitmap(leftHandle,leftHandleX,getHeight()-leftHandle.getHeight()/2- handleBottomOffset,wavePaint);
        canvas.drawBitmap(rightHandle,rightHandleX,getHeight()-rightHandle.getHeight()/2-handleBottomOffset,wavePaint);

        /*画文字*/
        canvas.drawText("￥"+ leftPrice, getPriceTextX(0), context.getResources().getDimensionPixelSize(R.dimen.dp_14), textPaint);
        canvas.drawText("￥"+ rightPrice, getPriceTextX(1), context.getResources().getDimensionPixelSize(R.dimen.dp_14), textPaint);
    }


    @Override
    protected void onSizeChanged(int w, int h, int old_w, int old_h) {
        super.onSizeChanged(w, h, old_w, old_h);
        Log.d("jyw", "onSizeChanged: "+w+" --- "+h);
        viewWidth = getWidth();
        // Height 300 puts the baseline at 250; the curve is rebuilt because its end x and y
        // scaling depend on the size.
        baseLineY = (int) (getHeight()-handleBottomOffset);
         initBezierPath();
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // super runs onTouchEvent first, so for ACTION_DOWN the dragging flags are set only
        // afterwards, by isTouchOnHandle.
        super.dispatchTouchEvent(event);
        boolean touchOnHandle=false;//按下时是否落在某个滑动头上
        if(MotionEvent.ACTION_DOWN == event.getAction()){
            float downX = event.getX();
            float downY = event.getY();
            touchOnHandle = isTouchOnHandle(downX,downY);
            // Returning true for ACTION_DOWN makes this view receive the rest of the gesture; a
            // press that misses both handles is left to other views.
            if(touchOnHandle){
                //事件作为自己的
                return true;
            }else{
                return false;
            }
        }
        return false;
    }

    private void notifyPriceChanged() {
        if(null!=priceChangeListener){
            // Sends both prices, whichever handle moved.
            priceChangeListener.onPriceChanged(leftPrice,rightPrice);
        }
    }

    /*设置监听器*/
    public void setWaveViewPriceChangeListener(PriceChangeListener priceChangeListener){
        this.priceChangeListener=priceChangeListener;
    }

    private PriceChangeListener priceChangeListener;


    private boolean isTouchOnHandle(float x,float y){
        // Hit areas grow by handleTouchPadding away from the other handle, the left area leftward
        // and the right area rightward, and vertically from padding above the handle top to
        // padding below the baseline.
        RectF leftAreaRect = new RectF( leftHandleX -handleTouchPadding,getHeight()-leftHandle.getHeight()/2-handleBottomOffset-handleTouchPadding,leftHandleX +leftHandle.getWidth(),getHeight()-handleBottomOffset+handleTouchPadding);
        RectF rightAreaRect = new RectF(rightHandleX,getHeight()-rightHandle.getHeight()/2-handleBottomOffset-handleTouchPadding,rightHandleX +rightHandle.getWidth()+handleTouchPadding,getHeight()-handleBottomOffset+handleTouchPadding);
        boolean isLeftContainsTouchPoint= leftAreaRect.contains(x,y);

        // Both flags can be set when the areas overlap; onTouchEvent then moves the left handle.
        if(isLeftContainsTouchPoint){
            leftDragging=true;
        }else{
            leftDragging=false;
        }

        if(rightAreaRect.contains(x,y)){
            rightDragging=true;
        }else{
            rightDragging=false;
        }

        if(leftDragging || rightDragging){
            return  true;
        }else{
            return false;
        }

    }



    private boolean leftDragging;
    private boolean rightDragging;
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch(event.getAction()){
            case MotionEvent.ACTION_DOWN:
                Log.d("jyw", "onTouchEvent: ACTION_DOWN");
                break;
            case MotionEvent.ACTION_MOVE:
                float x=event.getX();
                Log.d("jyw", "onTouchEvent: ACTION_MOVE");
                if(leftDragging){
                    // Centres the left handle on the finger, keeps it at 0 or more and at least
                    // one handle width left of the right handle: width 60 with the right handle at
                    // 600 caps it at 540.
                    float mx = x-leftHandle.getWidth()/2;
                    if(x>0 && x>leftHandle.getWidth()/2){

                    }else{
                        mx=0;
                    }
                    mx = mx >=(rightHandleX-rightHandle.getWidth())?rightHandleX-rightHandle.getWidth():mx;
                   leftHandleX=mx;
                    Log.d("jyw", "onTouchEvent: 移动中..."+leftHandleX);
                    updateLeftPrice(leftHandleX);
                }else if(rightDragging){
                    // Centres the right handle on the finger, keeps it one handle width right of
                    // the left handle and at most width minus handle: 1080 and 60 cap it at 1020.
                    float mx = x-rightHandle.getWidth()/2;
                   if(mx<= (leftHandleX+rightHandle.getWidth())){
                       mx = (leftHandleX+rightHandle.getWidth());
                   }

                     mx = (mx>=getWidth()-rightHandle.getWidth())?getWidth()-rightHandle.getWidth():mx;
                    rightHandleX=mx;
                    Log.d("jyw", "onTouchEvent: 移动中..."+rightHandleX);
                    updateRightPrice(rightHandleX);

                }
                this.invalidate();

                if(leftDragging || rightDragging){
                    return true;
                }

                break;
            case MotionEvent.ACTION_UP:
                // Release ends both drags; the next press must hit a handle again.
                leftDragging=false;
                rightDragging=false;
                break;
            default:
                break;
        }
        if(leftDragging || rightDragging){
            Log.d("jyw", "onTouchEvent: 点中了某个点...");
            return true;
        }
        return super.onTouchEvent(event);
    }



    public float getPriceTextX(int index){
        if(index == 0) {
            // Near the left edge the label is pinned at 0; otherwise it starts half a handle left
            // of the handle.
            if (leftHandleX == 0 || leftHandleX < 30) {
                return 0;
            } else {
                return leftHandleX - leftHandle.getWidth() / 2;
            }
        }else{
            // Unplaced or past the right edge, the label sits 110 pixels from the right; otherwise
            // half a handle plus 10 left of the handle.
            if (rightHandleX==0  || rightHandleX >= getWidth() ){
                return getWidth()-110;
            } else {
                return rightHandleX - rightHandle.getWidth() / 2 - 10;
            }
        }
    }

    /**
     * Returns both handles to their start, with rightHandleX 0 so the next onDraw places the right
     * handle at the edge; the listener is not notified.
     */
    public void reset(){
        leftHandleX = 0;
        rightHandleX =0;
        leftPrice = minPrice;
        rightPrice = maxPrice;
        this.invalidate();
    }



    class FilterDrawable extends Drawable {

        public FilterDrawable(Context context) {
            this.context=context;
            paint=new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setAntiAlias(true);
            paint.setDither(true);
            wavePaint.setColor(Color.parseColor("#f8f8f8"));
            paint.setStyle(Paint.Style.FILL);
            paint.setStrokeWidth(5);
            // A LightingColorFilter with multiply 0 sets each colour's RGB to the added colour's
            // RGB, keeping alpha.
            setColorFilter(new LightingColorFilter(0,ContextCompat.getColor(context,R.color.filter_beiser_color_h)));
        }
        int alpha = 150;
        Paint paint;
        Context context;
        @Override
        public void draw(@NonNull Canvas canvas) {
            // Fills the whole canvas with the colour directly, without using paint or its filter.
            canvas.drawColor(ContextCompat.getColor(context,R.color.filter_beiser_color_h));
        }

        @Override
        public int getOpacity() {
            // Opacity follows the outer view's wavePaint alpha, not this drawable's alpha field.
            final int alpha = wavePaint.getAlpha();
            if (alpha == 255) return PixelFormat.OPAQUE;
            if (alpha == 0) return PixelFormat.TRANSPARENT;
            return PixelFormat.TRANSLUCENT;
        }

        @Override
        public int getAlpha() {
            // Always 150; setAlpha does not change it.
            return alpha;
        }

        @Override
        public void setAlpha(int alpha) {

        }

        @Override
        public void setColorFilter(@Nullable ColorFilter colorFilter) {
            // Replaces the filter only when a different object is passed.
            if (paint.getColorFilter() != colorFilter) {
                paint.setColorFilter(colorFilter);
            }
        }
    }

    public interface PriceChangeListener {

        /**
         * 价格改变触发的函数.
         *
         */
        void onPriceChanged(int leftPrice, int rightPrice);



    }




}
