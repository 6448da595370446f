/*
 * Renders a comment as a name, an optional reply target and the comment body, with the name and
 * reply parts as clickable spans that call back to a listener. setSpannableComment builds the
 * spannable text and installs the shared CommentMovementMethod. On each touch that method finds
 * the span under the finger, marks it pressed and lets LinkMovementMethod fire its click on
 * release. View and movement method share static flags: onTouchEvent clears touchConsumed, the
 * movement method sets it when a span was pressed, and performClick then skips the view's own
 * click. Colors come from XML attributes into static fields, so they apply to every instance.
 */
package com.dorronor.waimai.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.method.Touch;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

/**
 * 说明:可点击区域的评论
 * 使用方法:
 * commentTextView.setCommentText("帅到人神共愤", "-查看详情");
 * 或者：
 * commentTextView.setSpannableComment("shadow", "-查看详情", "都是人才啊");
 */
@SuppressLint("AppCompatCustomView")
public class UICommentTextView extends TextView {
    public UICommentTextView(final Context context) {
        super(context);
    }

    /**
     * Static, so shared by all instances; set by CommentMovementMethod when a press landed on a
     * span and read by performClick in the same gesture.
     */
    private static boolean touchConsumed;


    /**
     * Separator placed between the name and the reply target; its length is part of the reply span
     * offsets.
     */
    private String replyText = " 回复 ";

    /**
     * Checked on release: while false, the release is passed to LinkMovementMethod so the span
     * under the finger gets its click.
     */
    private static boolean skipTouchHandling;

    /**
     * Receives name and reply clicks from CommentClickSpan; while null, span clicks do nothing.
     */
    private CommentListenerAdapter commentListener;

    /*默认名称颜色*/
    private static final int DEFAULT_NAME_COLOR = 0xFF0000FF;
    /*默认回复颜色*/

    private static final int DEFAULT_REPLY_COLOR = 0xFFE0E0E0;
    /*默认名称背景颜色*/

    private static final int DEFAULT_NAME_BACKGROUND = 0x00000000;
    /*默认回复背景颜色*/

    private static final int DEFAULT_BACKGROUND_COLOR = 0xFFE0E0E0;
    /*默认回复点击背景颜色*/

    private static final int DEFAULT_REPLY_BACKGROUND = 0x00000000;
    /*点击span SET 名称*/
    private final static int TYPE_NAME = 1;
    /*点击span SET 评论*/
    private final static int TYPE_REPLY = 2;
    /*名称颜色*/
    private static int nameColor = DEFAULT_NAME_COLOR;
    /*回复颜色*/
    private static int replyColor = DEFAULT_REPLY_COLOR;
    /*名称背景颜色*/
    private static int nameBackground = DEFAULT_NAME_BACKGROUND;
    /*回复背景颜色*/
    private static int pressedBackground = DEFAULT_BACKGROUND_COLOR;
    /*点击恢复背景颜色*/
    private static int normalBackgroundRes = DEFAULT_REPLY_BACKGROUND;
    /*点击效果事件*/
    public interface CommentListener {

        /**
         * 名称点击
         */
        void onNameClick(Context context);

        /**
         * 评论点击
         */
        void onReplyClick(Context context);

        /**
         * view被点击了
         */
        void onCommentClick(Context context,UICommentTextView thisView);

    }

    /**
     * 监听者处理
     */
    public abstract class CommentListenerAdapter implements CommentListener {

        /**
         * Empty defaults let a caller override only the callbacks it needs; as a non-static inner
         * class, a subclass instance needs an enclosing UICommentTextView.
         */
        @Override
        public void onNameClick(Context context) {

        }

        @Override
        public void onReplyClick(Context context) {

        }

        @Override
        public void onCommentClick(Context context,UICommentTextView thisView) {

        }
    }

    /**
     * Static, so a value set on one view or from XML attribute index 0 applies to every instance.
     */
    private static boolean longClickCopy;


    /**
     * 设置点击监听事件
     */
    public void setCommentTextViewListener(CommentListenerAdapter commentListen) {
        this.commentListener = commentListen;
    }
    //*************************************LongClick*************************************
    /**
     * 设置点击是否为复制样式
     */
    public void setIsLongClickCopyOf(boolean b) {
        // Writes the static field, so the value is shared by every instance.
        this.longClickCopy = b;
    }

    @Override
    public boolean performLongClick() {
        // Claims every long press as handled without calling the superclass, so TextView's own
        // long-press handling does not run.
        return true;
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        // Views created from code pass null attrs and keep the current static colors.
        if(null==attrs)return;
        TypedArray styledAttrs = getContext().obtainStyledAttributes(attrs, com.shahuniao.waimai.R.styleable.UICommentTextView);
        if (styledAttrs == null) return;
        // Only attributes present in the XML are visited, so unset ones keep their current values
        // instead of returning to the defaults.
        for (int i = 0; i < styledAttrs.getIndexCount(); i++) {
            int attr = styledAttrs.getIndex(i);
            // These numbers must match the attribute order in the styleable: 3 sets the span text
            // color, 2 the pressed span background, 1 the unpressed span background, 5 the
            // whole-view pressed background, 4 the released background and 0 the long-click flag.
            if (attr == 3) {
                nameColor = styledAttrs.getInteger(attr, DEFAULT_NAME_COLOR);
            } else if (attr == 2) {
                replyColor = styledAttrs.getInteger(attr, DEFAULT_REPLY_COLOR);
            } else if (attr == 1) {
                nameBackground = styledAttrs.getInteger(attr, DEFAULT_NAME_BACKGROUND);
            } else if (attr == 5) {
                pressedBackground = styledAttrs.getInteger(attr, DEFAULT_BACKGROUND_COLOR);
            } else if (attr == 4) {
                normalBackgroundRes = styledAttrs.getInteger(attr, DEFAULT_REPLY_BACKGROUND);
            } else if (attr == 0) {
                longClickCopy = styledAttrs.getBoolean(attr, false);
            }
        }
        styledAttrs.recycle();
    }

    public UICommentTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public UICommentTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    /**
     * 设置带回复的评论
     *
     * @param name    名称
     * @param contend 回复
     */
    public void setCommentText(String name, String contend) {
        // A null reply leaves out the separator and reply span, giving the name followed by the
        // body.
        setSpannableComment(name, null, contend);

    }

    /**
     * 设置带回复的评论
     *
     * @param name    名称
     * @param reply   回复
     * @param contend 内容
     */
    public void setSpannableComment(String name, String reply, String contend) {
        SpannableStringBuilder spannablename = new SpannableStringBuilder();
        // Installed before setText so TextView stores the text as a Spannable, which the movement
        // method needs for selections and span lookup.
        this.setMovementMethod(CommentMovementMethod.getInstance());
        //点击名称
        if (name != null) {
            spannablename.append(name);
            spannablename.setSpan(new CommentClickSpan(TYPE_NAME), 0, name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        //点击回复
        if (reply != null) {
            spannablename.append(replyText);
            spannablename.append(reply);
            // The reply span starts after the name and separator: with name "Tom" and the
            // four-character separator, reply "Amy" spans offsets 7 to 10. A non-null reply needs
            // a non-null name, since the offsets use name.length().
            spannablename.setSpan(new CommentClickSpan(TYPE_REPLY), name.length() + replyText.length(), name.length() + replyText.length() + reply.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        //内容
        if (contend != null) {
            // The body always gets a leading full-width colon, even when name and reply are null.
            spannablename.append("：" + contend);
        }
        this.setText(spannablename, BufferType.NORMAL);



    }

    /**
     * 设置span的点击监听
     */
    private class CommentClickSpan extends ClickableSpan {

        private int type;

        public void setPressed(boolean isSelected) {
            // Only sets the flag; the new background shows the next time the span is drawn.
            pressed = isSelected;
        }

        private boolean pressed = false;

        public CommentClickSpan(int type) {
            this.type = type;
        }

        @Override
        public void onClick(View widget) {
            switch (type) {
                case TYPE_NAME:
                    if (commentListener != null) {
                        commentListener.onNameClick(getContext());
                    }
                    break;
                case TYPE_REPLY:
                    if (commentListener != null) {
                        commentListener.onReplyClick(getContext());
                    }
                    break;
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // Both span types use nameColor for text; the background is replyColor while pressed
            // and nameBackground otherwise.
            ds.setColor(nameColor);
            ds.bgColor = pressed ? replyColor : nameBackground;
            ds.setUnderlineText(false);//去掉下划线
        }
    }

    /**
     * 控制点击
     */
    public static class CommentMovementMethod extends LinkMovementMethod {


        /**
         * Span pressed at ACTION_DOWN; it lives in the shared singleton, so it holds the most
         * recent gesture across all views using it.
         */
        private CommentClickSpan pressedSpan;

        static CommentMovementMethod sInstance;

        /**
         * Lazily creates one instance shared by every UICommentTextView.
         */
        public static CommentMovementMethod getInstance() {
            if (sInstance == null)
                sInstance = new CommentMovementMethod();
            return sInstance;
        }

        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
            int action = event.getAction();
            if (action == MotionEvent.ACTION_DOWN) {
                // A press on a span marks it pressed, selects its range and flags the touch as
                // consumed; a press elsewhere tints the whole view with pressedBackground instead.
                pressedSpan = findClickedSpan(widget, buffer, event);
                if (pressedSpan != null) {
                    skipTouchHandling = false;
                    pressedSpan.setPressed(true);
                    Selection.setSelection(buffer, buffer.getSpanStart(pressedSpan), buffer.getSpanEnd(pressedSpan));
                    touchConsumed = true;
                } else {
                    widget.setBackgroundColor(pressedBackground);
                }
            } else if (action == MotionEvent.ACTION_MOVE) {
                ClickableSpan touchedSpan = findClickedSpan(widget, buffer, event);
                // Leaving the pressed span drops its pressed look and selection, but pressedSpan
                // stays set, so on release LinkMovementMethod still clicks whatever span lies
                // under the finger at that point, if any.
                if (pressedSpan != null && touchedSpan != pressedSpan) {
                    pressedSpan.setPressed(false);
                    Selection.removeSelection(buffer);
                }
            } else if (action == MotionEvent.ACTION_UP) {
                if (pressedSpan != null) {
                    pressedSpan.setPressed(false);
                    if (!skipTouchHandling) {
                        super.onTouchEvent(widget, buffer, event);
                    }
                    // Set again on release because the view's onTouchEvent clears it at the start
                    // of every event, and performClick follows this release.
                    touchConsumed = true;
                }
                //点击时背景颜色复原
                widget.setBackgroundColor(normalBackgroundRes);
                // Cleared so the next gesture cannot act on a stale span.
                pressedSpan = null;
                Selection.removeSelection(buffer);
            }
            // The returned value comes from Touch.onTouchEvent, which handles scrolling, not from
            // the span handling above.
            return Touch.onTouchEvent(widget, buffer, event);
        }

        private CommentClickSpan findClickedSpan(TextView widget, Spannable buffer, MotionEvent event) {
            // Converts the touch point to layout coordinates: x 50 with left padding 10 and
            // scrollX 0 gives layout x 40.
            int x = (int) event.getX();
            int y = (int) event.getY();
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();
            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int offset = layout.getOffsetForHorizontal(line, x);

            CommentClickSpan[] link = buffer.getSpans(offset, offset, CommentClickSpan.class);
            // First span covering the offset, or null when the point is on plain text.
            return (link.length > 0) ? link[0] : null;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Cleared at the start of every event so an earlier gesture cannot suppress a plain click;
        // the movement method sets it again inside super.onTouchEvent.
        touchConsumed = false;
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        // When the release ended a span press, the span's click already ran, so the view's
        // OnClickListener is skipped.
        if (touchConsumed) {
            return true;
        }
        return super.performClick();

    }


}
