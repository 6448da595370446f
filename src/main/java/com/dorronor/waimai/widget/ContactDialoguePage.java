/*
 * Builds a chat page with three parts: a message list that pages through history, an input bar
 * that switches among quick phrases, text entry, a photo-picker row and hold-to-talk recording,
 * and @-tag highlighting in the text box. User actions that need data or navigation go to one
 * ContactDialogListener set by the host, and the host answers through setMessages,
 * addHistoryMessages, setPersonsData, setQuickTextData and clearInput. The input bar is driven by
 * inputStatus: setCurrentInputStatus stores a state, refreshInputStatus calls the matching show
 * method, and lastInputStatus remembers where to return. Voice capture runs through the recorder
 * library's RecordManager singleton, configured in initRecorder, whose result listener passes the
 * file path and a millisecond duration to the host. The context must be an Activity, because it is
 * cast for runOnUiThread and for the permission request.
 */
package com.dorronor.waimai.widget;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.os.Environment;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.dorronor.waimai.MyApplication;
import com.dorronor.waimai.activity.ContactDialogueActivity;
import com.dorronor.waimai.model.ContactPersonsInfoBean;
import com.dorronor.waimai.model.MessageItemBean;
import com.dorronor.waimai.sample.FileUtils;
import com.shahuniao.waimai.R;

import app.cart.data.AppUtils;
import app.cart.data.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Compound view that inflates its own layout and wires every child view itself, so it can be used
 * from code or from XML. The Activity-context requirement applies to every constructor, because
 * initViews and the click handlers cast the context.
 */
public class ContactDialoguePage extends LinearLayout implements View.OnClickListener {
    private static final String TAG = "jyw";
    private CardView shopCard;
    private CardView staffCard;
    private TextView aitShopView;
    private TextView aitStaffView;
    private ImageView staffFace;
    private ImageView shopFace;
    private ImageView backIcon;
    private EditText inputEdit;
    private LRecyclerView messageRecycler;
    private RecyclerView quickRecycler;
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    private ImageView recordingIcon;
    private LinearLayout photoOptLayout;
    private LinearLayout albumLayout;
    private LinearLayout takePhotoLayout;
    private MySpeakButton speakButton;
    private InputMethodManager inputMethodManager;
    private MessageAdapter messageAdapter;
    private QuickTextAdapter quickTextAdapter;
    private ImageView quickTipIcon;
    private LinearLayout aitLayout;
    private ImageView addPhotoIcon;
    private LinearLayout recStatusLayout;
    private ImageView recStatusIcon;
    private TextView recStatusText;
    private ImageView callKefuIcon;
    /**
     * Kept for resource lookups, image loading and the Activity casts in the delayed UI updates
     * and the permission request.
     */
    private Context context;
    private View rootView;
    private RecordAnimHelper recordAnimHelper;
    private ImageView resumeInputIcon;
    private View divider;
    private RelativeLayout titleLayout;
    /**
     * Set by setShopStaffVisible and read 300 ms after entering the input state, so the @ row
     * follows the last value set before that delay ends.
     */
    private boolean aitEnabled;
    //当前的输入状态
    private InputStatus inputStatus;
    //最后一次更新的输入状态
    private InputStatus lastInputStatus;
    //语音存储根路径
    final String voiceDirPath = Environment.getExternalStorageDirectory() + File.separator + MyApplication.getAppContext().getString(R.string.app_name) + File.separator + "voice" + File.separator;
    //录音开始时间
    private long recordStartTime;
    //录音结束时间
    private long recordEndTime;
    //录音文件路径
    private String recordedFilePath;
    //页面数据回调监听
    private ContactDialogListener dialogListener;

    //标识此次录音是否取消了
    private boolean recordCancelled = false;

    /**
     * Both tags are three characters long, and findAitRanges relies on this when it turns each '@'
     * into a three-character colour range.
     */
    private String aitShopTag = "@商家";
    private String aitStaffTag = "@骑手";
    //刷新页码
    private int pageNum = 1;

    /**
     * All four constructors pass to initViews, which builds the whole view tree and ends in the
     * QUICK_TIP_STATUS state.
     */
    public ContactDialoguePage(Context context) {
        super(context);
        initViews(context, null);
    }

    public ContactDialoguePage(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    public ContactDialoguePage(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs);
    }

    public ContactDialoguePage(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context, attrs);
    }

    /**
     * Inflates the layout, finds and wires the views, sets up both lists and the speak button,
     * then attaches the tree and sets the starting input state. setCurrentInputStatus runs last
     * because its show methods touch views found earlier, such as quickRecycler and aitLayout.
     */
    private void initViews(Context context, AttributeSet attrs) {
        this.context = context;
        recordAnimHelper = new RecordAnimHelper(context);
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Inflated with attachToRoot false, so the views stay detached until addView(rootView)
        // near the end of this method.
        rootView = LayoutInflater.from(this.context).inflate(com.shahuniao.waimai.R.layout.contact_dialogue_pageview, this, false);
        divider = rootView.findViewById(R.id.line1);
        callKefuIcon = (ImageView) rootView.findViewById(com.shahuniao.waimai.R.id.ivCallKefu);
        callKefuIcon.setOnClickListener(this);

        titleLayout = (RelativeLayout) rootView.findViewById(com.shahuniao.waimai.R.id.rl_title);

        shopCard = (CardView) rootView.findViewById(com.shahuniao.waimai.R.id.cv_shop);
        staffCard = (CardView) rootView.findViewById(com.shahuniao.waimai.R.id.cv_staff);

        staffFace = (ImageView) rootView.findViewById(com.shahuniao.waimai.R.id.iv_staff_face);
        shopFace = (ImageView) rootView.findViewById(com.shahuniao.waimai.R.id.iv_shop_face);
        backIcon = (ImageView) rootView.findViewById(com.shahuniao.waimai.R.id.iv_back);
        backIcon.setOnClickListener(this);
        inputEdit = (EditText) rootView.findViewById(com.shahuniao.waimai.R.id.et_input);
        // Single-line mode makes the keyboard's action key produce an editor action instead of a
        // newline. Turning horizontal scrolling off lets long text wrap across lines.
        inputEdit.setSingleLine(true);
        inputEdit.setHorizontallyScrolling(false);

        // Handles the keyboard's send action. Other action IDs fall through and return false, so
        // the system's default handling still runs for them.
        inputEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {//点击发送
                    String content = inputEdit.getText().toString().trim();
                    Log.d(TAG, "onEditorAction: 点击了发送 == " + content);
                    // An empty message after trimming shows a toast and returns true, consuming
                    // the action so nothing is sent. For example, an input of three spaces never
                    // reaches the listener.
                    if (TextUtils.isEmpty(content)) {
                        ToastUtils.show(context.getString(com.shahuniao.waimai.R.string.请输入发送内容));
                        return true;
                    }

                    // The text box is not cleared here. The host is expected to call clearInput
                    // after the send succeeds, which also reloads page 1.
                    sendText(content);
                }
                return false;
            }
        });
        // Gaining focus switches to the input state. The click listener below covers taps on a box
        // that already has focus, where no focus change fires.
        inputEdit.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                Log.d(TAG, "onFocusChange: 输入框是否获取焦点 == " + hasFocus);
                if (hasFocus) {
                    setCurrentInputStatus(InputStatus.INPUT_STATUS);
                }
            }
        });
        inputEdit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setCurrentInputStatus(InputStatus.INPUT_STATUS);
            }
        });

        // LRecyclerView wraps the real adapter in an LRecyclerViewAdapter, so data changes must
        // also be announced on that wrapper, as setMessages and addHistoryMessages do.
        messageRecycler = (LRecyclerView) rootView.findViewById(com.shahuniao.waimai.R.id.rv_msg);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        messageRecycler.setLayoutManager(linearLayoutManager);
        messageAdapter = new MessageAdapter(context, messageRecycler);

        lRecyclerViewAdapter = new LRecyclerViewAdapter(messageAdapter);
        messageRecycler.setAdapter(lRecyclerViewAdapter);

        // Pull-to-refresh moves back through history. Each pull raises pageNum by one and asks the
        // host for that page, so the sequence runs 2, 3, 4 and so on from the start.
        messageRecycler.setOnRefreshListener(new com.github.jdsjlzx.interfaces.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageNum++;

                if (dialogListener != null) {
                    dialogListener.onRefreshPage(pageNum);
                }
            }
        });

        // Load-more does not page forward. It resets pageNum to 1 and reloads the newest page
        // through loadNewMessages.
        messageRecycler.setOnLoadMoreListener(new com.github.jdsjlzx.interfaces.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadNewMessages();
            }
        });

        aitShopView = (TextView) rootView.findViewById(com.shahuniao.waimai.R.id.tv_aitshop);
        aitStaffView = (TextView) rootView.findViewById(com.shahuniao.waimai.R.id.tv_aitqishou);
        aitShopView.setOnClickListener(this);
        aitStaffView.setOnClickListener(this);
        //录音图标
        recordingIcon = (ImageView) rootView.findViewById(com.shahuniao.waimai.R.id.iv_recording);
        resumeInputIcon = (ImageView) rootView.findViewById(com.shahuniao.waimai.R.id.iv_resume_input);
        resumeInputIcon.setOnClickListener(this);
        recordingIcon.setOnClickListener(this);
        addPhotoIcon = (ImageView) rootView.findViewById(com.shahuniao.waimai.R.id.iv_addPhoto);
        addPhotoIcon.setOnClickListener(this);

        recStatusLayout = (LinearLayout) rootView.findViewById(com.shahuniao.waimai.R.id.ll_rec_status);
        recStatusIcon = (ImageView) rootView.findViewById(com.shahuniao.waimai.R.id.iv_rec_status);
        recStatusText = (TextView) rootView.findViewById(com.shahuniao.waimai.R.id.tv_rec_status);

        speakButton = (MySpeakButton) rootView.findViewById(com.shahuniao.waimai.R.id.btn_speak);
        // Reacts to the hold-to-talk button's gestures: starting, sliding into and out of the
        // cancel area, and the two ways the press ends. Each callback updates the floating status
        // panel through showRecordingState.
        speakButton.setOnButtonOptChangedListener(new MySpeakButton.OnSpeakListener() {
            @Override
            public void onStart() {
                Log.d(TAG, "onRecording: 开始录音");

                // The "recording" panel is shown before the permission check. If permission is
                // missing, the next branch hides it again straight away.
                showRecordingState(0);
                recordCancelled = false;

                // Without RECORD_AUDIO permission, nothing is recorded and recordStartTime keeps
                // its old value. The user has to press again after granting permission.
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                    showRecordingState(2);
                    ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.RECORD_AUDIO}, 1);
                } else {
                    // Deletes every file in the voice directory before each new recording, so only
                    // one recording file is kept on disk at a time.
                    FileUtils.deleteChildren(new File(voiceDirPath).getAbsolutePath());

                    com.zlw.main.recorderlib.RecordManager.getInstance().start();

                    // The start time is taken after start() returns. Together with recordEndTime
                    // it gives the duration reported in onResult.
                    recordStartTime = System.currentTimeMillis();
                }
            }

            @Override
            public void onEnterCancelArea() {
                Log.d(TAG, "onRecordingCancel: 显示取消录音");
                showRecordingState(1);
            }

            @Override
            public void onCancelRecord() {
                Log.d(TAG, "onStopRec: 结束录音");
                showRecordingState(2);
                // Leaves recordCancelled false, so the result listener forwards this recording to
                // the host.
                recordCancelled = false;
                // recordEndTime is set after stop(). The duration computed in onResult depends on
                // this value being in place before the result callback reads it.
                com.zlw.main.recorderlib.RecordManager.getInstance().stop();
                recordEndTime = System.currentTimeMillis();
            }

            @Override
            public void onLeaveCancelArea() {
                showRecordingState(0);
            }

            // Sets recordCancelled to true before stopping, so the result listener drops the file
            // instead of reporting it. recordEndTime is not updated on this path.
            @Override
            public void onFinishRecord() {
                Log.d(TAG, "onRecordingCancel: 取消录音");
                showRecordingState(4);
                recordCancelled = true;
                com.zlw.main.recorderlib.RecordManager.getInstance().stop();
            }
        });

        quickTipIcon = (ImageView) rootView.findViewById(com.shahuniao.waimai.R.id.iv_quickTip);
        quickTipIcon.setOnClickListener(this);
        aitLayout = (LinearLayout) rootView.findViewById(com.shahuniao.waimai.R.id.ll_ait);
        photoOptLayout = (LinearLayout) rootView.findViewById(com.shahuniao.waimai.R.id.ll_photo_opt);
        albumLayout = (LinearLayout) rootView.findViewById(com.shahuniao.waimai.R.id.ll_album);
        takePhotoLayout = (LinearLayout) rootView.findViewById(com.shahuniao.waimai.R.id.ll_takephoto);
        albumLayout.setOnClickListener(this);
        takePhotoLayout.setOnClickListener(this);

        quickRecycler = (RecyclerView) rootView.findViewById(com.shahuniao.waimai.R.id.rv_quick);
        LinearLayoutManager quickManager = new LinearLayoutManager(context);
        quickManager.setOrientation(LinearLayoutManager.VERTICAL);
        quickRecycler.setLayoutManager(quickManager);
        quickTextAdapter = new QuickTextAdapter(context, quickRecycler);
        quickRecycler.setAdapter(quickTextAdapter);

        // The inflated tree becomes this LinearLayout's only child.
        addView(rootView);

        // Starts in the quick-phrase state. This also runs refreshList and the keyboard check
        // before any host data has arrived.
        setCurrentInputStatus(InputStatus.QUICK_TIP_STATUS);

        initRecorder();
    }

    /**
     * Configures the shared RecordManager singleton: MP3 output at a 16000 Hz sample rate, an
     * encoding setting, the output directory, and the listeners. Because the instance is shared,
     * every page instance that is created reapplies these settings and replaces the listeners.
     */
    private void initRecorder() {
        com.zlw.main.recorderlib.RecordManager.getInstance().changeFormat(com.zlw.main.recorderlib.recorder.RecordConfig.RecordFormat.MP3);
        com.zlw.main.recorderlib.RecordManager.getInstance().changeRecordConfig(com.zlw.main.recorderlib.RecordManager.getInstance().getRecordConfig().setSampleRate(16000));
        com.zlw.main.recorderlib.RecordManager.getInstance().changeRecordConfig(com.zlw.main.recorderlib.RecordManager.getInstance().getRecordConfig().setEncodingConfig(9));
        // Recordings are written under voiceDirPath, the same directory that onStart empties
        // before each recording.
        com.zlw.main.recorderlib.RecordManager.getInstance().changeRecordDir(voiceDirPath);
        com.zlw.main.recorderlib.RecordManager.getInstance().setRecordStateListener(new com.zlw.main.recorderlib.recorder.listener.RecordStateListener() {
            @Override
            public void onStateChange(com.zlw.main.recorderlib.recorder.RecordHelper.RecordState state) {
                Log.d(TAG, "onStateChange: 录音状态 == " + state);
            }

            @Override
            public void onError(String state) {
            }
        });
        // Runs when the recorder hands back a finished file, and turns it into a host callback
        // unless the press ended through onFinishRecord.
        com.zlw.main.recorderlib.RecordManager.getInstance().setRecordResultListener(new com.zlw.main.recorderlib.recorder.listener.RecordResultListener() {
            @Override
            public void onResult(File file) {
                // The duration is in milliseconds. For example, a start at 10000 and an end at
                // 13750 give 3750, which is passed to the host, while seconds (3750 / 1000 = 3,
                // integer division) is only logged.
                long minus = recordEndTime - recordStartTime;
                long seconds = minus / 1000;
                Log.d(TAG, "onResult: 返回文件 == " + file.getAbsolutePath() + "  时长 == " + minus + " 秒数 == " + seconds);
                recordedFilePath = file.getAbsolutePath();

                // recordCancelled is the flag set by the speak-button callbacks. It must be set
                // before stop() is called so it is in place when this result arrives.
                if (dialogListener != null && !recordCancelled) {
                    dialogListener.onVoiceRecorded(recordedFilePath, minus);
                }
            }
        });
        com.zlw.main.recorderlib.RecordManager.getInstance().setRecordSoundSizeListener(new com.zlw.main.recorderlib.recorder.listener.RecordSoundSizeListener() {
            @Override
            public void onSoundSize(int volume) {
                Log.d(TAG, "onSoundSize: " + volume);
            }
        });
        com.zlw.main.recorderlib.RecordManager.getInstance().setRecordDataListener(new com.zlw.main.recorderlib.recorder.listener.RecordDataListener() {
            @Override
            public void onData(byte[] data) {

            }
        });
    }

    /**
     * Switches to the photo row. If the input method reports active, the keyboard is hidden first
     * and the row appears 200 ms later on the UI thread. Otherwise the row is shown at once.
     */
    private void switchToPhotoStatus() {
        if (getSoftInputStatus()) {
            hideKeyboard(context, inputEdit);

            // A plain thread sleeps so the UI thread is not blocked. The view change then goes
            // back through runOnUiThread, because views may only be touched on the UI thread.
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showPhotoStatus();
                        }
                    });
                }
            }.start();

        } else {
            showPhotoStatus();
        }
    }

    /**
     * Same delayed pattern as switchToPhotoStatus, but it scrolls the message list to the bottom
     * first, before the keyboard is hidden.
     */
    private void switchToQuickTipStatus() {
        refreshList();
        if (getSoftInputStatus()) {
            hideKeyboard(context, inputEdit);

            new Thread() {
                @Override
                public void run() {
                    super.run();
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showQuickTipStatus();
                        }
                    });
                }
            }.start();

        } else {
            showQuickTipStatus();
        }
    }

    /**
     * Shows the text box with the speak icon and the @ row, and hides the quick list, photo row
     * and speak button. The keyboard is not opened here; this runs after focus or a tap, when the
     * system already shows it.
     */
    private void showInputStatus() {
        Log.d(TAG, "loadInputStatus: 加载了输入状态...");
        inputEdit.setVisibility(VISIBLE);
        recordingIcon.setVisibility(VISIBLE);
        aitLayout.setVisibility(VISIBLE);
        quickRecycler.setVisibility(GONE);
        photoOptLayout.setVisibility(GONE);
        resumeInputIcon.setVisibility(GONE);
        speakButton.setVisibility(GONE);

        // After 300 ms the @ row is set to match aitEnabled and the list is scrolled to the
        // bottom. The row is shown right away above and may be hidden by this delayed step.
        new Thread() {
            @Override
            public void run() {
                super.run();

                try {
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        aitLayout.setVisibility(aitEnabled ? VISIBLE : GONE);
                        refreshList();
                    }
                });
            }
        }.start();
    }

    /**
     * Reloads the newest page. pageNum is reset to 1 here, so the next pull-to-refresh asks for
     * page 2 again.
     */
    private void loadNewMessages() {
        Log.d(TAG, "loadNewMsg: 静默刷新一次 == ");
        pageNum = 1;
        if (dialogListener != null) {
            dialogListener.loadMessages(pageNum);
        }
    }

    /**
     * Shows the hold-to-talk button and the icon for returning to the keyboard. It hides the text
     * box, speak icon, photo row, quick list and @ row, closing the keyboard first.
     */
    private void showPreSpeakStatus() {
        hideKeyboard(context, inputEdit);
        resumeInputIcon.setVisibility(VISIBLE);
        speakButton.setVisibility(VISIBLE);
        inputEdit.setVisibility(GONE);
        recordingIcon.setVisibility(GONE);
        photoOptLayout.setVisibility(GONE);
        quickRecycler.setVisibility(GONE);
        aitLayout.setVisibility(GONE);
        refreshList();
    }

    /**
     * 输入框状态
     */
    private enum InputStatus {
        QUICK_TIP_STATUS,//显示常用语
        INPUT_STATUS,//显示输入框
        PHOTO_STATUS,//显示拍照、相册按钮
        PRE_SPEAK//已经按下说话图标，显示可以录音的状态
    }

    /**
     * Maps each state to its show method. Quick-tip and photo go through the switch methods, which
     * may delay the view change by 200 ms, while input and pre-speak update at once.
     */
    private void refreshInputStatus() {
        switch (inputStatus) {
            case QUICK_TIP_STATUS:
                switchToQuickTipStatus();//显示常用语
                break;
            case INPUT_STATUS:
                showInputStatus();//显示只能输入状态
                break;
            case PHOTO_STATUS:
                switchToPhotoStatus();//显示拍照、相册按钮
                break;
            case PRE_SPEAK:
                showPreSpeakStatus();
                break;
        }
    }

    /**
     * All outgoing text, whether typed or from a quick phrase, goes through here. Nothing is sent
     * when no listener is set.
     */
    private void sendText(String content) {
        if (dialogListener != null) {
            dialogListener.onSendText(content);
        }
    }

    /**
     * Shows the album and camera row together with the text box and speak icon, and hides the
     * quick list, speak button and @ row.
     */
    private void showPhotoStatus() {
        photoOptLayout.setVisibility(VISIBLE);
        inputEdit.setVisibility(VISIBLE);
        recordingIcon.setVisibility(VISIBLE);
        quickRecycler.setVisibility(GONE);
        resumeInputIcon.setVisibility(GONE);
        speakButton.setVisibility(GONE);
        aitLayout.setVisibility(GONE);
        refreshList();
    }

    private void showQuickTipStatus() {
        // Stores the state again. The delayed path reaches this method on its own, so inputStatus
        // is QUICK_TIP_STATUS once the panel is actually shown.
        inputStatus = InputStatus.QUICK_TIP_STATUS;
        quickTipIcon.setVisibility(VISIBLE);
        inputEdit.setVisibility(VISIBLE);
        recordingIcon.setVisibility(VISIBLE);
        addPhotoIcon.setVisibility(VISIBLE);
        quickRecycler.setVisibility(VISIBLE);
        speakButton.setVisibility(GONE);
        resumeInputIcon.setVisibility(GONE);
        photoOptLayout.setVisibility(GONE);
        aitLayout.setVisibility(GONE);
        refreshList();
    }

    /**
     * 给@对应的内容设置样式
     */
    private void applyAitSpans(EditText atEdit, String atContent, List<AitRange> aits) {
        // A null list means findAitRanges found no tag, so the text is left untouched.
        if (aits == null) {
            return;
        }

        // The spans are built over atContent, the trimmed text. Setting it back therefore also
        // drops any leading or trailing spaces from the box.
        SpannableString spannableString = new SpannableString(atContent);
        for (int i = 0; i < aits.size(); i++) {
            //设置字体颜色
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(context, com.shahuniao.waimai.R.color.contact_sendtext_color));
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps the colour from spreading to characters typed right
            // before or after a tag. The end index is exclusive, so a range of 5..8 colours
            // characters 5, 6 and 7.
            spannableString.setSpan(colorSpan, aits.get(i).start, aits.get(i).end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Replacing the text resets the cursor, so the next line moves it back to the end for
        // further typing.
        atEdit.setText(spannableString);
        atEdit.setSelection(spannableString.length());
    }

    /**
     * The single entry point for state changes. The field must be written before
     * refreshInputStatus runs, because that method switches on it.
     */
    private void setCurrentInputStatus(InputStatus inputStatus) {
        this.inputStatus = inputStatus;
        refreshInputStatus();
    }

    /**
     * Called after a tag is appended. It recolours the tags in the whole text box, not only the
     * tag just added.
     */
    private void highlightAitText() {
        String inputContent = inputEdit.getText().toString().trim();
        //判断是否需要变成颜色
        List<AitRange> aits = findAitRanges(inputContent);
        if (aits == null) {
            return;
        }

        //设置@分段样式
        applyAitSpans(inputEdit, inputContent, aits);
    }

    /**
     * Scrolls to the position equal to the message count. Any exception from the scroll is caught
     * and only printed.
     */
    public void refreshList() {
        if (messageRecycler != null) {
            try {
                messageRecycler.scrollToPosition(messageAdapter.getItemCount());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Clears the text box and then reloads page 1, so a sent message shows up once the host
     * answers loadMessages.
     */
    public void clearInput() {
        inputEdit.setText("");

        loadNewMessages();
    }

    /**
     * Shows or hides the shop and staff cards and the @ controls. aitEnabled records the staff
     * flag, which showInputStatus later uses for the @ row.
     */
    public void setShopStaffVisible(boolean shopVisible, boolean staffVisible) {
        aitShopView.setVisibility(staffVisible ? VISIBLE : GONE);
        aitStaffView.setVisibility(staffVisible ? VISIBLE : GONE);

        shopCard.setVisibility(shopVisible ? VISIBLE : GONE);
        staffCard.setVisibility(staffVisible ? VISIBLE : GONE);
        aitLayout.setVisibility(staffVisible ? VISIBLE : GONE);

        // Stored so the delayed step in showInputStatus can apply the same visibility after its
        // 300 ms wait.
        this.aitEnabled = staffVisible;
    }

    /**
     * 显示录音状态
     */
    public void showRecordingState(int recordState) {
        //0,显示正在录音 1,显示松开取消 其他,隐藏录音状态
        if (recordState == 0) {
            // State 0 shows the panel unselected with a frame animation and the "slide up to
            // cancel" text. The selected flag separates state 1, which sets it true, from this
            // state.
            recStatusLayout.setVisibility(VISIBLE);
            recStatusLayout.setSelected(false);

            // A fresh AnimationDrawable is loaded on each call and set as the background before
            // startAnim runs. startAnim reads the animation back from getBackground, so this order
            // is required.
            AnimationDrawable animationDrawable = (AnimationDrawable) context.getDrawable(com.shahuniao.waimai.R.drawable.voice_recording_anim);
            recStatusIcon.setBackground(animationDrawable);
            recordAnimHelper.startAnim(recStatusIcon);
            recStatusText.setText(context.getString(com.shahuniao.waimai.R.string.手指上滑取消));

        } else if (recordState == 1) {
            recStatusLayout.setVisibility(VISIBLE);
            recStatusLayout.setSelected(true);
            // The cancel icon is a plain image. Because startAnim is not called here, the
            // animation started in state 0 keeps the helper's reference until the panel is hidden.
            recStatusIcon.setBackground(ContextCompat.getDrawable(context, com.shahuniao.waimai.R.mipmap.icon_cancel_rec));
            recStatusText.setText(context.getString(com.shahuniao.waimai.R.string.松开手指取消发送));
        } else {
            // Any other value hides the panel; the speak button uses 2 and 4. The frame animation
            // is stopped and reset, and the text goes back to the default so the next press starts
            // clean.
            recStatusLayout.setVisibility(GONE);
            recStatusLayout.setSelected(false);
            recordAnimHelper.stopAnim(recStatusIcon);
            recStatusText.setText(context.getString(com.shahuniao.waimai.R.string.手指上滑取消));
        }
    }

    /**
     * The context argument is not used; the manager fetched in initViews is used instead.
     */
    public void showKeyboard(Context context, View view) {
        inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_FORCED);
    }

    /**
     * Only asks for the keyboard to be hidden when the input method reports active, using the
     * window token of the given view.
     */
    public void hideKeyboard(Context context, View view) {
        if (getSoftInputStatus()) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * InputMethodManager.isActive() reports whether the input method is attached to a view in this
     * window. The page treats that as "keyboard is up" when choosing between the delayed and the
     * immediate panel switch.
     */
    public boolean getSoftInputStatus() {
        return inputMethodManager.isActive();
    }

    /**
     * One handler serves every clickable child, keyed by view ID. Actions that leave this page are
     * passed to the listener, and input-bar actions change inputStatus.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.shahuniao.waimai.R.id.ivCallKefu:
                //回调给页面
                if (dialogListener != null) {
                    dialogListener.onCallKefu();
                }
                break;
            case com.shahuniao.waimai.R.id.iv_back:
                if (dialogListener != null) {
                    dialogListener.onBack();
                }
                break;
            case com.shahuniao.waimai.R.id.tv_aitqishou:
                // Appends the tag at the end of the text rather than at the cursor, then recolours
                // all the tags.
                inputEdit.getText().append(aitStaffTag);
                highlightAitText();

                break;
            case com.shahuniao.waimai.R.id.tv_aitshop:
                inputEdit.getText().append(aitShopTag);
                highlightAitText();

                break;
            case com.shahuniao.waimai.R.id.iv_recording://点击说话按钮
                // lastInputStatus is saved before entering PRE_SPEAK, so the resume-input icon can
                // return to it. A second tap while already in PRE_SPEAK does nothing, which keeps
                // that saved state.
                if (inputStatus != InputStatus.PRE_SPEAK) {
                    lastInputStatus = inputStatus;
                    setCurrentInputStatus(InputStatus.PRE_SPEAK);
                }

                break;
            case com.shahuniao.waimai.R.id.iv_addPhoto://点击加号
                if (inputStatus != InputStatus.PHOTO_STATUS) {
                    setCurrentInputStatus(InputStatus.PHOTO_STATUS);
                }
                break;
            case com.shahuniao.waimai.R.id.iv_quickTip://点击快捷按钮
                // The quick-phrase icon toggles. From another state it remembers that state and
                // opens quick phrases; from quick phrases it returns to the remembered state.
                if (inputStatus == InputStatus.QUICK_TIP_STATUS) {//已在常用语界面时切回上一次的状态
                    // When no earlier state exists, such as right after start-up in
                    // QUICK_TIP_STATUS, the toggle falls back to INPUT_STATUS and records it as
                    // the last state.
                    if (lastInputStatus == null) {
                        lastInputStatus = InputStatus.INPUT_STATUS;
                        setCurrentInputStatus(lastInputStatus);
                    } else {
                        setCurrentInputStatus(lastInputStatus);
                    }
                } else {
                    lastInputStatus = inputStatus;
                    setCurrentInputStatus(InputStatus.QUICK_TIP_STATUS);
                }

                break;
            case com.shahuniao.waimai.R.id.ll_album:
                if (dialogListener != null) {
                    dialogListener.onAlbumClick();
                }
                break;
            case com.shahuniao.waimai.R.id.ll_takephoto:
                if (dialogListener != null) {
                    dialogListener.onTakePhotoClick();
                }
                break;
            // Only acts in PRE_SPEAK. It returns to the state saved when the speak icon was
            // tapped, which may be quick-tip, input or photo.
            case com.shahuniao.waimai.R.id.iv_resume_input:
                if (inputStatus == InputStatus.PRE_SPEAK) {
                    setCurrentInputStatus(lastInputStatus);
                }
                break;

        }
    }

    /**
     * Replaces the whole list, tells the LRecyclerView wrapper, ends any refresh or load-more
     * indicator with the item count, and scrolls to the bottom. A null list is ignored.
     */
    public void setMessages(ArrayList<MessageItemBean> messages) {
        if (messages != null) {
            messageAdapter.setMessages2(messages);
            lRecyclerViewAdapter.notifyDataSetChanged();
            // refreshComplete takes the number of items just loaded and closes the pull or load
            // indicator that started this request.
            messageRecycler.refreshComplete(messages.size());
            refreshList();
        }
    }

    public void setOnContactDialogActionListener(ContactDialogListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    /**
     * Loads the staff avatar only when staff_id is not "0" and a face URL is present. It loads the
     * shop logo whenever one is present. staff and shop are dereferenced without null checks.
     */
    public void setPersonsData(@org.jetbrains.annotations.NotNull ContactPersonsInfoBean.DataBean.ItemsBean items) {
        if (items != null) {
            ContactPersonsInfoBean.DataBean.ItemsBean.StaffBean staff = items.getStaff();
            ContactPersonsInfoBean.DataBean.ItemsBean.ShopBean shop = items.getShop();
            items.getMember();

            if (!"0".equals(staff.getStaff_id())) {
                if (!TextUtils.isEmpty(staff.getFace())) {
                    //展示头像
                    AppUtils.loadImage(context, staff.getFace(), staffFace);
                }
            }

            if (!TextUtils.isEmpty(shop.getLogo())) {
                //展示头像
                AppUtils.loadImage(context, shop.getLogo(), shopFace);
            }
        }
    }

    public void setQuickTextData(ArrayList<QuickText> quickTexts) {
        if (quickTextAdapter != null) {
            quickTextAdapter.setQuickTexts(quickTexts);
        }
    }

    /**
     * Puts older messages in front of the current ones and closes the pull indicator. Unlike
     * setMessages it does not scroll to the bottom, so the view stays near the top after loading
     * history.
     */
    public void addHistoryMessages(ArrayList<MessageItemBean> historyMsgs) {
        if (historyMsgs != null) {
            messageAdapter.addHistory(historyMsgs);
            lRecyclerViewAdapter.notifyDataSetChanged();
            messageRecycler.refreshComplete(historyMsgs.size());
            // An empty page still ends the indicator with a count of 0, and it also tells the user
            // that no older messages are left.
            if (historyMsgs.size() == 0) {
                ToastUtils.show(context.getString(com.shahuniao.waimai.R.string.没有更多历史消息了));
            }
        }
    }

    /**
     * Shows the quick phrases plus a final "add phrase" row. It also fixes the list's height to
     * five rows the first time a row is bound.
     */
    public class QuickTextAdapter extends RecyclerView.Adapter<QuickTextAdapter.QuickTextViewHolder> {
        private List<QuickText> quickTexts;
        /**
         * View-type codes; only the last position gets TYPE_ADD.
         */
        private int TYPE_ADD = 0x10;
        private int TYPE_ITEM = 0x11;
        private Context context;
        private RecyclerView recyclerView;
        private LayoutInflater inflater;
        /**
         * Makes sure adjustListHeight changes the RecyclerView height only once, on the first
         * bind.
         */
        private boolean headerShown = false;

        public QuickTextAdapter(Context context, RecyclerView recyclerView) {
            this.context = context;
            this.recyclerView = recyclerView;

            inflater = LayoutInflater.from(context);
        }

        @Override
        public void onBindViewHolder(@NonNull QuickTextViewHolder holder, int position) {
            TextView textView = (TextView) holder.itemView;
            // Each bind sets text size, background, a height of 48 dp and centring, because
            // onCreateViewHolder makes a bare TextView.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            textView.setBackgroundColor(ContextCompat.getColor(context, com.shahuniao.waimai.R.color.white));

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(context, 48));
            textView.setLayoutParams(lp);
            textView.setGravity(Gravity.CENTER);
            // Has to run after setLayoutParams, because it reads the 48 dp height from the params
            // just set.
            adjustListHeight(textView);

            // The last position is the "add" row, whose tap asks the host to add a phrase. For
            // example, with 3 phrases the count is 4, positions 0 to 2 show phrases and position 3
            // is the add row.
            if (getItemViewType(position) == TYPE_ADD) {
                textView.setText(context.getString(com.shahuniao.waimai.R.string.添加常用语));
                textView.setTextColor(context.getResources().getColor(com.shahuniao.waimai.R.color.quicktext_addbtn_color));

                textView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //默认添加,回调给页面
                        if (dialogListener != null) {
                            dialogListener.onAddQuickText();
                        }
                    }
                });
            } else {
                // For any position but the last, the index is the same as the list index, because
                // the add row comes after all the phrases.
                final QuickText quickText = quickTexts.get(position);
                textView.setText(quickText.quickTextContent);
                textView.setTextColor(context.getResources().getColor(com.shahuniao.waimai.R.color.color_333333));

                textView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //发送常用语
                        if (!TextUtils.isEmpty(quickText.quickTextContent)) {
                            // A tapped phrase is sent at once through sendText without touching
                            // the text box. An empty phrase is ignored.
                            sendText(quickText.quickTextContent);
                        }
                    }
                });
            }
        }

        @NonNull
        @Override
        public QuickTextViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // A bare TextView with no parent params; onBindViewHolder gives it its size and style.
            TextView view = new TextView(context);
            return new QuickTextViewHolder(view);
        }

        /**
         * Keeps the caller's list as is and redraws. Passing null leaves only the add row.
         */
        public void setQuickTexts(ArrayList<QuickText> quickTexts) {
            this.quickTexts = quickTexts;
            notifyDataSetChanged();
        }

        /**
         * Always one more than the number of phrases, because of the add row. With no list set the
         * count is 1, so the add row still appears.
         */
        @Override
        public int getItemCount() {
            if (quickTexts != null) {
                return quickTexts.size() + 1;
            } else {
                return 1;
            }
        }

        @Override
        public int getItemViewType(int position) {
            if (position == getItemCount() - 1) {//最后一个位置
                return TYPE_ADD;
            } else {
                return TYPE_ITEM;
            }
        }

        /**
         * Sets the RecyclerView to five row heights. For example, at a density of 3 a row is 144
         * px and the list becomes 720 px, which shows five rows and scrolls the rest.
         */
        private void adjustListHeight(TextView textView) {
            // Once the flag is set, later binds skip this. The height stays fixed even if the
            // phrase list changes.
            if (headerShown || recyclerView == null) {
                return;
            }

            headerShown = true;
            // 获取单个列表项的高度
            if (textView != null) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) textView.getLayoutParams();
                int itemHeight = params.height;

                // 最多显示5个子项
                int maxDisplayCount = 5;
                int adjustedHeight = itemHeight * maxDisplayCount;

                // 调整 RecyclerView 的高度
                LinearLayout.LayoutParams recyclerParams = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
                recyclerParams.height = adjustedHeight;
                recyclerView.setLayoutParams(recyclerParams);
            }
        }

        public class QuickTextViewHolder extends RecyclerView.ViewHolder {
            public QuickTextViewHolder(@NonNull View itemView) {
                super(itemView);
            }
        }
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating. For example, 48 dp at a density
     * of 2.75 gives 132.0 + 0.5, which truncates to 132 px.
     */
    public int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Returns colour ranges for the @ tags, or null when the text is empty, has no '@', or
     * contains neither tag word. For example, "hello@骑手" gives one range from 5 to 8.
     */
    public List<AitRange> findAitRanges(String content) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }

        if (!content.contains("@")) {
            return null;
        }

        // This pre-check only tests that a tag word appears somewhere, not that it directly
        // follows an '@'.
        if (!(content.contains("商家") || content.contains("骑手"))) {
            return null;
        }

        String addOnStr = null;//截取特定替换字符
        List<AitRange> aits = new ArrayList<>();
        AitRange addOn = null;

        // Scans one character at a time and adds one range for each '@' found.
        for (int i = 0; i < content.length(); i++) {
            //循环截取特定字符
            addOnStr = String.valueOf(content.charAt(i));
            addOn = null;

            if (!TextUtils.isEmpty(addOnStr)) {
                // An '@' in the last position is skipped, so a bare trailing '@' gets no range.
                if (i <= content.length() - 2) {
                    if (addOnStr.equals("@")) {
                        // The tag is chosen by what the whole text contains: "@商家" is preferred if
                        // it appears anywhere, otherwise "@骑手". Both are three characters long, so
                        // every range is start to start + 3.
                        if (content.contains("@商家")) {
                            addOn = new AitRange();
                            addOn.start = i;
                            addOn.end = i + "@商家".length();
                        } else if (content.contains("@骑手")) {
                            addOn = new AitRange();
                            addOn.start = i;
                            addOn.end = i + "@骑手".length();
                        }

                        // Added after the if/else, so an '@' matching neither full tag adds a null
                        // entry.
                        aits.add(addOn);
                    }

                }
            }
        }

        // A non-null list means the text had both an '@' and a tag word; it may be empty only if
        // no '@' passed the position check.
        return aits;
    }

    /**
     * 一些对话框相关的回调
     */
    public interface ContactDialogListener {
        /**
         * The path of the finished MP3 and its duration in milliseconds, from the press start to
         * the end time recorded in onCancelRecord.
         */
        void onVoiceRecorded(String soundFilePath, long time);

        void onImageClick(String imageUrl);

        /**
         * voiceUrl is the content field of a message whose msg_type is "3". The callback lets the
         * host start and stop that row's playback animation.
         */
        void onPlayVoice(String voiceUrl, ContactDialogueActivity.PlaybackCallback callback);

        void onBack();

        void onAddQuickText();

        /**
         * Receives the page number after the pull-to-refresh increment, so the first pull asks for
         * page 2.
         */
        void onRefreshPage(int page);

        void onCallKefu();

        /**
         * Called with page 1 on load-more and after clearInput.
         */
        void loadMessages(int page);

        void onTakePhotoClick();

        void onAlbumClick();

        void onSendText(String content);
    }

    /**
     * Binds chat rows in three forms: sent bubble, received bubble and system line. Each row's
     * content may be text, an image or a voice clip.
     */
    public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.MessageViewHolder> {
        private Context context;
        private LayoutInflater inflater;
        private List<MessageItemBean> messages;
        private RecyclerView recyclerView;
        /**
         * Only written by initHeaderOnce.
         */
        private boolean headerShown = false;

        /**
         * Passes the LRecyclerView in as a plain RecyclerView reference.
         */
        public MessageAdapter(Context context, RecyclerView recyclerView) {
            this.context = context;
            this.recyclerView = recyclerView;
            inflater = LayoutInflater.from(context);
        }

        /**
         * A null entry returns early and leaves the recycled row showing whatever it was last
         * bound to.
         */
        @Override
        public void onBindViewHolder(@NonNull MessageViewHolder holder, int position) {
            MessageItemBean messageItemBean = messages.get(position);
            if (messageItemBean == null) {
                return;
            }

            bindMessage(holder, messageItemBean);
        }

        private void initHeaderOnce(TextView tvRefreshHeader) {
            if (headerShown || recyclerView == null) {
                return;
            }

            headerShown = true;
        }

        @NonNull
        @Override
        public MessageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Every row inflates the same layout, which holds all three forms; bindMessage picks
            // one by setting visibility.
            View view = inflater.inflate(com.shahuniao.waimai.R.layout.msg_item_view, parent, false);
            return new MessageViewHolder(view);
        }

        /**
         * Shows the received bubble and hides the other two forms. Rows are recycled, so every
         * branch sets all three content views' visibility.
         */
        private void bindReceivedMessage(MessageViewHolder holder, final MessageItemBean item) {
            holder.sendMsgLayout.setVisibility(GONE);
            holder.receiverMsgLayout.setVisibility(VISIBLE);
            holder.systemStatusText.setVisibility(GONE);

            holder.receiverTimeText.setText(item.dateline_label);
            // msg_type "3" is a voice clip, with content as the audio URL and voice_length as the
            // shown duration. "2" is an image whose URL is in content. Any other type is shown as
            // text.
            if ("3".equals(item.content.msg_type)) {
                holder.receiverText.setVisibility(GONE);
                holder.receiverPhoto.setVisibility(GONE);
                holder.receiverSoundLayout.setVisibility(VISIBLE);
                holder.receiverDuration.setText(item.content.voice_length);
                holder.receiverSoundLayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //播放音频,需要关联动态图
                        if (dialogListener != null) {
                            // Tapping asks the host to play the clip. The callback starts and
                            // stops the frame animation on this row's sound icon through the
                            // shared RecordAnimHelper, which stops any other view it was
                            // animating.
                            dialogListener.onPlayVoice(item.content.content, new ContactDialogueActivity.PlaybackCallback() {

                                @Override
                                public void onPlaybackStart() {
                                    Log.d(TAG, "onStartPlay: 声音开始播放...");
                                    recordAnimHelper.startAnim(holder.receiverSoundPic);
                                }

                                @Override
                                public void onPlaybackEnd() {
                                    //播放完成，获取播放动画然后关闭
                                    Log.d(TAG, "onPlayComplete: 声音播放完成了...");
                                    recordAnimHelper.stopAnim(holder.receiverSoundPic);

                                }

                            });
                        }
                    }
                });
            } else if ("2".equals(item.content.msg_type)) {
                holder.receiverText.setVisibility(GONE);
                holder.receiverSoundLayout.setVisibility(GONE);
                holder.receiverPhoto.setVisibility(VISIBLE);
                // The same URL is loaded into the bubble and passed to onImageClick when the image
                // is tapped.
                AppUtils.loadImage(context, item.content.content, holder.receiverPhoto);

                holder.receiverPhoto.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dialogListener != null) {
                            dialogListener.onImageClick(item.content.content);
                        }
                    }
                });
            } else {
                holder.receiverText.setVisibility(VISIBLE);
                holder.receiverSoundLayout.setVisibility(GONE);
                holder.receiverPhoto.setVisibility(GONE);
                holder.receiverText.setText(item.content.content);
            }

            // The sender's avatar is loaded for every received message, whatever its content type.
            AppUtils.loadImage(context, item.headimg, holder.receiverPic);
        }

        /**
         * Mirror of bindReceivedMessage for the page owner's own messages, using the send-side
         * views.
         */
        private void bindSentMessage(MessageViewHolder holder, final MessageItemBean item) {
            holder.receiverMsgLayout.setVisibility(GONE);
            holder.systemStatusText.setVisibility(GONE);
            holder.sendMsgLayout.setVisibility(VISIBLE);

            holder.sendTimeText.setText(item.dateline_label);

            // Uses the same msg_type codes as the received side: "3" for voice, "2" for image,
            // anything else for text.
            if ("3".equals(item.content.msg_type)) {
                holder.sendText.setVisibility(GONE);
                holder.sendPhoto.setVisibility(GONE);
                holder.sendSoundLayout.setVisibility(VISIBLE);
                holder.sendDuration.setText(item.content.voice_length);
                holder.sendSoundLayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //播放音频,需要关联动态图
                        if (dialogListener != null) {
                            dialogListener.onPlayVoice(item.content.content, new ContactDialogueActivity.PlaybackCallback() {

                                @Override
                                public void onPlaybackStart() {
                                    Log.d(TAG, "onStartPlay: 声音开始播放...");
                                    recordAnimHelper.startAnim(holder.sendSoundPic);
                                }

                                @Override
                                public void onPlaybackEnd() {
                                    //播放完成，获取播放动画然后关闭
                                    Log.d(TAG, "onPlayComplete: 声音播放完成了...");
                                    recordAnimHelper.stopAnim(holder.sendSoundPic);

                                }

                            });
                        }
                    }
                });
            } else if ("2".equals(item.content.msg_type)) {
                holder.sendText.setVisibility(GONE);
                holder.sendSoundLayout.setVisibility(GONE);
                holder.sendPhoto.setVisibility(VISIBLE);
                AppUtils.loadImage(context, item.content.content, holder.sendPhoto);

                holder.sendPhoto.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dialogListener != null) {
                            dialogListener.onImageClick(item.content.content);
                        }
                    }
                });
            } else {
                holder.sendText.setVisibility(VISIBLE);
                holder.sendSoundLayout.setVisibility(GONE);
                holder.sendPhoto.setVisibility(GONE);
                holder.sendText.setText(item.content.content);
            }

            AppUtils.loadImage(context, item.headimg, holder.sendPic);
        }

        /**
         * Chooses the form from item.type: "3" is sent by this user, "0" is a system line with the
         * text in content.content, and any other value is treated as received from the other
         * party.
         */
        public void bindMessage(MessageViewHolder holder, MessageItemBean item) {
            if ("3".equals(item.type)) {//自己
                bindSentMessage(holder, item);
            } else if ("0".equals(item.type)) {//0自动显示系统
                // The system branch hides both bubbles itself, because it has no helper method of
                // its own.
                holder.systemStatusText.setVisibility(VISIBLE);
                holder.sendMsgLayout.setVisibility(GONE);
                holder.receiverMsgLayout.setVisibility(GONE);
                holder.systemStatusText.setText(item.content.content);
            } else {
                //对方
                bindReceivedMessage(holder, item);
            }
        }

        @Override
        public int getItemCount() {
            return messages == null ? 0 : messages.size();
        }

        /**
         * Stores the caller's list itself, so addHistory later clears and refills that same
         * object.
         */
        public void setMessages2(ArrayList<MessageItemBean> messages) {
            this.messages = messages;
            notifyDataSetChanged();
        }

        /**
         * Prepends older messages by copying the current list, clearing it, adding the history and
         * then the copy back. For example, current [c, d] and history [a, b] give [a, b, c, d] in
         * the same list object.
         */
        public void addHistory(ArrayList<MessageItemBean> historyMsgs) {
            //先保存旧的,已添加了的数据
            ArrayList<MessageItemBean> oldList = null;
            if (messages != null && messages.size() > 0) {
                oldList = new ArrayList<>();
                oldList.addAll(messages);

                // Clearing changes the list that was passed to setMessages2, so a caller that
                // still holds it sees the merged result.
                messages.clear();
            }

            if (messages == null) {
                messages = new ArrayList<>();
            }

            // A null history would fail here; addHistoryMessages only calls this with a non-null
            // list.
            messages.addAll(historyMsgs);
            if (oldList != null && oldList.size() > 0) {
                messages.addAll(oldList);
                oldList.clear();
            }

            notifyDataSetChanged();
        }

        /**
         * Caches every view of the shared row layout, both the send side and the receive side, so
         * binding does not search the tree again.
         */
        public class MessageViewHolder extends RecyclerView.ViewHolder {
            TextView sendTimeText;
            TextView receiverTimeText;
            TextView systemStatusText;
            TextView sendText;
            TextView receiverText;
            ImageView sendPic;
            ImageView receiverPic;
            LinearLayout sendSoundLayout;
            LinearLayout receiverSoundLayout;
            ImageView sendSoundPic;
            ImageView receiverSoundPic;
            TextView sendDuration;
            TextView receiverDuration;
            ConstraintLayout sendMsgLayout;
            ConstraintLayout receiverMsgLayout;
            ImageView sendPhoto;
            ImageView receiverPhoto;

            public MessageViewHolder(@NonNull View itemView) {
                super(itemView);

                sendTimeText = (TextView) itemView.findViewById(com.shahuniao.waimai.R.id.tv_send_time);
                receiverTimeText = (TextView) itemView.findViewById(com.shahuniao.waimai.R.id.tv_receiver_time);
                systemStatusText = (TextView) itemView.findViewById(com.shahuniao.waimai.R.id.tv_system_status);

                sendText = (TextView) itemView.findViewById(com.shahuniao.waimai.R.id.tv_send_text);
                receiverText = (TextView) itemView.findViewById(com.shahuniao.waimai.R.id.tv_recever_text);

                sendPic = (ImageView) itemView.findViewById(com.shahuniao.waimai.R.id.iv_send_pic);
                receiverPic = (ImageView) itemView.findViewById(com.shahuniao.waimai.R.id.iv_receiver_pic);

                sendSoundLayout = (LinearLayout) itemView.findViewById(com.shahuniao.waimai.R.id.ll_send_sound);
                receiverSoundLayout = (LinearLayout) itemView.findViewById(com.shahuniao.waimai.R.id.ll_receiver_sound);
                sendSoundPic = (ImageView) itemView.findViewById(com.shahuniao.waimai.R.id.iv_sendsound_pic);
                receiverSoundPic = (ImageView) itemView.findViewById(com.shahuniao.waimai.R.id.iv_receiversound_pic);
                sendDuration = (TextView) itemView.findViewById(com.shahuniao.waimai.R.id.tv_send_duration);
                receiverDuration = (TextView) itemView.findViewById(com.shahuniao.waimai.R.id.tv_receiver_duration);
                sendMsgLayout = (ConstraintLayout) itemView.findViewById(com.shahuniao.waimai.R.id.cl_send_msg);
                receiverMsgLayout = (ConstraintLayout) itemView.findViewById(com.shahuniao.waimai.R.id.cl_receiver_msg);
                sendPhoto = (ImageView) itemView.findViewById(com.shahuniao.waimai.R.id.iv_send_photo);
                receiverPhoto = (ImageView) itemView.findViewById(com.shahuniao.waimai.R.id.iv_receiver_photo);
            }
        }
    }

    /**
     * A character range in the text box. start is inclusive and end is exclusive, as setSpan
     * expects.
     */
    public class AitRange {
        public int start = 0;
        public int end = 0;
    }

    /**
     * Keeps track of one animated view and its frame animation at a time, so a new start on a
     * different view first stops and resets the old one.
     */
    public class RecordAnimHelper {
        Animation scaleAnim;
        View animView;
        AnimationDrawable animDrawable;

        public RecordAnimHelper(Context context) {
            // Loads a scale animation resource into scaleAnim.
            scaleAnim = AnimationUtils.loadAnimation(context, com.shahuniao.waimai.R.anim.scale_rec_icon);
        }

        /**
         * Stops the frame animation this helper last started, whichever view owns it, and rewinds
         * it to frame 0. It then clears any view animation on the given view. A null view does
         * nothing.
         */
        public void stopAnim(View animView) {
            if (animView != null) {
                // selectDrawable(0) rewinds to the first frame, so a stopped icon shows its
                // resting image instead of a middle frame.
                if (animDrawable != null && animDrawable.isRunning()) {
                    animDrawable.stop();
                    animDrawable.selectDrawable(0);
                }
                animView.clearAnimation();
            }
        }

        /**
         * Requires the view's background to already be an AnimationDrawable, as set up in
         * showRecordingState and the voice bubbles. Any other background fails on the cast.
         */
        public void startAnim(View animView) {
            AnimationDrawable recDrawable = (AnimationDrawable) animView.getBackground();

            // Switching to another view stops the old one first, so only one recording or playback
            // icon animates at once.
            if (this.animView != animView) {
                stopAnim(this.animView);

                if (animDrawable != null && animDrawable.isRunning()) {
                    animDrawable.stop();
                    animDrawable.selectDrawable(0);
                }

                this.animView = animView;
            }

            // The tracked drawable is always replaced with the current background, because
            // showRecordingState sets a new drawable on each call even for the same view.
            animDrawable = recDrawable;
            if (!animDrawable.isRunning()) {
                animDrawable.start();
            }

        }
    }

    /**
     * A quick phrase row. Only quickTextContent is read in this class, both for display and for
     * sending.
     */
    public class QuickText {
        public String quickTextContent;
        public String quickTextId;
        public String quickTextTag;
    }
}
